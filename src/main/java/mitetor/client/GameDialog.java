/*
 * A panel over one view of GameActivity's layout, shown or hidden through that view's visibility.
 * Hidden means GONE, so the panel takes no space. Subclasses override update, which DialogManager
 * calls each tick only while the panel is visible.
 */
package mitetor.client;

import android.view.View;

import mitetor.library.Ship;

/**
 * A panel of GameActivity's screen that is shown over the HUD.
 */
public class GameDialog extends ViewManager {

    public final View Layout;

    public GameDialog(final GameActivity parent, final int viewId) {
        super(parent);
        Layout = parent.findViewById(viewId);
    }

    public void show() {
        setViewVisibility(Layout, View.VISIBLE);
    }

    public void hide() {
        setViewVisibility(Layout, View.GONE);
    }

    public final boolean isVisible() {
        return Layout.getVisibility() == View.VISIBLE;
    }

    public void update(ClientPlayer myPlayer, Ship myShip, ClientSector mySector) {
    }

}
