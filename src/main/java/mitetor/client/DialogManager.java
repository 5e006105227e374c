/*
 * Creates each game dialog once over its view in GameActivity's layout and keeps them all in one
 * array, so hiding and per-tick updates can walk every dialog. A toggle hides its dialog if it is
 * open; otherwise it hides every other dialog and then shows it. Only visible dialogs receive the
 * tick update, so hidden ones do no work.
 */
package mitetor.client;

import mitetor.library.Ship;

/**
 * Holds GameActivity's dialogs; at most one is shown by the toggles.
 */
public final class DialogManager {

    public final GameDialog Chat;
    public final GameDialog AuctionHouse;
    public final GameDialog Purchase;
    public final GameDialog Jump;
    public final HelpDialog Help;
    public final StarPortDialog Starport;
    private final GameDialog[] _dialogs;

    public DialogManager(final GameActivity parent) {
        Chat = new GameDialog(parent, R.id.chatdialog);
        AuctionHouse = new GameDialog(parent, R.id.ahdialog);
        Purchase = new GameDialog(parent, R.id.purchasedialog);
        Jump = new GameDialog(parent, R.id.jumpdialog);
        Help = new HelpDialog(parent);
        Starport = new StarPortDialog(parent);
        // A dialog must be in this array to be hidden by the toggles and updated each tick.
        _dialogs = new GameDialog[] { Chat, AuctionHouse, Purchase, Jump, Help, Starport };
    }

    // HIDE //////////////////////////////////////////////////
    /** Hides every dialog but keep; null hides all. */
    public final void hideDialogs(final GameDialog keep) {
        for (GameDialog dialog : _dialogs) {
            if (dialog != keep) dialog.hide();
        }
    }

    // TOGGLE ////////////////////////////////////////////////
    public final void toggleChat() { toggle(Chat); }
    public final void toggleAuctionHouse() { toggle(AuctionHouse); }
    public final void togglePurchases() { toggle(Purchase); }

    private void toggle(final GameDialog dialog) {
        if (dialog.isVisible()) {
            dialog.hide();
        } else {
            // Hiding the others first keeps at most one open. For example, with Chat open,
            // toggleAuctionHouse hides Chat and then shows the auction house.
            hideDialogs(dialog);
            dialog.show();
        }
    }

    // HELP //////////////////////////////////////////////////
    public final void showPlayerStatPage(final ClientPlayer player) {
        // Unlike the toggles, this leaves any other open dialog visible.
        Help.show();
        Help.load(WebFiles.PlayerStatPage + player.Name);
    }

    // INFO MODE /////////////////////////////////////////////
    public final void setInfoMode(final boolean infoMode) {
        GameSurfaceView.InfoMode = infoMode;
        // Leaving info mode also drops the chosen sector.
        if (!infoMode) GameSurfaceView.InfoSector = null;
    }

    // UPDATE ////////////////////////////////////////////////
    public final void update(final ClientPlayer myPlayer, final Ship myShip, final ClientSector mySector) {
        for (GameDialog dialog : _dialogs) {
            if (dialog.isVisible()) dialog.update(myPlayer, myShip, mySector);
        }
    }

}
