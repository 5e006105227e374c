/*
 * Carries a ship's four cooldowns in milliseconds as command -107, serialized as four ints in a
 * fixed order. fill copies values from a Ship into one shared static instance and wraps it in
 * CommandData, so each call overwrites the values handed out by the previous call.
 */
package mitetor.library;

import java.nio.ByteBuffer;

public class UpdatePlayerCooldowns extends Command
{
	private static final UpdatePlayerCooldowns _command = new UpdatePlayerCooldowns();

	public int AttackCooldownMS, MoveCooldownMS, HarvestCooldownMS, RepairCooldownMS;

	/**
	 * Reads the fields in the same order that write emits them, so the two must change together.
	 */
	protected UpdatePlayerCooldowns(final ByteBuffer input)
	{
		super( (byte) -107 );

		this.AttackCooldownMS = input.getInt();
		this.MoveCooldownMS = input.getInt();
		this.HarvestCooldownMS = input.getInt();
		this.RepairCooldownMS = input.getInt();
	}

	protected UpdatePlayerCooldowns()
	{
		super( (byte) -107 );
	}

	@Override
	public void write(final ByteBuffer output)
	{ 
		output.putInt(this.AttackCooldownMS);
		output.putInt(this.MoveCooldownMS);
		output.putInt(this.HarvestCooldownMS);
		output.putInt(this.RepairCooldownMS);
	}

	public final static CommandData fill(final Ship myShip) 
	{
		// active attack and move cooldowns are padded by 100 ms
		_command.AttackCooldownMS = (myShip.AttackCooldownMS <= 0) ? 0 : (myShip.AttackCooldownMS + 100);
		// For example, 250 becomes 350, while 0 or any negative value becomes 0.
		_command.MoveCooldownMS = (myShip.MoveCooldownMS > 0) ? (myShip.MoveCooldownMS + 100) : 0;
		// Harvest and repair cooldowns are copied unchanged, with no padding or clamping.
		_command.HarvestCooldownMS = myShip.HarvestCooldownMS;
		_command.RepairCooldownMS = myShip.RepairCooldownMS;
		
		return new CommandData(30, _command);
	}
}
