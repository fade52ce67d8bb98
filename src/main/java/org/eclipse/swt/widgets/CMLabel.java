/*
 * Label subclass with an optional constructor that sets its text.
 */
package org.eclipse.swt.widgets;

public class CMLabel extends Label {

	public CMLabel(Composite parent, int style) {
		super(parent, style);
	}

	public CMLabel(Composite parent, int style, String text) {
		super(parent, style);
		this.setText(text);
	}

}
