/*
 * Shows a small always-on-top text notice that slides up from below the bottom-right of the
 * screen, rests for five seconds and then disposes itself. The constructor creates and opens the
 * shell, so it must run on the UI thread; run, on this thread, only posts each move and the final
 * dispose back to the UI through asyncExec.
 */
package com.veldanex.server.common;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class Popup extends Thread {

	Shell shell;

	// 弹出窗口移动步伐
	protected int moveStep = 2;

	// 弹出窗口移动范围
	protected int upPosition;
	protected int downPosition;
	protected int leftPosition;
	
	public Popup(String message) {

		shell = new Shell(SWT.ON_TOP);
		Text text = new Text(shell, SWT.MULTI | SWT.WRAP);
		text.setBounds(10, 20, 180, 80);
		text.setBackground(shell.getBackground());
		text.setText(message);
		
		Rectangle area = Display.getDefault().getClientArea();
		// With a 1080-pixel-high client area the shell starts at y 1180, off screen, and stops
		// near 982 after about 99 ticks of 2 pixels each 10 ms.
		upPosition = area.height - 100;
		downPosition = area.height + 100;
		leftPosition = area.width - 180;
		
		shell.setSize(180, 100);
		shell.setLocation(leftPosition, downPosition);
		shell.open();
	}

	@Override
	public void run() {

		final Display display = shell.getDisplay();
		while(true) {
			try {
				Thread.sleep(10);
				if(downPosition - moveStep > upPosition) {    // 弹出窗口向上移动
					display.asyncExec(new Runnable() {
						public void run() {
							shell.setLocation(leftPosition, downPosition - moveStep);
							downPosition -= moveStep; 
						}
					});
				} else {
					Thread.sleep(5000);    // 如果到达指定位置，则停留5s
					display.asyncExec(new Runnable() {
						public void run() {
							shell.dispose();     // 释放资源
						}
					});
					break;
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
