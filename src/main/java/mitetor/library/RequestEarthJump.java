/*
 * A request carrying one flag, sent as a single byte: 1 for true and 0 for false.
 */
package mitetor.library;

import java.nio.ByteBuffer;

public class RequestEarthJump extends Command
{
	public final boolean Flag;

	public RequestEarthJump(final boolean flag)
	{
		super( (byte) 23 );
		this.Flag = flag;
	}

	@Override
	public void write(final ByteBuffer output)
	{
		output.put(this.Flag ? (byte) 1 : (byte) 0);
	}
}
