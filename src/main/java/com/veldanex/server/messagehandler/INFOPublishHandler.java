/*
 * Parses a JSON-mode message body into an INFO and shows its title, content and url in a popup;
 * messages in any other data mode are dropped.
 */
package com.veldanex.server.messagehandler;

import com.veldanex.server.common.RightCornerPopup;
import com.veldanex.server.util.JSONUtil;
import com.veldanex.server.websocket.MessageHandler;
import com.o2o.messagevo.HeadVO;
import com.o2o.messagevo.INFO;
import com.o2o.messagevo.MessageConstants;
import com.o2o.messagevo.MessageVO;

import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

public class INFOPublishHandler extends MessageHandler {

	public static String TYPE_CODE = "01001";

	@Override
	public void handle(MessageVO message) {
		HeadVO head = message.getHead();
		if (MessageConstants.DATA_MODE_JSON.equals(head.getDataMode())) {
			final INFO info = (INFO) JSONUtil.text2vo(
					message.getBody(), INFO.class);
			popup(info);
		}
	}

	private void popup(final INFO info) {
		// asyncExec moves widget creation onto the UI thread, as SWT requires, so handle returns
		// before the popup has opened.
		PlatformUI.getWorkbench().getDisplay().asyncExec(new Runnable() {

			public void run() {
				RightCornerPopup dialog = new RightCornerPopup(Display
						.getDefault().getActiveShell(), info.getTitle(), info
						.getContent(), info.getUrl());
				dialog.open();
			}
		});
	}

}
