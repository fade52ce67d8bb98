/*
 * Reacts to workbench part activation. When any ViewPart other than the one with id
 * "org.eclipse.ui.internal.introview" becomes active, it closes the current intro through the
 * workbench intro manager. An activated CMViewPart is also handed the event. The other part events
 * do nothing.
 */
package com.veldanex.server.listener;

import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.CMViewPart;
import org.eclipse.ui.part.ViewPart;

/**
 * 立即处理界面中的视图的改变事件
 */
public class ViewChangePartListener implements IPartListener {

	public void partActivated(IWorkbenchPart part) {
		if(part instanceof ViewPart){
			/*关闭首页*/
			if(  !((ViewPart)part).getViewSite().getId().equals("org.eclipse.ui.internal.introview")){
				PlatformUI.getWorkbench().getIntroManager().closeIntro(PlatformUI.getWorkbench().getIntroManager().getIntro());
			}
		}
		// This check runs after the intro check, so a CMViewPart that is also a ViewPart first
		// closes the intro and then gets its own partActivated call.
		if (part instanceof CMViewPart) {
			((CMViewPart)part).partActivated();
		}
	   
	}

	public void partBroughtToTop(IWorkbenchPart part) {
		
	}

	public void partClosed(IWorkbenchPart part) {
		
	}

	public void partDeactivated(IWorkbenchPart part) {
		
	}

	public void partOpened(IWorkbenchPart part) {
		
	}

}
