/*
 * Keeps the saved logins in a shared list and moves them to and from the app's private accounts
 * file, stored as an int count followed by one length-prefixed name each.
 */
package mitetor.client;

import android.content.Context;

import java.nio.ByteBuffer;
import java.util.Vector;

import mitetor.library.Command;

public final class AccountManager {

	public static final Vector<Account> Accounts = new Vector<Account>();

	//##########- - - - -    L O A D I N G    - - - - -###########

	public static final synchronized void load(final Context context)
	{
		try
		{
			final ByteBuffer data = Utility.read(context, GameSettings.AccountsFile);
			if (data != null)
			{
				// The list is cleared only once the file is found, so a missing file leaves it as
				// it was. A read that fails midway leaves the names read so far.
				Accounts.clear();
				final int count = data.getInt();
				for (int i = 0; i < count; i++)
					Accounts.add(new Account(Command.readString(data)));
			}
		}
		catch (Exception e) { e.printStackTrace(); }
	}

	//##########- - - - -    S A V I N G    - - - - -###########

	public static final synchronized void save(final Context context)
	{
		try
		{
			// Names that need more than this buffer throw BufferOverflowException inside the try,
			// so no file is written.
			final ByteBuffer data = ByteBuffer.allocate(10000);
			data.putInt(Accounts.size());
			for (Account account : Accounts)
				Command.writeString(data, account.Name);
			Utility.write(context, data, GameSettings.AccountsFile);
		}
		catch (Exception e) { e.printStackTrace(); }
	}

	public static final Account getLastAccount()
	{
		return Accounts.isEmpty() ? null : Accounts.lastElement();
	}

}
