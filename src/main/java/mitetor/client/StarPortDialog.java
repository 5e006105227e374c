/*
 * Shows the panel of the StarPort whose ID it was last given and passes my ship and that port to
 * its sell panel each tick. It closes itself once the game state no longer holds a StarPort with
 * that ID.
 */
package mitetor.client;

import mitetor.library.Entity;
import mitetor.library.Ship;
import mitetor.library.StarPort;

/**
 * The dialog of one StarPort, held by its ID; it hides itself when the port is gone.
 */
public class StarPortDialog extends GameDialog {

    private final StarPortSellDialog _sell;
    private int _starPortId = Integer.MIN_VALUE;

    public StarPortDialog(final GameActivity parent) {
        super(parent, R.id.starportdialog);
        _sell = new StarPortSellDialog(parent, Layout.findViewById(R.id.starportsell));
    }

    // SHOW //////////////////////////////////////////////////
    public final void show(final int portId) {
        // The ID is set before showing, so the next tick updates the right port. The plain show
        // keeps whatever ID was set before.
        _starPortId = portId;
        show();
    }

    // HIDE //////////////////////////////////////////////////
    @Override public final void hide() {
        super.hide();
        _sell.hide();
    }

    // UPDATE ////////////////////////////////////////////////
    @Override public final void update(ClientPlayer myPlayer, Ship myShip, ClientSector mySector) {
        final Entity port = Game.State.getEntity(_starPortId);
        if (port instanceof StarPort) {
            _sell.update(myShip, (StarPort)port);
        } else {
            hide();
        }
    }

}
