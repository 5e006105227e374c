/*
 * Checks item values against durability: max value is the stored 10000, actual value scales by
 * durability (75% gives 7500), and StarPort sell value is half of that, 3750. At durability 0 the
 * item sells for 0 and tags "0%".
 */
package mitetor.library;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EquipmentItemTest {

	@Test
	public void valuesFollowDurability()
	{
		final EquipmentItem item = new EquipmentItem(1, "Laser", (byte) 3, 10000, (byte) 75);
		assertEquals(10000, item.getMaxCreditValue());
		assertEquals(7500, item.getActualCreditValue());
		assertEquals(3750, item.getStarPortSellValue());
		assertEquals("75%", item.getIconTag());
		assertEquals("Epic", ItemRarity.getName(item.Rarity));
		assertEquals("-1,234", StringUtility.getCommas(-1234));

		final EquipmentItem broken = new EquipmentItem(2, "Drill", (byte) 0, 999, (byte) 0);
		assertEquals(0, broken.getStarPortSellValue());
		assertEquals("0%", broken.getIconTag());
	}

}
