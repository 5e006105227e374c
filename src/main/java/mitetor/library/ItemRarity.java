/*
 * Gives the display name of a rarity from 0 to 4; any other value throws.
 */
package mitetor.library;

public final class ItemRarity
{
	private final static String[] _names = new String[] { "Common", "Uncommon", "Rare", "Epic", "Legendary" };

	public final static String getName(final byte rarity) { return _names[rarity]; }
}
