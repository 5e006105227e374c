/*
 * Panel for selling inventory items and buying a hull repair at one StarPort. update() shows the
 * panel, stores the port's ID and refills the item selector from the ship's inventory; hide()
 * hides it, clears the selector and resets the stored ID. The Sell button looks the port up again
 * from that ID when pressed, so a port no longer in the game state makes the press fail with an
 * alert. The Repair button sends the same Credits-paid repair request as a long press on a
 * StarPort list row.
 */
package mitetor.client;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import mitetor.library.EquipmentItem;
import mitetor.library.ItemRarity;
import mitetor.library.RequestItemSell;
import mitetor.library.RequestRepairStarPort;
import mitetor.library.Ship;
import mitetor.library.StarPort;

public class StarPortSellDialog extends ViewManager {

    // Other Views
    private final View _layout;
    // View References
    final LinearLayout _itemList;
    final ItemView _itemView;
    private final ItemSelector _selector;
    // Buttons
    private final Button _sell;
    private final Button _repair;
    // Tags
    private int _starPortId;

    public StarPortSellDialog(final GameActivity parent, View layout) {
        super(parent);

        // Initialize Layout
        _layout = layout;

        // Initialize References
        _itemList = (LinearLayout)layout.findViewById(R.id.itemlist);
        _itemView = new ItemView(parent, layout.findViewById(R.id.itemview));
        // The selector fills _itemList and shows the chosen item in _itemView; the same two views
        // are passed to it again on clear and update.
        _selector = new ItemSelector(parent, _itemList, _itemView);

        // Hook buttons up to listeners
        _sell = (Button)layout.findViewById(R.id.button_sell);
        _repair = (Button)layout.findViewById(R.id.button_repair_hull);
        _sell.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
            try {
                // Reject bad selections
                final StarPort port = (StarPort)Game.State.getEntity(_starPortId);
                final Ship myShip = Game.getMyShip();
                final EquipmentItem item = _selector.getSelectedItem();
                // If the ship, the port or a selected item is missing, the press only alerts and
                // nothing is sent.
                if ((myShip == null) || (port == null) || (item == null)) {
                    Sound.alert(); return;
                }
                // Send Command
                final RequestItemSell request = new RequestItemSell(port.ID);
                request.Item = item;
                // Low rarity items without high credit value are sold w/o confirmation
                if ((item.Rarity < 2) && (item.getMaxCreditValue() < 10000)) {
                    Game.Network.send(request);
                }
                // Otherwise ask for confirmation
                else {
                    // The prepared request is handed to the dialog instead of being sent here, so
                    // this branch sends nothing itself.
                    new AcceptDeclineCommandDialog(Parent, "Really sell this "
                            + ItemRarity.getName(item.Rarity) + " item?", request, null);
                }
                // The beep plays on both paths, whether the request went out directly or a
                // confirmation dialog opened.
                Sound.beep();
            } catch (Exception e) { e.printStackTrace(); }
        }});
        // Uses the same Game.RepairCooldownMS and Credits checks as the list row's long press, and
        // the repair request carries no port ID, unlike the sell request.
        _repair.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
            try {
                // Repair on cooldown?
                if (Game.RepairCooldownMS > 0) {
                    Parent.addEvent("StarPort Repair is on cooldown...", (byte) 0);
                }
                // Have Credits?
                else if (Game.Credits > 0) {
                    Sound.info();
                    Parent.addEvent("[g]Requesting StarPort Repair...", (byte) 8);
                    Game.RepairCooldownMS = 3000;
                    Game.Network.send(new RequestRepairStarPort());
                    return;
                }
                // No Credits?
                else {
                    Parent.addEvent("StarPort Repair requires Credits...", (byte) 1);
                }
                Sound.alert();
            } catch (Exception e) { e.printStackTrace(); }
        }});
    }

    // HIDE //////////////////////////////////////////////////
    public final void hide() {
        setViewVisibility(_layout, View.GONE);
        _selector.clear(_itemList, _itemView);
        // Integer.MIN_VALUE marks that no port is stored until the next update().
        _starPortId = Integer.MIN_VALUE;
    }

    // UPDATE ////////////////////////////////////////////////
    public final void update(final Ship myShip, final StarPort port) {
        // myShip and port are dereferenced without checks, so callers must pass non-null values;
        // the item list is rebuilt from the ship's Inventory on every call.
        setViewVisibility(_layout, View.VISIBLE);
        _starPortId = port.ID;
        _selector.updateStarPortValue(_itemList, _itemView, myShip.Inventory);
    }

}
