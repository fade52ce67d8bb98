/*
 * Button subclass whose titled constructors set the text and then apply ThemeUtil button styling,
 * optionally at a given width and height; the two-argument constructor applies no styling.
 */
package org.eclipse.swt.widgets;

import com.veldanex.server.util.ThemeUtil;

/**
 * Custom Button
 * @see com.veldanex.server.util.ThemeUtil
 */
/**
 * 创建按钮的时候，设置为CMButton
 */
public class CMButton extends Button {

	public CMButton(CMComposite parent, int style) {
		super(parent, style);
	}

	public CMButton(Composite parent, int style, String title) {
		super(parent, style);
		this.setText(title);
		ThemeUtil.renderButton(this, title);
	}

	public CMButton(Composite parent, int style, String title, int width, int height) {
		super(parent, style);
		this.setText(title);
		ThemeUtil.renderButton(this, title, width, height);
	}

}
