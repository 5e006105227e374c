/*
 * Tests the StarPort list, its dialog and the item selector. openStarPort starts a game beside
 * StarPort 30 and clicks the first row of the entity list, which opens the StarPort dialog and its
 * sell panel. Inventory changes take effect in the panel only after a tick, and selling writes a
 * frame to the test's server or first asks for confirmation. The last test calls ItemSelector
 * directly on a list of its own.
 */
package mitetor.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import mitetor.library.EquipmentItem;
import mitetor.library.StarPort;

public class StarPortTest extends GameTestCase {

	private static EquipmentItem item(final int id, final int rarity, final int value, final int durability)
	{
		// Builds an item named "Item" plus its ID from rarity, value and durability percent.
		return new EquipmentItem(id, "Item" + id, (byte) rarity, value, (byte) durability);
	}

	/** Starts in game beside StarPort 30 and opens its dialog from the list. */
	private void openStarPort() throws Exception
	{
		start();
		enterGame();
		Game.State.Entities.put(30, new StarPort(30, "Luna"));
		tick();
		row(0).performClick();
		tick();
	}

	private View row(final int index)
	{
		// One row per StarPort, in the entity list.
		return ((LinearLayout) view(R.id.entitylist)).getChildAt(index);
	}

	private String icon(final int index)
	{
		// The selected item shows "[  ]" in place of its durability percent.
		return ((TextView) ((LinearLayout) view(R.id.itemlist)).getChildAt(index)).getText().toString();
	}

	@Test
	public void listRowsFollowTheStarPortsAndOpenTheirDialog() throws Exception
	{
		start();
		enterGame();
		Game.State.Entities.put(30, new StarPort(30, "Luna"));
		Game.State.Entities.put(31, new StarPort(31, "Ceres"));
		tick();
		// Two StarPorts give two rows.
		assertEquals(2, ((LinearLayout) view(R.id.entitylist)).getChildCount());

		// Opening a StarPort closes the open chat and shows the sell panel.
		activity.Dialogs.toggleChat();
		row(0).performClick();
		tick();
		assertFalse(activity.Dialogs.Chat.isVisible());
		assertTrue(activity.Dialogs.Starport.isVisible());
		assertEquals(View.VISIBLE, view(R.id.starportsell).getVisibility());

		// When the StarPorts leave, their rows go, the dialog closes and the sell panel hides.
		Game.State.Entities.remove(30);
		Game.State.Entities.remove(31);
		tick();
		assertEquals(0, ((LinearLayout) view(R.id.entitylist)).getChildCount());
		assertFalse(activity.Dialogs.Starport.isVisible());
		assertEquals(View.GONE, view(R.id.starportsell).getVisibility());
	}

	@Test
	public void longPressRepairsWithCredits() throws Exception
	{
		openServer();
		openStarPort();
		// Cooldown is checked before credits, so this refusal comes first.
		Game.RepairCooldownMS = 500;
		row(0).performLongClick();
		assertEquals("StarPort Repair is on cooldown...", lastEvent());
		Game.RepairCooldownMS = 0;
		row(0).performLongClick();
		assertEquals("StarPort Repair requires Credits...", lastEvent());

		// With credits, the long press sends a one-byte frame and starts the 3000 ms repair
		// cooldown.
		Game.Credits = 100;
		row(0).performLongClick();
		assertArrayEquals(new byte[] { 21 }, readCommand());
		assertEquals(3000, Game.RepairCooldownMS);
		// The hull repair button shares that cooldown.
		view(R.id.button_repair_hull).performClick();
		assertEquals("StarPort Repair is on cooldown...", lastEvent());
	}

	@Test
	public void sellPanelShowsInventoryAndSelection() throws Exception
	{
		openStarPort();
		myShip.Inventory.add(item(1, 0, 1000, 75));
		myShip.Inventory.add(item(2, 2, 20000, 50));
		tick();
		// The first item is selected by default, the second shows "50%".
		assertEquals("[  ]", icon(0));
		assertEquals("50%", icon(1));
		// Sell value is half the durability-scaled value: 1000 at 75% gives 750, half is $375.
		assertEquals("$375", text(R.id.itemview_value));

		((LinearLayout) view(R.id.itemlist)).getChildAt(1).performClick();
		tick();
		// The markers swap; 20000 at 50% gives 10000, half is $5,000, and rarity 2 reads "Rare".
		assertEquals("75%", icon(0));
		assertEquals("[  ]", icon(1));
		assertEquals("Item2", text(R.id.itemview_name));
		assertEquals("Rare", text(R.id.itemview_rarity));
		assertEquals("$5,000", text(R.id.itemview_value));
	}

	@Test
	public void sellSendsCheapItemsAtOnceAndAsksForOthers() throws Exception
	{
		openServer();
		openStarPort();
		// With nothing to sell, no dialog opens and nothing is sent.
		view(R.id.button_sell).performClick();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		myShip.Inventory.add(item(7, 1, 9999, 100));
		tick();
		view(R.id.button_sell).performClick();
		// The command byte 20 is followed by the StarPort ID 30 and item ID 7 as four-byte
		// big-endian ints.
		assertArrayEquals(new byte[] { 20, 0, 0, 0, 30, 0, 0, 0, 7 }, readCommand());

		// Rarity 1 at 9999 sold at once while rarity 2 at 500 asks, so the prompt follows rarity
		// rather than value here.
		myShip.Inventory.set(0, item(8, 2, 500, 100));
		tick();
		view(R.id.button_sell).performClick();
		final AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Really sell this Rare item?", shadowOf(dialog).getMessage().toString());
		// The sale is sent only after confirming and idling the main looper.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertArrayEquals(new byte[] { 20, 0, 0, 0, 30, 0, 0, 0, 8 }, readCommand());
	}

	@Test
	public void itemSelectorOtherCalls() throws Exception
	{
		start();
		final LinearLayout list = new LinearLayout(activity);
		// Wraps the activity's item view, so text() reads what the selector writes into it.
		final ItemView info = new ItemView(activity, view(R.id.itemview));
		final ItemSelector selector = new ItemSelector(activity, list, info);
		final ArrayList<EquipmentItem> items = new ArrayList<EquipmentItem>(Arrays.asList(item(1, 0, 1000, 50), item(2, 4, 8000, 25)));

		// Here the shown value is the actual one: 1000 at 50% gives $500, with the first item
		// selected.
		selector.updateActualCreditValue(list, info, items);
		assertEquals(0, selector.getSelectedIndex());
		assertEquals("$500", text(R.id.itemview_value));
		// 8000 at 25% gives $2,000; rarity 4 reads "Legendary".
		list.getChildAt(1).performClick();
		selector.updateActualCreditValue(list, info, items);
		assertEquals(1, selector.getSelectedIndex());
		assertEquals("$2,000", text(R.id.itemview_value));
		assertEquals("Legendary", text(R.id.itemview_rarity));

		// A shorter list hides the extra row instead of removing it, and selection moves back to
		// 0.
		selector.setCustomItemList(list, info, new ArrayList<EquipmentItem>(items.subList(0, 1)));
		assertEquals(View.GONE, list.getChildAt(1).getVisibility());
		assertEquals(0, selector.getSelectedIndex());
		// Custom text replaces the value while the selected item's name stays.
		selector.setCustomSelectedItemValue(list, info, "10 BlackDollars");
		assertEquals("10 BlackDollars", text(R.id.itemview_value));
		assertEquals("Item1", text(R.id.itemview_name));

		// A null list clears the selection to -1 and blanks the name.
		selector.updateActualCreditValue(list, info, null);
		assertEquals(-1, selector.getSelectedIndex());
		assertEquals("", text(R.id.itemview_name));
	}

}
