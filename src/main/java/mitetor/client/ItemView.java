/*
 * Fills the three text fields of one item row. They are found inside the given layout, not the
 * whole activity, so several rows can share the same view IDs.
 */
package mitetor.client;

import android.view.View;
import android.widget.TextView;

import mitetor.library.EquipmentItem;
import mitetor.library.ItemRarity;

/**
 * Shows one item's name, rarity and a value text.
 */
public class ItemView extends ViewManager {

    private final TextView _name;
    private final TextView _rarity;
    private final TextView _value;

    public ItemView(final GameActivity parent, final View layout) {
        super(parent);
        _name = (TextView)layout.findViewById(R.id.itemview_name);
        _rarity = (TextView)layout.findViewById(R.id.itemview_rarity);
        _value = (TextView)layout.findViewById(R.id.itemview_value);
    }

    public final void clear() {
        setTextView(_name, "");
        setTextView(_rarity, "");
        setTextView(_value, "");
    }

    /**
     * The rarity name comes from ItemRarity, so the item's rarity must be 0 to 4.
     */
    public final void update(final EquipmentItem item, final String value) {
        setTextView(_name, item.Name);
        setTextView(_rarity, ItemRarity.getName(item.Rarity));
        setTextView(_value, value);
    }

}
