/*
 * Runs the server link on two threads. A writer opens the socket, starts the reader and then
 * drains the outgoing queue, and the reader decodes incoming frames. Callers on any thread only
 * add to the queue, so commands sent before the socket opens wait there. Of the decoded commands,
 * only cooldown updates are acted on, by copying them into Game's shared timers.
 */
package mitetor.client;

import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.concurrent.LinkedBlockingQueue;

import mitetor.library.Command;
import mitetor.library.CommandData;
import mitetor.library.Settings;
import mitetor.library.UpdatePlayerCooldowns;

/**
 * The link to the game server. Each command on the wire is a 2-byte length, then its bytes, both
 * ways. The socket is only touched by the link's own threads.
 */
public final class ClientNetwork {

	private static final String TAG = "MiteTor.ClientNetwork";

	// -1 is unknown
	public volatile int Ping = -1;

	/**
	 * The queue is unbounded, so send never blocks; disconnect empties it.
	 */
	private final LinkedBlockingQueue<CommandData> _outgoing = new LinkedBlockingQueue<CommandData>();
	private Thread _writer;

	//##########- - - - -    C O N N E C T I O N    - - - - -###########

	/**
	 * Connects on a thread of its own to the host in system property mitetor.server, then sends
	 * what is queued, including what was sent before the connection was up.
	 */
	public final void connect()
	{
		_writer = new Thread("ClientNetwork.writer") {
			@Override
			public void run()
			{
				Socket socket = null;
				try
				{
					// The system property overrides the default host; the port is fixed.
					socket = new Socket(System.getProperty("mitetor.server", Settings.DefaultServerIP), Settings.ServerPort);
					final DataInputStream input = new DataInputStream(socket.getInputStream());
					// The reader starts only after the socket is open. It ends on its own when the
					// writer's finally closes the socket.
					new Thread("ClientNetwork.reader") { @Override public void run() { read(input); } }.start();
					final DataOutputStream output = new DataOutputStream(socket.getOutputStream());
					while (true)
					{
						final CommandData data = _outgoing.take();
						// CommandData is built from a 1024-byte buffer, so the length always fits
						// the 2-byte prefix.
						output.writeShort(data.Data.length);
						output.write(data.Data);
						output.flush();
					}
				}
				catch (InterruptedException e) { }
				catch (Exception e) { Log.w(TAG, "Connection failed: " + e); }
				finally
				{
					try { if (socket != null) socket.close(); } catch (Exception e) { }
				}
			}
		};
		_writer.start();
	}

	public final void disconnect()
	{
		_outgoing.clear();
		// Interrupting take ends the writer loop. Its finally closes the socket, which also ends
		// the reader.
		if (_writer != null) _writer.interrupt();
	}

	//##########- - - - -    C O M M A N D S    - - - - -###########

	public final void send(final Command command)
	{
		// The command is serialized now, on the caller's thread, so the same object may be changed
		// and sent again right away.
		_outgoing.add(new CommandData(1024, command));
	}

	private final void read(final DataInputStream input)
	{
		try
		{
			while (true)
			{
				final byte[] frame = new byte[input.readUnsignedShort()];
				input.readFully(frame);
				final Command command = Command.read(ByteBuffer.wrap(frame));
				// Command.read returns null for unknown IDs, and instanceof is false for null, so
				// those frames are dropped.
				if (command instanceof UpdatePlayerCooldowns)
				{
					final UpdatePlayerCooldowns cooldowns = (UpdatePlayerCooldowns) command;
					Game.AttackCooldownMS = cooldowns.AttackCooldownMS;
					Game.MoveCooldownMS = cooldowns.MoveCooldownMS;
					Game.HarvestCooldownMS = cooldowns.HarvestCooldownMS;
					Game.RepairCooldownMS = cooldowns.RepairCooldownMS;
				}
			}
		}
		catch (Exception e) { Log.i(TAG, "Connection closed: " + e); }
	}

}
