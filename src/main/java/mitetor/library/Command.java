/*
 * Base of every message: a one-byte ID, then a body the subclass writes. It also has helpers for
 * strings and for decoding a received frame.
 */
package mitetor.library;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public abstract class Command
{
	public final byte ID;

	public Command(final byte id)
	{
		this.ID = id;
	}

	public abstract void write(final ByteBuffer output);

	/**
	 * Strings are a short length, then that many UTF-8 bytes.
	 */
	public static void writeString(final ByteBuffer output, final String text)
	{
		final byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		// The length is stored as a signed short, so it reads back correctly for up to 32767
		// bytes. For example, "Hi" takes 4 bytes.
		output.putShort((short) bytes.length);
		output.put(bytes);
	}

	public static String readString(final ByteBuffer input)
	{
		final byte[] bytes = new byte[input.getShort()];
		input.get(bytes);
		return new String(bytes, StandardCharsets.UTF_8);
	}

	/**
	 * Reads the ID byte and builds the command with that ID from the rest; null for an ID that
	 * no command here is read with.
	 */
	public static Command read(final ByteBuffer input)
	{
		switch (input.get())
		{
			case -107: return new UpdatePlayerCooldowns(input);
			default: return null;
		}
	}
}
