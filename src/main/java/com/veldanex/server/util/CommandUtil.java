package com.veldanex.server.util;

import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.handlers.IHandlerService;

/**
 * Runs a workbench command by its id.
 */
public class CommandUtil {

	/**
	 * Returns the command's result, or null when it cannot run (unknown, not handled, failed).
	 */
	public static Object executeCommand(String commandId) {
		IHandlerService handlerService = (IHandlerService) PlatformUI.getWorkbench().getService(IHandlerService.class);
		try {
			return handlerService.executeCommand(commandId, null);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
