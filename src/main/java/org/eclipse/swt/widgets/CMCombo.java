/*
 * Combo that shows each non-null item's display value and maps between a stored value and a
 * ComboItem. A value from setValue decides getComboItem until the user picks an entry; then the
 * selection index decides.
 */
package org.eclipse.swt.widgets;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

public class CMCombo extends Combo {

	/**
	 * getComboItem reads this array at the combo's selection index, so entries map to items by
	 * position.
	 */
	private ComboItem comboItems[];
	/**
	 * Cached result of the last lookup, returned again when a lookup finds no match.
	 */
	private ComboItem comboItem;
	private String value;

	public CMCombo(org.eclipse.swt.widgets.Composite parent, int style, ComboItem[] comboItems,
								boolean selectionEmpty) {
		super(parent, style);
		this.comboItems = comboItems;
		this.removeAll();
		if(comboItems == null || comboItems.length < 0)
			return;
		if(comboItems != null && comboItems.length > 0)
		{
			for(int i = 0; i < comboItems.length; i++)
			{
				if(comboItems[i] == null)
					continue;
				String item = comboItems[i].getDisplayValue();
				if(item != null)
					this.add(item);
			}

		}
		// Unless an empty selection is requested, the first entry starts selected.
		if(!selectionEmpty)
			this.select(0);

		this.addSelectionListener(new SelectionListener() {

			public void widgetDefaultSelected(SelectionEvent e) {}
			// A user pick discards any value given to setValue, so getComboItem falls back to the
			// selection index.
			public void widgetSelected(SelectionEvent e) {
				value = null;
			}

			
		});
	
	}

	public ComboItem getComboItem()
	{
		// A stored non-blank value is resolved by exact match against item values, skipping items
		// whose value is blank.
		if(value != null && !value.trim().equals("")){
			for(int i = 0; i < comboItems.length; i++){
				String itemValue = comboItems[i].getValue();
				if(itemValue != null && !itemValue.trim().equals("")){
					if(itemValue.equals(value)){
						comboItem = comboItems[i];
						break;
					}
				}
			}
		}else{
			// Without a stored value the selected index picks the item; -1, meaning nothing is
			// selected, leaves the cached item unchanged.
			int selectIndex = this.getSelectionIndex();
			if(selectIndex >= 0)
			{
				comboItem = comboItems[selectIndex];
			}
			value = null;
		}

		return comboItem;
	}
	
	/**
	 * Stores the value and shows the matching item's display text; a value that matches no item
	 * shows no item. A null or blank value is stored but leaves the text unchanged.
	 */
	public void setValue(String value){
		this.value = value;
		if(value != null && !value.trim().equals("")){
			comboItem = null;
			for(int i = 0; i < comboItems.length; i++){
				String itemValue = comboItems[i].getValue();
				if(itemValue != null && !itemValue.trim().equals("")){
					if(itemValue.equals(value)){
						comboItem = comboItems[i];
						break;
					}
				}
			}
			if(comboItem != null)
				this.setText(comboItem.getDisplayValue());
			else
				this.deselectAll();
		}
	}

	public void changeItems(ComboItem[] items)
	{
		this.removeAll();
		comboItems = items;
		if (items == null || items.length < 0){
			return;
		}
		if (items != null && items.length > 0){
			for (int i = 0; i < items.length; i++){
				if (items[i] == null){
					continue;
				}
				String item = items[i].getDisplayValue();
				if (item != null){
					this.add(item);
				}
			}
		}
	}

	public void selectValue(String value){
		for (int i = 0; i < comboItems.length; i++){
			// If several items share the value, the last match ends up selected.
			if (comboItems[i].getValue().equals(value)){
				this.select(i);
			}
		}
	}

}
