/*
 * Group subclass whose second constructor sets the group's title text.
 */
package org.eclipse.swt.widgets;

/**
 * Custom Group
 */
public class CMGroup extends Group {

	public CMGroup(Composite parent, int style) {
		super(parent, style);
	}

	public CMGroup(Composite parent, int style, String title) {
		super(parent, style);
		this.setText(title);
	}
	
}
