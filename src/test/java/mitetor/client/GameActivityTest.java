/*
 * Checks that the HUD leaves credits blank until enterGame makes the player's ship known, then
 * shows its sector, comma-formatted credits and hull after one loop tick.
 */
package mitetor.client;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GameActivityTest extends GameTestCase {

	@Test
	public void startFillsHudOnceMyShipIsKnown() throws Exception
	{
		start();
		tick();
		assertEquals("", text(R.id.status_credits));

		enterGame();
		myShip.Hull = 250;
		Game.Credits = 1234567;
		tick();

		assertEquals("[ 40, 41 ]", text(R.id.sectorlocation));
		assertEquals("$1,234,567", text(R.id.status_credits));
		assertEquals("250", text(R.id.status_hull));
	}

}
