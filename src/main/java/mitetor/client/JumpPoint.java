/*
 * A named jump target with byte coordinates, read from and written to a buffer as a string
 * followed by X and then Y. The reading constructor must take the fields in the same order that
 * write puts them.
 */
package mitetor.client;

import java.nio.ByteBuffer;

import mitetor.library.Command;

public final class JumpPoint {

	public final String Name;
	public final byte X, Y;

	public JumpPoint(final String name, final byte x, final byte y)
	{
		Name = name;
		X = x;
		Y = y;
	}

	public JumpPoint(final ByteBuffer input)
	{
		Name = Command.readString(input);
		X = input.get();
		Y = input.get();
	}

	public final void write(final ByteBuffer output)
	{
		Command.writeString(output, Name);
		output.put(X);
		output.put(Y);
	}

}
