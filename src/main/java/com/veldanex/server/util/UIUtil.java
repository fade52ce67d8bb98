/*
 * Lets any thread ask an open view to reload. Each method queues work on the display thread with
 * asyncExec and returns at once; that work finds the view by id in the active page of the first
 * workbench window. One variant calls refreshUI with a tab index, the other calls initData, and a
 * closed view is skipped silently.
 */
package com.veldanex.server.util;

import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.CMViewPart;

public class UIUtil {

    /**
     * 异步方式刷新数据
     * @param viewId
     * @param areaId 标签索引id
     */
    public static void refreshView(final String viewId, final int areaId){
        Display.getDefault().asyncExec(new Runnable() {
            @Override
            public void run() {
                try {
                    // No window, a null page, or a view that is not a CMViewPart throws here and
                    // is only printed, so callers get no signal of failure.
                    IWorkbenchPage workbenchPage = PlatformUI.getWorkbench().getWorkbenchWindows()[0].getActivePage();
                    CMViewPart viewPart = (CMViewPart)workbenchPage.findView(viewId);
                    if(viewPart != null){
                    	viewPart.refreshUI(areaId);
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    
    /**
     * 异步方式刷新数据
     * @param viewId
     */
    public static void refreshView(final String viewId){
        Display.getDefault().asyncExec(new Runnable() {
            @Override
            public void run() {
                try {
                    IWorkbenchPage workbenchPage = PlatformUI.getWorkbench().getWorkbenchWindows()[0].getActivePage();
                    CMViewPart viewPart = (CMViewPart)workbenchPage.findView(viewId);
                    if(viewPart != null){
                    	viewPart.initData();
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
}
