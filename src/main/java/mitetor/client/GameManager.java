/*
 * A part of the screen with one update method per screen mode. GameActivity calls the game update
 * each tick with my player, ship and sector, and calls the main-menu update otherwise.
 */
package mitetor.client;

import mitetor.library.Ship;

/**
 * A part of the screen that GameActivity updates in each mode.
 */
public abstract class GameManager extends ViewManager {

    public GameManager(final GameActivity parent) {
        super(parent);
    }

    public abstract void updateModeSplash();
    public abstract void updateModeMainMenu();
    public abstract void updateModeGame(ClientPlayer myPlayer, Ship myShip, ClientSector mySector);

}
