/*
 * Holds one player's ship: hull, five cargo amounts, four cooldowns in milliseconds and an
 * equipment list; UpdatePlayerCooldowns.fill reads its cooldowns.
 */
package mitetor.library;

import java.util.ArrayList;

public class Ship extends Entity
{
	public final int PlayerID;
	public short Hull;
	public byte Organics, Gas, Metals, Radioactives, DarkMatter;
	public int AttackCooldownMS, MoveCooldownMS, HarvestCooldownMS, RepairCooldownMS;
	public final ArrayList<EquipmentItem> Inventory = new ArrayList<EquipmentItem>();

	public Ship(final int id, final int playerId, final String name)
	{
		super(id, (byte) 4, name);
		this.PlayerID = playerId;
	}
}
