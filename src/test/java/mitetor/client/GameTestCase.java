/*
 * Test order matters: openServer must come before start, because start then blocks in accept until
 * the activity's connection arrives, and enterGame adds the player and ship after the activity
 * exists. resetGame puts the static Game, GameSurfaceView and PathFinder state back before every
 * test. tick gives the game loop thread real time to post updates and then runs them on the
 * Robolectric main looper. stop tears the activity down, which also triggers its pause-time
 * saving, and closes both sockets.
 */
package mitetor.client;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import mitetor.library.Settings;
import mitetor.library.Ship;

/**
 * Starts GameActivity under Robolectric on a fresh game state; a test may stand in for the game
 * server with its own socket on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestCase {

	protected ActivityController<GameActivity> controller;
	protected GameActivity activity;
	protected Ship myShip;
	private ServerSocket _server;
	private Socket _client;

	@Before
	public void resetGame()
	{
		// These are statics that survive from one test to the next in the same JVM.
		Game.State = new GameState();
		Game.Credits = Game.BlackDollars = 0;
		Game.AttackCooldownMS = Game.MoveCooldownMS = Game.HarvestCooldownMS = Game.RepairCooldownMS = 0;
		// Integer.MIN_VALUE marks no ID; HudTest sets FollowTargetID back to it to stop following.
		Game.MyPlayerID = Game.MyShipID = Game.FollowTargetID = Game.AttackTargetID = Integer.MIN_VALUE;
		GameSurfaceView.InfoMode = false;
		GameSurfaceView.InfoSector = null;
		PathFinder.WORKING = false;
	}

	@After
	public void stop() throws Exception
	{
		if (controller != null) controller.pause().stop().destroy();
		if (_client != null) _client.close();
		if (_server != null) _server.close();
	}

	/** Listens where the client connects; call before start. */
	protected void openServer() throws Exception
	{
		// Bound to loopback at Settings.ServerPort with a backlog of 1, since the single activity
		// is the only client.
		_server = new ServerSocket(Settings.ServerPort, 1, InetAddress.getByName("127.0.0.1"));
		// A 5 s timeout makes accept and later reads fail instead of hanging when the client never
		// connects or never sends.
		_server.setSoTimeout(5000);
	}

	protected GameActivity start() throws Exception
	{
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		if (_server != null)
		{
			// setup has already run the activity's start-up, so its connection is waiting here;
			// the accepted socket is the one readCommand reads.
			_client = _server.accept();
			_client.setSoTimeout(5000);
		}
		return activity;
	}

	/** My player "Pilot" (ID 1) with ship 10 in sector 40, 41. */
	protected void enterGame()
	{
		// Player 1 and ship 10 in sector 40, 41, which the HUD shows as "[ 40, 41 ]".
		Game.State.Players.put(1, new ClientPlayer(1, "Pilot"));
		myShip = new Ship(10, 1, "Runner");
		Game.State.Entities.put(myShip.ID, myShip);
		Game.MyPlayerID = 1;
		Game.MyShipID = myShip.ID;
		Game.State.Sector = new ClientSector(40, 41);
	}

	/** Lets the game loop post its updates and runs them. */
	protected void tick() throws Exception
	{
		// The loop thread runs on real time, so the sleep lets it post; idle then runs what it
		// posted.
		Thread.sleep(120);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Moves the clock on by ms, then runs the loop's next updates. */
	protected void tickFor(final long ms) throws Exception
	{
		// idleFor moves Robolectric's clock, so cooldowns count down: in ServerLinkTest an attack
		// cooldown shown as 2.5 reads 1.5 after 1000 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		tick();
	}

	/** The next command that reaches the test's server: its ID byte, then its payload. */
	protected byte[] readCommand() throws Exception
	{
		final DataInputStream input = new DataInputStream(_client.getInputStream());
		// Each frame is a two-byte unsigned length followed by that many bytes, so
		// {20,0,0,0,30,0,0,0,7} arrives with length 9.
		final byte[] frame = new byte[input.readUnsignedShort()];
		input.readFully(frame);
		return frame;
	}

	protected Socket client()
	{
		return _client;
	}

	protected String text(final int id)
	{
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The top line of the event log. */
	protected String lastEvent()
	{
		// The newest event is on top: after stopping a follow the log reads "Stopped
		// Following\nStarted Following Raider".
		return text(R.id.eventlog).split("\n")[0];
	}

	protected View view(final int id)
	{
		return activity.findViewById(id);
	}

}
