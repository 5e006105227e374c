/*
 * Base for the classes that drive parts of GameActivity's screen. Its setters touch a view only
 * when the value actually changes.
 */
package mitetor.client;

import android.view.View;
import android.widget.TextView;

/**
 * Base of every class that runs a part of GameActivity's screen.
 */
public class ViewManager {

    protected final GameActivity Parent;

    public ViewManager(final GameActivity parent) {
        Parent = parent;
    }

    // BACKGROUND ////////////////////////////////////////////
    /** Integer.MIN_VALUE takes the background away. */
    protected final void setViewBackground(final View view, final int drawableId) {
        // Resource 0 clears the background.
        view.setBackgroundResource((drawableId == Integer.MIN_VALUE) ? 0 : drawableId);
    }

    // TEXT //////////////////////////////////////////////////
    protected final void setTextView(final TextView view, final String text) {
        // Skipping an equal text avoids a needless relayout on every tick.
        if (!text.contentEquals(view.getText())) view.setText(text);
    }

    protected final void setTextView(final TextView view, final String text, final int color) {
        setTextView(view, text);
        // The colour is set on every call, even when the text is unchanged.
        view.setTextColor(color);
    }

    // VISIBILITY ////////////////////////////////////////////
    protected final void setViewVisibility(final View view, final int visibility) {
        // As with text, an unchanged visibility is not set again.
        if (view.getVisibility() != visibility) view.setVisibility(visibility);
    }

}
