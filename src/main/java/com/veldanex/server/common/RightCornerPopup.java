/*
 * Shows a borderless notice dialog in the bottom-right corner of the screen, holding a title with
 * wrapped text or, when the title is empty, an image loaded from the info string as a URL. One
 * mouse listener, shared by the body, the text label and the title bar, runs the OnClick callback
 * if given and otherwise opens the URL in an external browser. Closing through close() or the
 * close button schedules a job that reopens the popup after 30 minutes while remindDelay is not
 * negative; close(false) cancels it.
 */
package com.veldanex.server.common;

import com.veldanex.server.Activator;

import java.net.MalformedURLException;
import java.net.URL;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.PopupDialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.browser.IWebBrowser;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.eclipse.ui.progress.WorkbenchJob;

public class RightCornerPopup extends PopupDialog {
	private static final int POPUP_OFFSET = 10;
	
	public interface OnClick {
		void execute();
	}
	private OnClick onClick;

	Composite dialogArea;
	MouseListener clickListener;

	/**
	 * Only its sign is read: a negative value, as at start, keeps scheduleRemindJob from creating
	 * a job, while the delay used there is fixed.
	 */
	long remindDelay = -1;
	WorkbenchJob remindJob;
	String infoText = "";
	String titleText = "";
	
	public RightCornerPopup(String titleText, String infoText, final String openUrl, OnClick onClick) {
		// The parent is the active workbench window's shell; SWT.RESIZE is replaced by NO_TRIM on
		// the next line, and the fixed string is the PopupDialog title, apart from titleText.
		super(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), SWT.RESIZE, false, true, true, false, false, "示例信息", null);
		setShellStyle(SWT.NO_TRIM);
		this.titleText = titleText;
		this.infoText = infoText;
		this.onClick = onClick;
		this.clickListener = new MouseAdapter() {
			@Override
			public void mouseDown(MouseEvent e) {
				// A callback takes precedence; without one, a null or empty openUrl makes clicks
				// do nothing.
				if (RightCornerPopup.this.onClick != null) {
					RightCornerPopup.this.onClick.execute();	
				} else {
					if (StringUtils.isEmpty(openUrl)) {
						return;
					}
					// A malformed URL or a browser that cannot start is only printed, and the
					// popup stays open.
					try {
						// open it in a external browser
						IWebBrowser browser = PlatformUI.getWorkbench().getBrowserSupport().getExternalBrowser();
						browser.openURL(new java.net.URL(openUrl));
					    
					} catch (PartInitException e1) {
						e1.printStackTrace();
					} catch (MalformedURLException e2) {
						e2.printStackTrace();
					}
				}
			}
		};
	}

	public RightCornerPopup(Shell parent, String titleText, String infoText, String openUrl) {
		// Passes no callback, so clicks open openUrl; the dialog's parent still comes from the
		// active workbench window, not this argument.
		this(titleText, infoText, openUrl, null);		
	}
	
	@Override
	protected Control createDialogArea(Composite parent) {
		getShell().setBackground(Display.getDefault().getSystemColor(SWT.COLOR_WHITE));
		getShell().setBackgroundMode(SWT.INHERIT_FORCE);

		dialogArea= new Composite(parent, SWT.NONE);
		dialogArea.setLayoutData(new GridData(GridData.FILL_BOTH));
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		dialogArea.setLayout(gridLayout);
		
		dialogArea.addMouseListener(this.clickListener);
		
		if (StringUtils.isNotEmpty(titleText)) {
			Label titleLabel = new Label(dialogArea, SWT.NONE);
			titleLabel.setText(this.titleText);
			titleLabel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			titleLabel.setAlignment(SWT.CENTER);
			
			Label infoLabel = new Label(dialogArea, SWT.WRAP);
			infoLabel.setText(this.infoText);
			infoLabel.setLayoutData(new GridData(GridData.FILL_BOTH));
			
			// A Cursor holds an OS resource, so each one is disposed together with the control
			// that shows it.
			final Cursor handCursor = new Cursor(Display.getDefault(), SWT.CURSOR_HAND);
			infoLabel.setCursor(handCursor);
			infoLabel.addDisposeListener(new DisposeListener() {
				@Override
				public void widgetDisposed(DisposeEvent e) {
					handCursor.dispose();
				}
			});
			infoLabel.addMouseListener(this.clickListener);
		// 图片消息
		} else {
			// Here infoText must be an image URL; a bad URL, a failed download or an unreadable
			// image is printed and leaves the area empty.
			try {
				URL url = new URL(infoText);
				Image image = new Image(getShell().getDisplay(), url.openStream());
				if (image != null) {
				    // The 300 by 185 initial size less 15 pixels of height gives a 300 by 170
				    // image, drawn as the area's background.
				    ImageData imageData = image.getImageData().scaledTo(getInitialSize().x,
				    		getInitialSize().y - 15);
				    dialogArea.setBackgroundImage(new Image(getShell().getDisplay(), imageData));
				    final Cursor handCursor = new Cursor(Display.getDefault(), SWT.CURSOR_HAND);
				    dialogArea.setCursor(handCursor);
					dialogArea.addDisposeListener(new DisposeListener() {
						@Override
						public void widgetDisposed(DisposeEvent e) {
							handCursor.dispose();
						}
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return dialogArea;
	}

	@Override
	public boolean close() {
		// A plain close keeps the reminder, so the close button also leads to scheduleRemindJob.
		return close(true);
	}
	
	public boolean close(boolean remind) {
		if (remind){
			scheduleRemindJob();
		} else {
			cancelRemindJob();
		}
		return super.close();
	}
	
	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);

	}
	@Override
	protected Point getInitialLocation(Point initialSize) {

		// Placed against the whole display, not the parent shell: on a 1920 by 1080 display the
		// 300 by 185 popup lands at (1610, 885), 10 pixels in from the right and bottom edges.
		Rectangle displayBounds = getShell().getDisplay().getBounds();
		Point parentSize = new Point(displayBounds.width, displayBounds.height);
		Point parentLocation = new Point(0, 0);
		return new Point(parentSize.x - initialSize.x + parentLocation.x - POPUP_OFFSET,
				parentSize.y - initialSize.y + parentLocation.y - POPUP_OFFSET);
	}

	void scheduleRemindJob() {
		if (remindJob != null)
			remindJob.cancel();
		if (remindDelay < 0)
			return;

		remindJob = new WorkbenchJob("提醒") {
			@Override
			public IStatus runInUIThread(IProgressMonitor monitor) {
				if (monitor.isCanceled())
					return Status.CANCEL_STATUS;

				open();
				
				return Status.OK_STATUS;
			}
		};
		remindJob.setSystem(true);
		remindJob.setPriority(Job.INTERACTIVE);
		// 30 * 60 * 1000 is 1,800,000 ms, thirty minutes; a system job is kept out of the progress
		// view, and INTERACTIVE runs it ahead of longer jobs.
		remindJob.schedule(30 * 60 * 1000);
	}

	void cancelRemindJob() {
		if (remindJob != null) {
			remindJob.cancel();
			remindJob = null;
		}
	}
	
	@Override
	protected Control createTitleMenuArea(Composite parent) {

		// super builds the title composite and, through createTitleControl, its label; the close
		// toolbar is then added into that same composite.
		Composite titleComposite = (Composite)super.createTitleMenuArea(parent);
		titleComposite.addMouseListener(this.clickListener);

		ToolBar toolBar = new ToolBar(titleComposite, SWT.FLAT);

		ToolItem closeButton = new ToolItem(toolBar, SWT.PUSH, 0);
		
	    GridDataFactory.fillDefaults().align(SWT.END, SWT.CENTER).applyTo(toolBar); 
	    
		closeButton.setImage(AbstractUIPlugin.imageDescriptorFromPlugin(Activator.PLUGIN_ID, "icons/close.gif").createImage()); 
		closeButton.setHotImage(AbstractUIPlugin.imageDescriptorFromPlugin(Activator.PLUGIN_ID, "icons/close.gif").createImage());
		closeButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				close();
			}
		});
		
		toolBar.addMouseListener(new MouseAdapter() {
			public void mouseDown(MouseEvent e) {
				close();
			}
		});
		
		return titleComposite;
	}
	@Override
	protected Control createTitleControl(Composite parent) {
		
		Control control = super.createTitleControl(parent);
		Object data = control.getLayoutData();
		// A span of 1 leaves a cell in the title row beside the label for the close toolbar.
		if (data instanceof GridData) {
			((GridData) data).horizontalSpan = 1;  
		}
		return control;
	}

	@Override
	protected Point getInitialSize() {
		return new Point(300, 185);
	}

}
