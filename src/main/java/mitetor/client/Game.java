/*
 * Holds the client's global state as static fields: the game state, the network link, the player's
 * money, the cooldown timers and the IDs of my player, ship and targets. The network reader thread
 * writes the cooldowns and GameActivity's tick counts them down. The cooldowns are volatile so
 * that each thread sees the other's writes.
 */
package mitetor.client;

import mitetor.library.Entity;
import mitetor.library.Ship;

public final class Game {

	//##########- - - - -    S T A T E    - - - - -###########

	public static GameState State = new GameState();
	public static ClientNetwork Network = new ClientNetwork();

	// 0 is the Google Play build
	public static byte Distribution = 0;

	public static int Credits = 0;
	public static int BlackDollars = 0;

	public static volatile int AttackCooldownMS = 0;
	public static volatile int MoveCooldownMS = 0;
	public static volatile int HarvestCooldownMS = 0;
	public static volatile int RepairCooldownMS = 0;

	// Integer.MIN_VALUE is none
	public static int MyPlayerID = Integer.MIN_VALUE;
	public static int MyShipID = Integer.MIN_VALUE;
	public static int FollowTargetID = Integer.MIN_VALUE;
	public static int AttackTargetID = Integer.MIN_VALUE;

	/**
	 * Returns null until the game state holds an entity with MyShipID. The cast throws if that
	 * entity is not a Ship.
	 */
	public static final Ship getMyShip() { return (Ship) State.getEntity(MyShipID); }
	public static final ClientPlayer getMyPlayer() { return State.getPlayer(MyPlayerID); }
	public static final int getFollowTargetID() { return FollowTargetID; }
	public static final int getAttackTargetID() { return AttackTargetID; }

	//##########- - - - -    C O O L D O W N S    - - - - -###########

	public static final void update(final int elapsedMS)
	{
		// Each timer is clamped at zero, so a long tick never leaves it negative.
		AttackCooldownMS = Math.max(0, AttackCooldownMS - elapsedMS);
		MoveCooldownMS = Math.max(0, MoveCooldownMS - elapsedMS);
		HarvestCooldownMS = Math.max(0, HarvestCooldownMS - elapsedMS);
		RepairCooldownMS = Math.max(0, RepairCooldownMS - elapsedMS);
	}

	public static final String getAttackCooldownText() { return getCooldownText(AttackCooldownMS); }
	public static final String getHarvestCooldownText() { return getCooldownText(HarvestCooldownMS); }
	public static final String getRepairCooldownText() { return getCooldownText(RepairCooldownMS); }
	public static final String getDriveCooldownText() { return getCooldownText(MoveCooldownMS); }

	/**
	 * Seconds left, rounded up to a tenth, such as "2.5"; blank when the cooldown is over.
	 */
	private static final String getCooldownText(final int cooldownMS)
	{
		if (cooldownMS <= 0) return "";
		// Adding 99 rounds up. For example, 1 ms left gives 1 tenth and "0.1", while 2400 ms gives
		// 24 tenths and "2.4".
		final int tenths = (cooldownMS + 99) / 100;
		return (tenths / 10) + "." + (tenths % 10);
	}

	//##########- - - - -    T I T L E S    - - - - -###########

	/**
	 * A ship's player name when that player is known, else the entity's own name.
	 */
	public static final void appendTitle(final StringBuilder output, final Entity entity)
	{
		// A ship whose player is not in the game state falls back to the entity's name.
		final ClientPlayer player = (entity instanceof Ship) ? State.getPlayer(((Ship) entity).PlayerID) : null;
		output.append((player != null) ? player.Name : entity.getName());
	}

}
