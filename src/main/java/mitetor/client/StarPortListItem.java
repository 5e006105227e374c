/*
 * List row for one StarPort: a tap opens that port's dialog, and a long press asks the server for
 * a hull repair paid with Credits, after checking a local cooldown and the Credits balance.
 */
package mitetor.client;

import mitetor.library.Entity;
import mitetor.library.RequestRepairStarPort;
import mitetor.library.StarPort;

public class StarPortListItem extends ListItem {

    public StarPortListItem(GameActivity parent) {
        // Initialize
        super(parent, R.layout.starportlistitem);
        // Set View Backgrounds
        setViewBackground(Layout, R.drawable.frame_minor_blue_grey);
    }

    // SHOW //////////////////////////////////////////////////
    public final void show(StarPort port) {
        // Only the port's ID is kept, not the StarPort object, and the row is flagged as updated.
        Updated = true;
        EntityID = port.ID;
    }

    // CLICK /////////////////////////////////////////////////
    @Override protected void onClick(Entity entity) {
        Parent.Dialogs.hideDialogs(null);
        Parent.Dialogs.Starport.show(entity.ID);
    }

    // LONG CLICK ////////////////////////////////////////////
    @Override protected void onLongClick(Entity entity) {
        // Repair on cooldown?
        if (Game.RepairCooldownMS > 0) {
            Parent.addEvent("StarPort Repair is on cooldown...", (byte) 0);
        }
        // Have Credits?
        else if (Game.Credits > 0) {
            Sound.info();
            Parent.addEvent("[g]Repairing from StarPort with Credits...", (byte) 8);
            // Starting the 3000 ms cooldown here, before any reply arrives, sends further long
            // presses to the cooldown branch while the value stays above zero.
            Game.RepairCooldownMS = 3000;
            Game.Network.send(new RequestRepairStarPort());
            return;
        }
        // No Credits?
        else {
            Parent.addEvent("StarPort Repair requires Credits...", (byte) 1);
        }
        // Only the cooldown and no-Credits branches reach this alert; the success branch returns
        // early and plays the info sound instead.
        Sound.alert();
    }

}
