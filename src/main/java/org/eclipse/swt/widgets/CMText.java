/*
 * Text subclass whose second constructor sets the tooltip text.
 */
package org.eclipse.swt.widgets;

public class CMText extends Text {

	public CMText(Composite parent, int style) {
		super(parent, style);
	}
	
	public CMText(Composite parent, int style, String toolTipText) {
		super(parent, style);
		this.setToolTipText(toolTipText);
	}

}
