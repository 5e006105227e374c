/*
 * File helpers for the app's private storage, used to save and load byte buffers, plus a
 * time-of-day stamp.
 */
package mitetor.client;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class Utility {

	/**
	 * The bytes of the app's private file, or null when there is no such file.
	 */
	public static final ByteBuffer read(final Context context, final String file) throws Exception
	{
		final InputStream input;
		try {
			input = context.openFileInput(file);
		} catch (FileNotFoundException e) {
			return null;
		}
		try {
			// The returned buffer wraps the file's bytes, starting at position 0.
			return ByteBuffer.wrap(input.readAllBytes());
		} finally {
			input.close();
		}
	}

	/**
	 * Writes the bytes from 0 to the buffer's position into the app's private file.
	 */
	public static final void write(final Context context, final ByteBuffer data, final String file) throws Exception
	{
		final OutputStream output = context.openFileOutput(file, Context.MODE_PRIVATE);
		try {
			// Only bytes up to the position are written, so the caller passes the buffer as
			// filled, without flipping it.
			output.write(data.array(), 0, data.position());
		} finally {
			output.close();
		}
	}

	public static final String now()
	{
		// Local time of day, such as "14:05:09".
		return new SimpleDateFormat("HH:mm:ss").format(new Date());
	}

}
