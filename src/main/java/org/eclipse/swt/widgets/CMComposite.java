/*
 * Composite subclass; the three-argument constructor also paints the theme's view background
 * color.
 */
package org.eclipse.swt.widgets;

import com.veldanex.server.util.ThemeUtil;

/**
 * Custom Composite
 */
public class CMComposite extends Composite {

	public CMComposite() {
		super();
	}

	public CMComposite(Composite parent, int style) {
		super(parent, style);
	}

	public CMComposite(Composite parent, int style, boolean hasColor) {
		super(parent, style);
		this.setBackground(ThemeUtil.BG_COLOR_VIEW);
	}

}
