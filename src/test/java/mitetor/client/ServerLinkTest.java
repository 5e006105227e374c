/*
 * Checks commands the client writes to the test's server socket and a cooldown update the server
 * sends back. Sending tests call openServer before start so readCommand can read the frame;
 * refusal tests open no server, because refused actions only log events or open dialogs. The last
 * test writes a frame built by UpdatePlayerCooldowns.fill, waits for the network thread to apply
 * it, then follows the HUD countdown with tickFor.
 */
package mitetor.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataOutputStream;

import org.junit.Test;

import mitetor.library.Ship;
import mitetor.library.UpdatePlayerCooldowns;

public class ServerLinkTest extends GameTestCase {

	@Test
	public void blackDollarRepairSendsRequestAndStartsCooldown() throws Exception
	{
		openServer();
		start();
		Game.BlackDollars = 3;
		// With enough BlackDollars and no dialog open, a click sends a one-byte frame and starts a
		// 3000 ms repair cooldown.
		view(R.id.button_repair_blackdollars).performClick();

		assertArrayEquals(new byte[] { 22 }, readCommand());
		assertEquals(3000, Game.RepairCooldownMS);
	}

	@Test
	public void blackDollarRepairRefusals() throws Exception
	{
		start();
		Game.BlackDollars = 3;
		// With chat open the click is ignored: no cooldown and no event.
		activity.Dialogs.toggleChat();
		view(R.id.button_repair_blackdollars).performClick();
		assertEquals(0, Game.RepairCooldownMS);
		assertEquals("", text(R.id.eventlog));

		activity.Dialogs.toggleChat();
		// Any remaining cooldown refuses with an event.
		Game.RepairCooldownMS = 1000;
		view(R.id.button_repair_blackdollars).performClick();
		assertEquals("BlackDollar Repair is on cooldown...", lastEvent());

		Game.RepairCooldownMS = 0;
		// 0 BlackDollars is below the 2 needed, so the click logs the price and opens the Purchase
		// dialog.
		Game.BlackDollars = 0;
		view(R.id.button_repair_blackdollars).performClick();
		assertEquals("BlackDollar Repair requires 2 BlackDollars", lastEvent());
		assertTrue(activity.Dialogs.Purchase.isVisible());
	}

	@Test
	public void earthJumpTapPromptsAndLongPressSends() throws Exception
	{
		openServer();
		start();
		// 2 is exactly the price named in the refusal below.
		Game.BlackDollars = 2;
		// A tap only prompts; the request needs a long press.
		view(R.id.button_earthjump).performClick();
		assertEquals("Long-Press button to Earth Jump!", lastEvent());

		view(R.id.button_earthjump).performLongClick();
		// The frame is the command byte followed by one payload byte.
		assertArrayEquals(new byte[] { 23, 0 }, readCommand());
		assertEquals("Requesting Earth Jump...", lastEvent());
	}

	@Test
	public void earthJumpRefusals() throws Exception
	{
		start();
		Game.BlackDollars = 5;
		activity.Dialogs.toggleChat();
		// With chat open the long press is ignored without an event.
		view(R.id.button_earthjump).performLongClick();
		assertEquals("", text(R.id.eventlog));

		activity.Dialogs.toggleChat();
		// 1 is below the 2 needed, so the Purchase dialog opens.
		Game.BlackDollars = 1;
		view(R.id.button_earthjump).performLongClick();
		assertEquals("Earth Jump requires 2 BlackDollars!", lastEvent());
		assertTrue(activity.Dialogs.Purchase.isVisible());
	}

	@Test
	public void cooldownUpdateFromServerShowsOnHudAndCountsDown() throws Exception
	{
		openServer();
		start();
		enterGame();
		// Only the cooldowns go into the frame, so the ship's IDs do not matter.
		final Ship ship = new Ship(1, 1, "server");
		ship.AttackCooldownMS = 2400;
		ship.HarvestCooldownMS = 1500;
		ship.RepairCooldownMS = 3000;
		final byte[] data = UpdatePlayerCooldowns.fill(ship).Data;
		final DataOutputStream output = new DataOutputStream(client().getOutputStream());
		// Same framing as readCommand: two-byte length, then the bytes.
		output.writeShort(data.length);
		output.write(data);
		output.flush();
		// The client applies the frame on another thread, so this polls up to 50 times 100 ms
		// until the repair cooldown arrives.
		for (int i = 0; i < 50 && Game.RepairCooldownMS == 0; i++) Thread.sleep(100);

		tick();
		// fill pads an active attack cooldown, 2400 plus 100 gives "2.5"; harvest is not padded
		// and shows "1.5".
		assertEquals("2.5", text(R.id.status_attacktime));
		assertEquals("1.5", text(R.id.status_harvesttime));
		assertEquals("3.0", text(R.id.status_repairtime));
		// A zero move cooldown leaves the jump time blank.
		assertEquals("", text(R.id.jump_time));

		// After 1000 ms, 2.5 becomes 1.5 and 1.5 becomes 0.5; one more second takes harvest to
		// zero, shown blank.
		tickFor(1000);
		assertEquals("1.5", text(R.id.status_attacktime));
		assertEquals("0.5", text(R.id.status_harvesttime));
		tickFor(1000);
		assertEquals("", text(R.id.status_harvesttime));
	}

}
