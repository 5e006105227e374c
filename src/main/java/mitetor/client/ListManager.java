/*
 * Keeps the entity list in step with the game state, one row per StarPort, with a mark-and-sweep
 * pass on each game tick. All rows are first unmarked. Each port then has its row shown, or
 * created if it has none. Rows still unmarked at the end are taken off the screen and out of the
 * table.
 */
package mitetor.client;

import android.widget.LinearLayout;

import java.util.Hashtable;
import java.util.Iterator;

import mitetor.library.Entity;
import mitetor.library.Ship;
import mitetor.library.StarPort;

/**
 * Keeps one row in the entity list for each StarPort in the game state.
 */
public class ListManager extends GameManager {

    private final LinearLayout _list;
    /**
     * Rows are keyed by entity ID, so a port keeps the same row from tick to tick.
     */
    private final Hashtable<Integer, StarPortListItem> _starPorts = new Hashtable<Integer, StarPortListItem>();

    public ListManager(final GameActivity parent) {
        super(parent);
        _list = (LinearLayout)parent.findViewById(R.id.entitylist);
    }

    // MODE METHODS //////////////////////////////////////////

    @Override public void updateModeSplash() {
        // Nothing to do here
    }

    @Override public void updateModeMainMenu() {
        // Nothing to do here
    }

    @Override public void updateModeGame(ClientPlayer myPlayer, Ship myShip, ClientSector mySector) {
        for (StarPortListItem item : _starPorts.values()) item.Updated = false;
        // Show each port, adding a row for a new one
        for (Entity entity : Game.State.Entities.values()) {
            if (!(entity instanceof StarPort)) continue;
            StarPortListItem item = _starPorts.get(entity.ID);
            if (item == null) {
                item = new StarPortListItem(Parent);
                _starPorts.put(entity.ID, item);
                _list.addView(item.Layout);
            }
            // A row survives the sweep only if its Updated is true after this call.
            item.show((StarPort)entity);
        }
        // Remove the rows whose port has gone
        final Iterator<StarPortListItem> i = _starPorts.values().iterator();
        while (i.hasNext()) {
            final StarPortListItem item = i.next();
            if (!item.Updated) {
                _list.removeView(item.Layout);
                // Removing through the iterator avoids a ConcurrentModificationException on the
                // table's values.
                i.remove();
            }
        }
    }

}
