/*
 * Shows a chain of up to four read-only combos for picking a commodity type level by level, and
 * keeps the id of the deepest chosen type in value. Choosing an item loads its children into the
 * next combo and hides the combos below that one. The next combo is shown only when it receives
 * more than one item. An empty choice falls back to the id chosen one level up. setValue works in
 * the other direction: it walks from a type up through its parents to rebuild the path, then fills
 * and selects each level.
 */
package org.eclipse.swt.widgets;

import com.veldanex.server.po.CommondityType;
import com.veldanex.server.service.CommondityTypeService;
import com.veldanex.server.service.ServiceFactory;

import org.apache.commons.lang.StringUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;

public class MoreCMCombo extends Composite {

	private CommondityTypeService typeService;
	
	/**
	 * Holds the four combos in level order, so index i holds level i+1 in setValue.
	 */
	private CMCombo[] comboArray;
	
	private CMCombo com1;
	
	private CMCombo com2;
	
	private CMCombo com3;
	
	private CMCombo com4;
	
	/**
	 * Id of the deepest type picked; empty when nothing is chosen.
	 */
	private String value = "";
	
	public MoreCMCombo(Composite parent, int style) {
		super(parent, style);
		
		typeService = ServiceFactory.getInstance().getCommondityTypeService();
		
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 4;
		gridLayout.horizontalSpacing = 0;
		gridLayout.verticalSpacing = 0;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		this.setLayout(gridLayout);
		
		// One GridData shared by all four combos gives each the same 40 by 19 size hint.
		GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
		gridData.heightHint = 19;
		gridData.widthHint = 40;
		com1 = new CMCombo(this, SWT.READ_ONLY, null, false);
		com1.setLayoutData(gridData);
		// The first level is loaded with parent id ""; the other combos stay hidden and unfilled
		// until a selection fills them.
		setData(com1, "");
		com1.addMouseListener(new MouseAdapter(){
			@Override
			public void mouseDown(MouseEvent e){
				// Pressing the first combo clears value before any new selection sets it.
				value = "";
			}
		});
		com2 = new CMCombo(this,SWT.READ_ONLY, null, false);
		com2.setLayoutData(gridData);
		com2.setVisible(false);
		com3 = new CMCombo(this,SWT.READ_ONLY, null, false);
		com3.setLayoutData(gridData);
		com3.setVisible(false);
		com4 = new CMCombo(this,SWT.READ_ONLY, null, false);
		com4.setLayoutData(gridData);
		com4.setVisible(false);
		
		comboArray = new CMCombo[]{com1,com2,com3,com4};
		this.buildListener();
	}
	
	/**
	 * Replaces the items and selects the first one only when the service returns some; on null or
	 * empty, the combo keeps its old items. Returns the item count, or 0 for null.
	 */
	private int setData(CMCombo combo,String parId){
		ComboItem[] items = typeService.getTypesByParTypeId(parId);
		if (items!=null && items.length>0) {
			combo.changeItems(items);
			combo.select(0);
		}
		return items!=null?items.length:0;
	}
	
	private void buildListener(){
		com1.addSelectionListener(new SelectionAdapter(){
			@Override
			public void widgetSelected(SelectionEvent e){
				ComboItem item = com1.getComboItem();
				if (item!=null && StringUtils.isNotEmpty(item.getValue())) {
					int n = setData(com2, item.getValue());
					// A lone child is not offered as a choice: with 1 item the combo stays hidden
					// even though it holds that item.
					if (n>1) {
						com2.setVisible(true);
					}else{
						com2.setVisible(false);
					}
					value = item.getValue();
				}else{
					com2.setVisible(false);
					value = "";
				}
				com3.setVisible(false);
				com4.setVisible(false);
			}
		});
		
		com2.addSelectionListener(new SelectionAdapter(){
			@Override
			public void widgetSelected(SelectionEvent e){
				ComboItem item = com2.getComboItem();
				if (item!=null && StringUtils.isNotEmpty(item.getValue())) {
					int n = setData(com3, item.getValue());
					if (n>1) {
						com3.setVisible(true);
					}else{
						com3.setVisible(false);
					}
					value = item.getValue();
				}else{
					com3.setVisible(false);
					// An empty choice falls back to the level above, so value keeps the parent's
					// id.
					value = com1.getComboItem().getValue();
				}
				com4.setVisible(false);
			}
		});
		
		com3.addSelectionListener(new SelectionAdapter(){
			@Override
			public void widgetSelected(SelectionEvent e){
				ComboItem item = com3.getComboItem();
				if (item!=null && StringUtils.isNotEmpty(item.getValue())) {
					int n = setData(com4, item.getValue());
					if (n>1) {
						com4.setVisible(true);
					}else{
						com4.setVisible(false);
					}
					value = item.getValue();
				}else{
					com4.setVisible(false);
					value = com2.getComboItem().getValue();
				}
			}
		});
		
		com4.addSelectionListener(new SelectionAdapter(){
			@Override
			public void widgetSelected(SelectionEvent e){
				ComboItem item = com4.getComboItem();
				if (item!=null && StringUtils.isNotEmpty(item.getValue())) {
					value = item.getValue();
				}else{
					value = com3.getComboItem().getValue();
				}
			}
		});
	}
	
	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		CommondityType type = (CommondityType)typeService.find(CommondityType.class, value);
		// The array length is the type's level. A level-3 type fills slot 2, then slots 1 and 0
		// through getParTypeByType, going upward.
		CommondityType[] typePath = new CommondityType[type.getLevel()];
		typePath[type.getLevel()-1] = type;
		for (int i=typePath.length-2; i>=0; i--) {
			typePath[i] = typeService.getParTypeByType(typePath[i+1]);
		}
		
		// Combos below the new path do not keep showing an earlier value.
		for (int i=typePath.length; i<comboArray.length; i++) {
			comboArray[i].setVisible(false);
		}
		setData(com1, "");
		com1.selectValue(typePath[0].getId());
		for (int i=1; i<typePath.length; i++) {
			comboArray[i].setVisible(true);
			setData(comboArray[i], typePath[i-1].getId());
			comboArray[i].selectValue(typePath[i].getId());
		}
		// If the path is shorter than four and the last type has children, the next combo is shown
		// with them. value still stays at the chosen type, even though setData selects that
		// combo's first item.
		if (typePath.length<4 && typeService.getTypeArrayByParTypeId(typePath[typePath.length-1].getId()).length>0) {
			comboArray[typePath.length].setVisible(true);
			setData(comboArray[typePath.length], typePath[typePath.length-1].getId());
		}
		this.value = type.getId();
	}

	
	
}
