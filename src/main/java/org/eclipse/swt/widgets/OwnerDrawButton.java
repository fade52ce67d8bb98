package org.eclipse.swt.widgets;

/**
 * Base of the buttons whose face is painted by their own paint listener (GradientButton): a
 * Button, so the listeners can cast the event source to Button.
 */
public class OwnerDrawButton extends Button {

	public OwnerDrawButton(Composite parent, int style) {
		super(parent, style);
	}

}
