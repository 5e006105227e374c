/*
 * A request with no body, sent as just its ID byte.
 */
package mitetor.library;

import java.nio.ByteBuffer;

public class RequestRepairStarPort extends Command
{
	public RequestRepairStarPort()
	{
		super( (byte) 21 );
	}

	@Override
	public void write(final ByteBuffer output)
	{
	}
}
