/*
 * Round-trips a ship's cooldowns through fill and Command.read: an active move cooldown of 250
 * returns as 350, while zero attack, negative harvest and 3000 repair return unchanged.
 */
package mitetor.library;

import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;

import org.junit.Test;

public class UpdatePlayerCooldownsTest {

	@Test
	public void fillPadsActiveAttackAndMoveAndReadsBack()
	{
		final Ship ship = new Ship(1, 1, "ship");
		ship.AttackCooldownMS = 0;
		ship.MoveCooldownMS = 250;
		ship.HarvestCooldownMS = -5;
		ship.RepairCooldownMS = 3000;

		final UpdatePlayerCooldowns read = (UpdatePlayerCooldowns) Command.read(ByteBuffer.wrap(UpdatePlayerCooldowns.fill(ship).Data));
		assertEquals(0, read.AttackCooldownMS);
		assertEquals(350, read.MoveCooldownMS);
		assertEquals(-5, read.HarvestCooldownMS);
		assertEquals(3000, read.RepairCooldownMS);
	}

}
