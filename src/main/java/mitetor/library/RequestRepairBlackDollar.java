/*
 * A request with no body; on the wire it is only its ID byte.
 */
package mitetor.library;

import java.nio.ByteBuffer;

public class RequestRepairBlackDollar extends Command
{
	public RequestRepairBlackDollar()
	{
		super( (byte) 22 );
	}

	@Override
	public void write(final ByteBuffer output)
	{
	}
}
