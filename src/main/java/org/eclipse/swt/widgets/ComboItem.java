package org.eclipse.swt.widgets;

/**
 * 下拉框选项: the text shown in the combo and the value it stands for.
 */
public class ComboItem {

	private String displayValue;	// 显示值

	private String value;			// 实际值

	public ComboItem(String displayValue, String value) {
		this.displayValue = displayValue;
		this.value = value;
	}

	public String getDisplayValue() {
		return displayValue;
	}

	public String getValue() {
		return value;
	}

}
