/*
 * JFace dialog base that themes its content area and button bar with ThemeUtil colors.
 * createDialogArea forces background inheritance and reapplies input widget colors on each shell
 * activation. It also calls the performAfterActivated hook, and on disposal frees the button
 * images and foreground colors in the area. createButtonBar lets subclasses add buttons, renders
 * each at 71 by 25 pixels and centers them with equal side margins.
 */
package org.eclipse.swt.widgets;

import com.veldanex.server.util.ThemeUtil;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.window.IShellProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.ShellAdapter;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;

public class CMDialog extends Dialog {

	protected CMDialog(Shell parentShell) {
		super(parentShell);
	}

	public CMDialog(IShellProvider parentShell) {
		super(parentShell);
	}
	
	@Override
	protected Control createDialogArea(final Composite parent) {
		parent.setBackground(ThemeUtil.BG_COLOR_VIEW);
		// INHERIT_FORCE makes children draw the parent's background instead of their own defaults.
		parent.setBackgroundMode(SWT.INHERIT_FORCE);
		final Shell shell = parent.getShell();
		shell.addShellListener(new ShellAdapter() {
			public void shellActivated(ShellEvent e) {
				ThemeUtil.setInputWidgetBgColor(parent);
				super.shellActivated(e);
			}
		});
		parent.addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(DisposeEvent e) {
				recursionDisposeColor(parent);
			}
		});
		this.getShell().addShellListener(new ShellAdapter() {
			public void shellActivated(ShellEvent e) {
				performAfterActivated();
			}
		});
		return super.createDialogArea(parent);
	}
	
	/**
	 * Empty hook run on each shell activation; override it to act once the dialog is shown.
	 */
	protected void performAfterActivated() {
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
	}
	
	@Override
	protected Control createButtonBar(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		// JFace's createButton increments numColumns for each button added, so starting at zero
		// yields one column per button.
		layout.numColumns = 0;
		layout.makeColumnsEqualWidth = true;
		layout.marginHeight = convertVerticalDLUsToPixels(7);
		layout.horizontalSpacing = convertHorizontalDLUsToPixels(4);
		layout.verticalSpacing = convertVerticalDLUsToPixels(4);
		composite.setLayout(layout);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		composite.setLayoutData(data);
		composite.setFont(parent.getFont());
		composite.setBackground(ThemeUtil.BG_COLOR_VIEW);
		
		createButtonsForButtonBar(composite);

		// center the buttons: margin derived from their total width
		int buttonTotalWidth = 0;
		Control[] children = composite.getChildren();
		if( children != null ){
			for( Control child : children ){
				if( child instanceof Button ){
					ThemeUtil.renderButton((Button)child, ((Button)child).getText(), 71, 25);
					buttonTotalWidth += 71;
				}
			}
			// Example: two buttons with 8-pixel spacing give 142 + 8 = 150; an initial width of
			// 400 then gives a margin of (400 - 20 - 150) / 2 = 115.
			buttonTotalWidth += (layout.horizontalSpacing*(children.length-1));
		}
		layout.marginWidth = (this.getInitialSize().x - 20 - buttonTotalWidth)/2;
		return composite;
	}
	
	protected void disableChildren(Composite parent){
		Control[] children = parent.getChildren();
		for(Control c: children){
			c.setEnabled(false);
		}
	}
	
	/**
	 * 回收资源
	 * @param parent
	 */
	private void recursionDisposeColor(Composite parent) {
		// Stops if the tree is already disposed; otherwise it recurses into nested composites and
		// disposes each button's image and foreground color.
		if (parent.isDisposed()) {
			return;
		}
		for (Control control : parent.getChildren()) {
			if (control instanceof Button) {
				if (((Button) control).getImage() != null) {
					((Button) control).getImage().dispose();
				}
				if (((Button) control).getForeground() != null) {
					((Button) control).getForeground().dispose();
				}
			} else if (control instanceof Composite){
				recursionDisposeColor((Composite) control);
			}
		}
	}
}
