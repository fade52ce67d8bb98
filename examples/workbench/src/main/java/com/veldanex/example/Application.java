/*
 * Starts an Eclipse RCP workbench on a new SWT display and blocks in start until the workbench
 * closes. An anonymous WorkbenchAdvisor picks the first perspective and turns off layout saving.
 * Its window advisor sizes and titles the window before it opens, then calls the login service
 * once the window is shown. The workbench's return code is mapped to an application exit code, and
 * the display is disposed on every path. stop asks a running workbench to close on its UI thread.
 */
package com.veldanex.example;

import com.veldanex.server.service.ServiceFactory;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.IWorkbenchConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;

/**
 * Example host application: the program's own product supplies this part. It opens one
 * workbench window with its status line, in which cftcard.server's ServerStartup runs.
 */
public class Application implements IApplication {

	public Object start(IApplicationContext context) throws Exception {
		Display display = PlatformUI.createDisplay();
		try {
			int code = PlatformUI.createAndRunWorkbench(display, new WorkbenchAdvisor() {
				public String getInitialWindowPerspectiveId() {
					// The first window opens in the perspective registered under this id.
					return "cftcard.example.perspective";
				}

				public void initialize(IWorkbenchConfigurer configurer) {
					// With save and restore off, each start shows the initial layout instead of
					// the window state left at the last exit.
					configurer.setSaveAndRestore(false);
				}

				public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
					return new WorkbenchWindowAdvisor(configurer) {
						public void preWindowOpen() {
							// 900 by 600 pixels is the size on every start, because no saved
							// window size is restored.
							getWindowConfigurer().setInitialSize(new org.eclipse.swt.graphics.Point(900, 600));
							getWindowConfigurer().setShowStatusLine(true);
							getWindowConfigurer().setTitle("cftcard");
						}

						// Runs after the window is visible, so the login call happens once the UI
						// exists.
						public void postWindowOpen() {
							// what the program's login screen does once an operator has logged in
							ServiceFactory.getInstance().getLoginService().login();
						}

						public ActionBarAdvisor createActionBarAdvisor(IActionBarConfigurer abc) {
							// A bare ActionBarAdvisor contributes no menus or toolbar actions of
							// its own.
							return new ActionBarAdvisor(abc);
						}
					};
				}
			});
			// RETURN_RESTART becomes EXIT_RESTART so the launcher starts the application again;
			// every other code becomes EXIT_OK.
			return code == PlatformUI.RETURN_RESTART ? IApplication.EXIT_RESTART : IApplication.EXIT_OK;
		} finally {
			// In finally so the display is released even when the workbench throws.
			display.dispose();
		}
	}

	public void stop() {
		// Nothing to close when the workbench never started or has already ended.
		if (PlatformUI.isWorkbenchRunning()) {
			final Display display = PlatformUI.getWorkbench().getDisplay();
			// stop can be called off the UI thread, so the close runs through syncExec on the
			// workbench display and stop waits for it.
			display.syncExec(new Runnable() {
				public void run() {
					PlatformUI.getWorkbench().close();
				}
			});
		}
	}
}
