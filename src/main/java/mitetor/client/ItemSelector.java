/*
 * Keeps a row of TextView icons in step with a list of equipment items, reusing child views,
 * adding new ones when the list grows and hiding the rest. One index marks the selected item,
 * drawn as a large green bracket centred on its icon, while the others show their icon tag small
 * at the bottom right. Callers pass the same LinearLayout and ItemView to each call, and the
 * selected item's value text goes to the ItemView.
 */
package mitetor.client;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import mitetor.library.EquipmentItem;
import mitetor.library.StringUtility;

public class ItemSelector extends ViewManager {

	/**
	 * Shared by every icon of every instance; each constructor sets its margins again.
	 */
	private static final LinearLayout.LayoutParams _params = new LinearLayout.LayoutParams
		(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	private final int _standardGravity = (Gravity.BOTTOM | Gravity.RIGHT);
	private final int _focusGravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;
	private EquipmentItem _selectedItem;
	/**
	 * -1 means nothing is selected.
	 */
	private int _selectedIndex;

	public ItemSelector(final GameActivity parent, LinearLayout itemList, ItemView itemInfo)
	{
		super(parent);
		_params.setMargins(2, 0, 2, 0);
		clear(itemList, itemInfo);
	}

	public final void clear(LinearLayout itemList, ItemView itemInfo)
	{
		itemInfo.clear();

		_selectedItem = null;
		_selectedIndex = -1;

		for(int i = 0; i < itemList.getChildCount(); i++)
		{
			TextView icon = (TextView) itemList.getChildAt(i);
			initIcon(icon);
		}
	}

	private final void initIcon(TextView icon)
	{
		// Every icon starts hidden, blank and in the small bottom-right style.
		setViewBackground(icon, Integer.MIN_VALUE);
		setTextView(icon, "", Color.WHITE);
		icon.setLayoutParams(_params);
		icon.setGravity(_standardGravity);
		icon.setTextSize(14.0f);
		icon.setTypeface(null, Typeface.BOLD);
		setViewVisibility(icon, View.GONE);
        icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try
				{
					// A tap only records the index held in the icon's tag; the highlight and
					// _selectedItem follow on the next setTextViews call.
					_selectedIndex = (Integer) v.getTag();
					Sound.beep();
				} catch (Exception e) { e.printStackTrace(); }
			}
		});
	}

	public final EquipmentItem getSelectedItem()
	{
		return _selectedItem;
	}

	public final int getSelectedIndex()
	{
		return _selectedIndex;
	}

	public final void updateStarPortValue(LinearLayout itemList, ItemView itemInfo, ArrayList<EquipmentItem> itemsForSale)
	{
		if (itemsForSale != null)
		{
			setTextViews(itemList, itemsForSale);

			// The star port sell value is shown here, while updateActualCreditValue shows the
			// actual credit value; a null list resets the row and the ItemView.
			if (_selectedItem != null)
				itemInfo.update(_selectedItem, "$" + StringUtility.getCommas(_selectedItem.getStarPortSellValue()));
			else
				itemInfo.clear();
		}
		else
			clear(itemList, itemInfo);
	}

	public final void updateActualCreditValue(LinearLayout itemList, ItemView itemInfo, ArrayList<EquipmentItem> itemsForSale)
	{
		if (itemsForSale != null)
		{
			setTextViews(itemList, itemsForSale);

			if (_selectedItem != null)
				itemInfo.update(_selectedItem, "$" + StringUtility.getCommas(_selectedItem.getActualCreditValue()));
			else
				itemInfo.clear();
		}
		else
			clear(itemList, itemInfo);
	}

	public final void setCustomItemList(LinearLayout itemList, ItemView itemInfo, ArrayList<EquipmentItem> items)
	{
		// Unlike the value updates, this leaves the ItemView untouched; setCustomSelectedItemValue
		// supplies its text.
		if (items != null)
			setTextViews(itemList, items);
		else
			clear(itemList, itemInfo);
	}

	public final void setCustomSelectedItemValue(LinearLayout itemList, ItemView itemInfo, String value)
	{
		if (_selectedItem != null)
			itemInfo.update(_selectedItem, value);
		else
			itemInfo.clear();
	}

	private final void setTextViews(LinearLayout itemList, ArrayList<EquipmentItem> items)
	{
		//add new entries as necessary
		while (items.size() > itemList.getChildCount())
		{
			TextView icon = new TextView(Parent);
			initIcon(icon);
			// The tag is the child's position, set before addView, so it equals the index the icon
			// will occupy.
			icon.setTag(new Integer(itemList.getChildCount()));
			itemList.addView(icon);
		}

		// Clamps the selection to the new list: index 5 with 3 items becomes 2, -1 with a nonempty
		// list becomes 0, and an empty list always ends at -1.
		if (_selectedIndex >= items.size())
			_selectedIndex = items.size() - 1;
		else
		if (items.size() > 0 && _selectedIndex < 0)
			_selectedIndex = 0;

		_selectedItem = null;
		int index;

		//update all the textviews
		for (index = 0; index < items.size(); index++)
		{
			EquipmentItem item = items.get(index);
			TextView icon = (TextView) itemList.getChildAt(index);
			setViewBackground(icon, Media.getItemIconId(item));
			setViewVisibility(icon, View.VISIBLE);

			if (index == _selectedIndex)
			{
				_selectedItem = item;
				setTextView(icon, "[  ]", Color.GREEN);

				// The gravity check also stands for the text size, so both change only when an
				// icon switches style.
				if (icon.getGravity() != _focusGravity)
				{
					icon.setGravity(_focusGravity);
					icon.setTextSize(24.0f);
				}
			}
			else
			{
				setTextView(icon, item.getIconTag(), Color.WHITE);

				if (icon.getGravity() != _standardGravity)
				{
					icon.setGravity(_standardGravity);
					icon.setTextSize(14.0f);
				}
			}
		}

		//hide textviews as needed
		for (; index < itemList.getChildCount(); index++)
		{
			TextView icon = (TextView) itemList.getChildAt(index);
			setViewBackground(icon, Integer.MIN_VALUE);

			if (icon.getGravity() != _standardGravity)
			{
				icon.setGravity(_standardGravity);
				icon.setTextSize(14.0f);
			}

			setTextView(icon, "", Color.WHITE);
			setViewVisibility(icon, View.GONE);
		}

		// After the clamping above, _selectedItem can be null here only when the list is empty.
		if (_selectedItem == null)
			_selectedIndex = -1;
	}

}
