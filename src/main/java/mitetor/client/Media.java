/*
 * Maps an item's rarity to its icon drawable by array index; a rarity outside 0 to 4 throws.
 */
package mitetor.client;

import mitetor.library.EquipmentItem;

public final class Media {

	// one icon per rarity, from Common (0) to Legendary (4)
	private static final int[] _itemIcons = new int[] {
		R.drawable.item_common, R.drawable.item_uncommon, R.drawable.item_rare,
		R.drawable.item_epic, R.drawable.item_legendary };

	public static final int getItemIconId(final EquipmentItem item)
	{
		return _itemIcons[item.Rarity];
	}

}
