/*
 * An item's fixed data, with its credit values derived from its durability.
 */
package mitetor.library;

public class EquipmentItem
{
	public final int ID;
	public final String Name;
	public final byte Rarity;
	/**
	 * Durability from 0 to 100, in percent of the value when new.
	 */
	public final byte Durability;
	private final int _creditValue;

	public EquipmentItem(final int id, final String name, final byte rarity, final int creditValue, final byte durability)
	{
		this.ID = id;
		this.Name = name;
		this.Rarity = rarity;
		this._creditValue = creditValue;
		this.Durability = durability;
	}

	public final int getMaxCreditValue() { return this._creditValue; }
	/**
	 * Multiplying before dividing keeps the result exact to the credit. For example, 1000 credits
	 * at 75% gives 750, and getStarPortSellValue then gives 375.
	 */
	public final int getActualCreditValue() { return this._creditValue * this.Durability / 100; }
	public final int getStarPortSellValue() { return getActualCreditValue() / 2; }
	/**
	 * For example, durability 75 gives "75%".
	 */
	public final String getIconTag() { return this.Durability + "%"; }
}
