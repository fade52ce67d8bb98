/*
 * Polls a REST endpoint on a timer for an INFO notice and shows each successful one as a popup,
 * then closes each popup once it has been open for stayLength. startup schedules the poll and
 * starts a cleaner thread. The poll's UI runnable records each dialog under its creation time in a
 * shared map, and the cleaner scans and prunes that map under the same lock. shutdown stops
 * polling and lets the cleaner loop end.
 */
package com.veldanex.server.notification;

import com.veldanex.server.common.RightCornerPopup;
import com.veldanex.server.common.ServerResources;
import com.veldanex.server.communication.RESTClient;
import com.veldanex.server.communication.RetCode;
import com.veldanex.server.communication.entity.INFO;
import com.veldanex.server.communication.entity.Request;
import com.veldanex.server.service.ServiceFactory;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.eclipse.jface.dialogs.PopupDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

public class NotificationManager {

	// default period is 0.5 hour
	private long period = 30 * 60 * 1000;

	// default popup dialog stay time is 10 mins.
	private long stayLength = 10 * 60 * 1000;

	/**
	 * Daemon timer, so a pending poll does not keep the JVM alive; once cancelled it cannot
	 * schedule again, so calling startup after shutdown throws IllegalStateException.
	 */
	private Timer timer = new Timer("notification", true);

	private Map<Long, PopupDialog> popupDialogMap = new HashMap<Long, PopupDialog>();

	private boolean running;

	public void startup() {
		running = true;
		// The first poll runs after one minute, then every period ms; period is read here, so
		// setPeriod only has an effect before startup.
		timer.schedule(new NotifyTask(), 60000, period);
		new Thread(new Cleaner()).start();
	}

	public void shutdown() {
		timer.cancel();
		running = false;
	}

	class NotifyTask extends TimerTask {

		public void run() {
			Request req;
			try {
				req = new Request();
				req.setDestHost(ServerResources.getMPCHost());
				req.setDestPath("info/INFO.rest");
				req.setLocalIP(InetAddress.getLocalHost()
						.getHostAddress());
				req.getQueryParamMap().put(
						"installSeq",
						ServiceFactory.getInstance().getSysParamService()
								.getInstallSeq());
				final INFO info = (INFO) RESTClient.get(INFO.class, req);
				if (info == null
						|| !info.getRetCode().equals(
								RetCode.SUCCESS.getCode())) {
					return;
				}
				popup(info);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		private void popup(final INFO info) {
			PlatformUI.getWorkbench().getDisplay().asyncExec(new Runnable() {

				public void run() {
					RightCornerPopup dialog = new RightCornerPopup(Display
							.getDefault().getActiveShell(), info.getTitle(),
							info.getContent(), info.getUrl());
					synchronized (popupDialogMap) {
						// Keyed by creation time in ms, so a second dialog created in the same
						// millisecond replaces the first entry.
						popupDialogMap.put(System.currentTimeMillis(), dialog);
					}
					dialog.open();
				}
			});
		}
	}

	class Cleaner implements Runnable {

		public void run() {
			while (running) {
				try {
					synchronized (popupDialogMap) {
						Iterator<Long> it = popupDialogMap.keySet().iterator();
						while (it.hasNext()) {
							final Long createTime = it.next();
							// With the default stayLength of 600000 ms, a dialog made at time t is
							// dropped on the first check at or after t + 600000, so within about
							// five seconds of that point.
							if (System.currentTimeMillis() - createTime >= stayLength) {
								final PopupDialog dialog = popupDialogMap.get(createTime);
								it.remove();
								PlatformUI.getWorkbench().getDisplay()
										.asyncExec(new Runnable() {

											public void run() {
												System.out.println(popupDialogMap.size());
												System.out.println(dialog);
												dialog.close();
											}
										});
							}
						}
					}
					//check the map every 5 seconds.
					Thread.sleep(5 * 1000);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public long getPeriod() {
		return period;
	}

	public void setPeriod(long period) {
		this.period = period;
	}

	public long getStayLength() {
		return stayLength;
	}

	public void setStayLength(long stayLength) {
		this.stayLength = stayLength;
	}
}
