/*
 * Shows a yes-or-no question as soon as it is constructed and queues the matching command on the
 * shared network link when the player chooses; nothing is kept once the dialog closes.
 */
package mitetor.client;

import android.app.AlertDialog;
import android.content.DialogInterface;

import mitetor.library.Command;

/**
 * Asks the text as a question. Accept sends the accept command; Decline sends the decline command
 * when there is one.
 */
public class AcceptDeclineCommandDialog {

    public AcceptDeclineCommandDialog(final GameActivity parent, final String text, final Command accept, final Command decline) {
        new AlertDialog.Builder(parent)
        .setMessage(text)
        .setPositiveButton("Accept", new DialogInterface.OnClickListener() { @Override public void onClick(DialogInterface dialog, int which) {
            Game.Network.send(accept);
        }})
        .setNegativeButton("Decline", new DialogInterface.OnClickListener() { @Override public void onClick(DialogInterface dialog, int which) {
            // With no decline command this button only closes the dialog.
            if (decline != null) Game.Network.send(decline);
        }})
        .show();
    }

}
