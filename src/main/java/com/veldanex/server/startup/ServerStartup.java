/*
 * At workbench early startup, hands the first workbench window's status line manager to the shared
 * DefaultWebSocketClient instance.
 */
package com.veldanex.server.startup;

import com.veldanex.server.websocket.DefaultWebSocketClient;

import org.eclipse.jface.action.StatusLineManager;
import org.eclipse.ui.IStartup;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.WorkbenchWindow;

public class ServerStartup implements IStartup {

	@Override
	public void earlyStartup() {
	  	// Takes index 0 directly, so with no open workbench window this array access throws
	  	// ArrayIndexOutOfBoundsException.
	  	WorkbenchWindow window = (WorkbenchWindow)PlatformUI.getWorkbench().getWorkbenchWindows()[0];
	  	StatusLineManager statusLine = window.getStatusLineManager();
	  	DefaultWebSocketClient.getInstance().setStatusLine(statusLine);
	}

}
