/*
 * A tappable row view for the entity list, created unattached so the list manager can add it. Taps
 * and long presses look the entity up by EntityID at that moment and pass it to the subclass.
 */
package mitetor.client;

import android.view.View;

import mitetor.library.Entity;

/**
 * One row of the entity list, held by its entity's ID. A tap or a long press reaches the entity
 * only while the game state still holds it.
 */
public abstract class ListItem extends ViewManager {

    public final View Layout;
    /**
     * ListManager clears this before each pass; a row still false after the pass is removed.
     */
    public boolean Updated = false;
    public int EntityID = Integer.MIN_VALUE;

    public ListItem(final GameActivity parent, final int layoutId) {
        super(parent);
        Layout = parent.getLayoutInflater().inflate(layoutId, null);
        Layout.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
            final Entity entity = Game.State.getEntity(EntityID);
            if (entity != null) ListItem.this.onClick(entity);
        }});
        Layout.setOnLongClickListener(new View.OnLongClickListener() { @Override public boolean onLongClick(View v) {
            final Entity entity = Game.State.getEntity(EntityID);
            if (entity != null) ListItem.this.onLongClick(entity);
            // Returning true consumes the long press, so the tap handler does not also run.
            return true;
        }});
    }

    protected abstract void onClick(Entity entity);
    protected abstract void onLongClick(Entity entity);

}
