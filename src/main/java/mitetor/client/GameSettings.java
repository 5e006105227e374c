/*
 * Holds the client's preferences and saved lists in static fields, reads them from several private
 * files in load and writes them back in save. Each file is a ByteBuffer read or written in a fixed
 * field order, so load and save must stay in step. The auction watch list is kept per server index
 * in a table that getAhWatchList fills on first use, and the has, remove and add helpers all go
 * through it. Purchase order IDs from the billing handler are queued in OrderIDs and posted one by
 * one by postOrders, which drops an ID only when the reply contains ok. Unconfirmed IDs are saved
 * with the rest and survive a restart.
 */
package mitetor.client;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.vending.billing.BillingHelper;
import com.android.vending.billing.BillingService;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.nio.ByteBuffer;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import mitetor.library.Command;
import mitetor.library.Settings;

public final class GameSettings {

	//##########- - - - -    C O N S T A N T S    - - - - -###########

	public static final String AccountsFile = "accounts6";
	/**
	 * File names handed to Utility.read and Utility.write; the byte layout of each file is set by
	 * the matching block in load and save.
	 */
	public static final String OrderFile = "order6";
	public static final String IgnoreFile = "ignore32";
	public static final String FriendFile = "friend595";
	public static final String JumpsFile = "jumps32";
	public static final String AHWatchListFile = "ahwatchlist605";
	public static final String OptionsFile = "options599803";

	/**
	 * Number of server indexes the watch list covers, so valid indexes are 0 to 3; load and save
	 * both loop over exactly this many lists, so changing it changes the watch list file layout.
	 */
	public static final Integer SERVER_COUNT = 4;

	//##########- - - - -    O P T I O N S    - - - - -###########

	public static boolean BillingStarted = false;

	/**
	 * Each flag is stored in the options file as one byte, 127 for true and -128 for false.
	 */
	public static boolean General = true;
	public static boolean Corp = true;
	public static boolean Alliance = true;
	public static boolean Sector = true;
	public static boolean Private = true;
	public static boolean Market = true;
	public static boolean MarketEvents = true;
	public static boolean ChatAlertSound = true;
	public static boolean ForceTwoColumn = false;
	public static boolean HideNeutral = false;
	public static boolean HideAlly = false;
	public static boolean HideEnemy = false;
	public static boolean ShowUIScroll = true;
	public static boolean TapToRepair = false;

	/**
	 * Stored as raw bytes, not converted to flags like the options above.
	 */
	public static byte EventLog_Movement = 0;
	public static byte EventLog_Attack = 0;
	public static byte EventLog_Loot = 0;

	public static volatile boolean Visuals = true;
	public static boolean Trades = true;
	public static boolean Invites = true;

	/**
	 * Purchase order IDs not yet confirmed by the payment service; the billing handler adds them
	 * and postOrders removes them.
	 */
	public static final Vector<String> OrderIDs = new Vector<String>();
	public static final Vector<String> Ignore = new Vector<String>();
	public static final Vector<String> Friend = new Vector<String>();
	public static final Vector<JumpPoint> JumpPoints = new Vector<JumpPoint>();
	/**
	 * Maps a server index to its list of watched item IDs; reached through getAhWatchList, which
	 * creates a missing list.
	 */
	private static final Hashtable<Byte, Vector<Integer>> _ahWatchList = new Hashtable<Byte, Vector<Integer>>();

	//##########- - - - -    L O A D I N G    - - - - -###########

	public static final synchronized void load(Context context)
	{
		if (context == null) return;

		// Accounts are loaded first, through AccountManager, before the files below.
		AccountManager.load(context);

		//now load all the other stuff
		ByteBuffer data;

		// Each file is read in its own try block, so a missing or broken file affects only its own
		// fields; an exception partway through the options record leaves earlier fields updated
		// and later ones unchanged.
		try {
			data = Utility.read(context, OptionsFile);
			if (data != null)
			{
				// Fields must be read in exactly the order save writes them; a flag byte counts as
				// true only if it equals 127, so any other value reads as false.
				Sound.setMUSIC(data.get());
				Sound.setSOUND(data.get());
				Visuals = (data.get() == 127);
				General = (data.get() == 127);
				Corp = (data.get() == 127);
				Alliance = (data.get() == 127);
				Sector = (data.get() == 127);
				Private = (data.get() == 127);
				Market = (data.get() == 127);
				MarketEvents = (data.get() == 127);
				ForceTwoColumn = (data.get() == 127);
				HideNeutral = (data.get() == 127);
				HideAlly = (data.get() == 127);
				HideEnemy = (data.get() == 127);
				EventLog_Movement = data.get();
				EventLog_Attack = data.get();
				EventLog_Loot = data.get();
				// A four-byte int sits among the one-byte fields, so every later field's offset
				// depends on it.
				GameSurfaceView.BackgroundImg = data.getInt();
				Trades = (data.get() == 127);
				Invites = (data.get() == 127);
				ProfanityFilter.FilterLevel = data.get();
				ChatAlertSound = (data.get() == 127);
				ShowUIScroll = (data.get() == 127);
				TapToRepair = (data.get() == 127);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try
		{
			data = Utility.read(context, JumpsFile);
			if (data != null)
			{
				// The list is cleared only once the file was found, so with no file the entries
				// already in memory are kept; an exception inside the loop keeps the entries read
				// so far.
				JumpPoints.clear();
				int count = data.getInt();
				for (int i = 0; i < count; i++)
					JumpPoints.add(new JumpPoint(data));
			}
		}
		catch (Exception e) { e.printStackTrace(); }

		try
		{
			data = Utility.read(context, OrderFile);
			if (data != null)
			{
				OrderIDs.clear();
				int count = data.getInt();
				for (int i = 0; i < count; i++)
					OrderIDs.add(Command.readString(data));
			}
		}
		catch (Exception e) { e.printStackTrace(); }

		try
		{
			data = Utility.read(context, IgnoreFile);
			if (data != null)
			{
				Ignore.clear();
				int count = data.getInt();
				for (int i = 0; i < count; i++)
					Ignore.add(Command.readString(data));
			}
		}
		catch (Exception e) { e.printStackTrace(); }

		try
		{
			data = Utility.read(context, FriendFile);
			if (data != null)
			{
				Friend.clear();
				int count = data.getInt();
				for (int i = 0; i < count; i++)
					Friend.add(Command.readString(data));
			}
		}
		catch (Exception e) { e.printStackTrace(); }

		try
		{
			data = Utility.read(context, AHWatchListFile);
			if (data != null)
			{
				// The file holds SERVER_COUNT count-prefixed int lists in server order, and each
				// list replaces the stored one for its index.
				for (byte i = 0; i < SERVER_COUNT; i++)
				{
					Vector<Integer> newList = new Vector<Integer>();
					int count = data.getInt();
					for (int ii = 0; ii < count; ii++)
						newList.add(data.getInt());
					_ahWatchList.put(i, newList);
				}
			}
		}
		catch (Exception e) { e.printStackTrace(); }

		// Guarantees at least one jump point, an Earth entry at Settings.SolX and SolY cast to
		// bytes, when neither the file nor memory supplied one.
		if (JumpPoints.isEmpty())
			JumpPoints.add(new JumpPoint("Earth", (byte)Settings.SolX, (byte)Settings.SolY));

		// Each moderator name, uppercased, is added to the friend list if absent and removed from
		// the ignore list; the while loop is needed because Vector.remove drops only the first
		// match.
		for (int i = 0; i < Settings.ModeratorList.length; i++)
		{
			final String mod = Settings.ModeratorList[i].toUpperCase();
			if (!Friend.contains(mod)) Friend.add(mod);
			while (Ignore.contains(mod)) Ignore.remove(mod);
		}
	}

	//##########- - - - -    S A V I N G    - - - - -###########

	public static final synchronized void save(Context context)
	{
		if (context == null) return;
		// Accounts are saved first, through AccountManager, then each file below in its own try
		// block.
		AccountManager.save(context);

		//now save all the other stuff
		ByteBuffer data;

		try
		{
			// 200 bytes is ample for the options record: 23 one-byte values plus one int make 27
			// bytes.
			data = ByteBuffer.allocate(200);
			// Write order mirrors load exactly; a new field has to be added at the same position
			// in both methods.
			data.put(Sound.getMUSIC());
			data.put(Sound.getSOUND());
			data.put(Visuals ? (byte) 127 : (byte) -128);
			data.put(General ? (byte) 127 : (byte) -128);
			data.put(Corp ? (byte) 127 : (byte) -128);
			data.put(Alliance ? (byte) 127 : (byte) -128);
			data.put(Sector ? (byte) 127 : (byte) -128);
			data.put(Private ? (byte) 127 : (byte) -128);
			data.put(Market ? (byte) 127 : (byte) -128);
			data.put(MarketEvents ? (byte) 127 : (byte) -128);
			data.put(ForceTwoColumn ? (byte) 127 : (byte) -128);
			data.put(HideNeutral ? (byte) 127 : (byte) -128);
			data.put(HideAlly ? (byte) 127 : (byte) -128);
			data.put(HideEnemy ? (byte) 127 : (byte) -128);
			data.put(EventLog_Movement);
			data.put(EventLog_Attack);
			data.put(EventLog_Loot);
			data.putInt(GameSurfaceView.BackgroundImg);
			data.put(Trades ? (byte) 127 : (byte) -128);
			data.put(Invites ? (byte) 127 : (byte) -128);
			data.put(ProfanityFilter.FilterLevel);
			data.put(ChatAlertSound ? (byte) 127 : (byte) -128);
			data.put(ShowUIScroll ? (byte) 127 : (byte) -128);
			data.put(TapToRepair ? (byte) 127 : (byte) -128);
			Utility.write(context, data, OptionsFile);
		}
		catch (Exception e) { e.printStackTrace(); }

		try
		{
			// Each list gets a fixed 10000-byte buffer; if the encoded strings exceed it, put
			// throws and the catch skips writing that file.
			data = ByteBuffer.allocate(10000);
			data.putInt(OrderIDs.size());
			for (String orderID : OrderIDs)
				Command.writeString(data, orderID);
			Utility.write(context, data, OrderFile);
		}
		catch (Exception e) { e.printStackTrace(); }

		try
		{
			data = ByteBuffer.allocate(10000);
			data.putInt(Ignore.size());
			for (String name : Ignore)
				Command.writeString(data, name);
			Utility.write(context, data, IgnoreFile);
		}
		catch (Exception e) { e.printStackTrace(); }

		try
		{
			data = ByteBuffer.allocate(10000);
			data.putInt(Friend.size());
			for (String name : Friend)
				Command.writeString(data, name);
			Utility.write(context, data, FriendFile);
		}
		catch (Exception e) { e.printStackTrace(); }

		try
		{
			data = ByteBuffer.allocate(10000);
			data.putInt(JumpPoints.size());
			for(JumpPoint j : JumpPoints)
				j.write(data);
			Utility.write(context, data, JumpsFile);
		}
		catch (Exception e) { e.printStackTrace(); }

		try
		{
			// Writes SERVER_COUNT lists in server order, each as a count followed by its ints;
			// getAhWatchList supplies an empty list for a server with none, so the file always
			// holds four counts.
			data = ByteBuffer.allocate(10000);
			for (byte i = 0; i < SERVER_COUNT; i++)
			{
				Vector<Integer> list = getAhWatchList(i);
				data.putInt(list.size());
				for (int ii = 0; ii < list.size(); ii++)
					data.putInt(list.get(ii));
			}
			Utility.write(context, data, AHWatchListFile);
		}
		catch (Exception e) { e.printStackTrace(); }
	}

	//##########- - - - -    W A C T H    L I S T    - - - - -###########

	public static final boolean hasWatchListItem(byte server, int itemID)
	{
		// An out-of-range server reports no match instead of throwing.
		if (server < 0 || server >= SERVER_COUNT) return false;
		Vector<Integer> list = getAhWatchList(server);

		for (int i = 0; i < list.size(); i++)
		{
			int watchListItem = list.get(i);
			if (watchListItem == itemID) return true;
		}

		return false;
	}

	/**
	 * Removes every occurrence through the iterator, which avoids the index shifting a get-based
	 * loop would suffer, and returns whether any occurrence was found.
	 */
	public static final boolean removeWatchListItem(byte server, int itemID)
	{
		if (server < 0 || server >= SERVER_COUNT) return false;
		boolean blnFound = false;
		Vector<Integer> list = getAhWatchList(server);

		final Iterator<Integer> i = list.iterator();
		while (i.hasNext())
		{
			int watchListItem = i.next();
			if (watchListItem == itemID)
			{
				blnFound = true;
				i.remove();
			}
		}

		return blnFound;
	}

	public static final void addWatchListItem(byte server, int itemID)
	{
		if (server < 0 && server >= SERVER_COUNT) return;
		// An item already on the list is not added again, so this method never adds a duplicate.
		if (hasWatchListItem(server, itemID)) return;

		Vector<Integer> list = getAhWatchList(server);
		list.add(itemID);
	}

	/**
	 * Returns the stored list itself, created and stored on first use, so callers that change it
	 * change the watch list; an out-of-range server gets a fresh empty list that is not stored, so
	 * changes to it are lost.
	 */
	public static final Vector<Integer> getAhWatchList(byte server)
	{
		if (server < 0 || server >= SERVER_COUNT) return new Vector<Integer>();

		Vector<Integer> list = _ahWatchList.get(server);
		if (list == null)
		{
			list = new Vector<Integer>();
			_ahWatchList.put(server, list);
		}

		return list;
	}

	//##########- - - - -    P U R C H A S E    - - - - -###########

	public static final void postOrders()
	{
		try
		{
			// Nothing is posted without a last-used account, because its name goes into each
			// request.
			Account account = AccountManager.getLastAccount();
			if (account == null) return;
			if (OrderIDs.isEmpty()) return;

			for(int i = 0; i < OrderIDs.size(); i++)
			{
				String order = OrderIDs.get(i);
				Log.i("TIB." + "PostOrders", "Processing OrderID '" + order + "'...");
				if (postOrder(account, order))
				{
					// Removing by value shifts later entries down one, so i is stepped back to
					// revisit the same index; with [A, B], posting A removes it, i goes from 0 to
					// -1 and back to 0, and B is processed next.
					OrderIDs.remove(order);
					i--;
					Log.i("TIB." + "PostOrders", "SUCCESS! Removing OrderID " + order);
				}
				else
					Log.i("TIB." + "PostOrders", "FAILED! Saving OrderID " + order);
			}
		} catch (Exception e) { e.printStackTrace(); }
	}

	/**
	 * Posts one order ID with the account name and returns true only if some response line
	 * contains ok once lowercased; any exception, including a failed connection, leaves the result
	 * false so the order stays queued.
	 */
	private static final boolean postOrder(Account account, String orderID)
	{
		boolean blnReturn = false;

		URL url;
		URLConnection conn;
		OutputStreamWriter wr = null;
		BufferedReader rd = null;

		try {
			// Send data
			url = new URL("http://www.game-studio.example/TIBService/PaymentService.svc/_request");
			// The body is the order ID, the account name and a fixed source tag, each wrapped in
			// percent signs and joined by commas.
			String strPost = "%" + orderID + "%,%" + account.Name + "%,%GoogleInApp%";
			conn = url.openConnection();
			conn.setDoOutput(true);
			wr = new OutputStreamWriter(conn.getOutputStream());
			wr.write(strPost);
			wr.flush();

			// Get the response
			rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			String line = null;
			while ((line = rd.readLine()) != null)
			{
				if (line.toLowerCase().contains("ok"))
				{
					blnReturn = true;
					break;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			// The streams are closed in separate try blocks, so a failure closing one still lets
			// the other close.
			try { if (wr != null) wr.close(); } catch (Exception e) {}
			try { if (rd != null) rd.close(); } catch (Exception e) {}
		}

		return blnReturn;
	}

	//##########- - - - -    B I L L I N G    - - - - -###########

	public static final void startBilling(Context context)
	{
		// Billing starts only when Game.Distribution is 0, and only once, because BillingStarted
		// is set after the handler is installed; if starting the service throws, the flag stays
		// false and a later call tries again.
		if (Game.Distribution != 0)
			return;

		if (BillingStarted) return;

		try
		{
			context.startService(new Intent(context, BillingService.class));

			// Runs when BillingHelper reports a completed purchase: it logs the purchase, queues
			// its order ID if purchased, then posts every pending order.
			Handler handler = new Handler()
			{
				@Override
				public void handleMessage(Message msg)
				{
					try
					{
						if (BillingHelper.LatestPurchase != null)
						{
							StringBuilder sb = new StringBuilder("Transaction Complete");
							sb.append("\nTransaction status: " + BillingHelper.LatestPurchase.purchaseState);
							sb.append("\nItem Purchase: " + BillingHelper.LatestPurchase.productId);
							sb.append("\nOrderID: " + BillingHelper.LatestPurchase.orderId);

							if (BillingHelper.LatestPurchase.isPurchased())
							{
								sb.append("\nSUCCESS!!");
								String orderID = BillingHelper.LatestPurchase.orderId;
							    // The length check, 10 to 50 characters, applies to the ID after
							    // stripStandard and space removal, while the unmodified ID is what
							    // gets queued.
							    orderID = Settings.stripStandard(orderID).replace(" ", "");
							    if (orderID.length() >= 10 &&
							    	orderID.length() <= 50)
							    {
									OrderIDs.add(BillingHelper.LatestPurchase.orderId);
							    }
							}
							else
								sb.append("\nFAILED!!");

							Log.i("PurchaseActivity", sb.toString());
						}
						else
							Log.i("PurchaseActivity", "FAILED: Latest purchase not found!");
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}

					// Called whether or not this purchase succeeded, so each completion message
					// also retries orders that failed before.
					postOrders();
				}
			};
			BillingHelper.setCompletedHandler(handler);

			BillingStarted = true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

}
