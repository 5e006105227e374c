/*
 * Turns a command into the exact bytes the network writer sends.
 */
package mitetor.library;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * The bytes of one command, its ID and then what write puts, taken at once so that the command
 * object may be reused. On the wire they follow a 2-byte length.
 */
public final class CommandData
{
	public final byte[] Data;

	public CommandData(final int size, final Command command)
	{
		final ByteBuffer buffer = ByteBuffer.allocate(size);
		buffer.put(command.ID);
		command.write(buffer);
		// For example, a RequestItemSell gives 9 bytes: 1 ID byte plus two 4-byte ints. A body
		// larger than size minus one throws here.
		this.Data = Arrays.copyOf(buffer.array(), buffer.position());
	}
}
