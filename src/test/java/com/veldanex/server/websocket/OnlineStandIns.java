package com.veldanex.server.websocket;

import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;


import com.veldanex.server.Activator;
import com.veldanex.server.TestPlatform;
import com.veldanex.server.service.ServiceFactory;
import com.veldanex.standin.MarketplaceServer;
import com.veldanex.standin.MessagingServer;

/**
 * The stand-ins of stubs/servers on free local ports, started once for the test JVM, with the
 * settings that ServerResources reads (system properties of the same names) pointing at them, and
 * the workbench's preference store, from which DefaultWebSocketClient reads the merchant id.
 */
public final class OnlineStandIns {

	public static final String MERCHANT = "m1";

	private static MessagingServer messaging;

	private static MarketplaceServer marketplace;

	private static boolean loggedIn;

	private OnlineStandIns() {
	}

	public static synchronized MessagingServer messaging() throws Exception {
		if (messaging == null) {
			int port = freePort();
			System.setProperty("WEB_SOCKET_SERVER", "ws://localhost:" + port + "/");
			messaging = new MessagingServer(port);
			messaging.start();
			Thread.sleep(200);
			TestPlatform.workbenchPreferences().setValue("o2oMerchantId", MERCHANT);
		}
		return messaging;
	}

	public static synchronized MarketplaceServer marketplace() throws Exception {
		if (marketplace == null) {
			int port = freePort();
			System.setProperty("MARKETPLACE_HOST", "http://localhost:" + port + "/marketplace/");
			System.setProperty("VIPO2O_HOST", "http://localhost:" + port + "/vipo2o/");
			marketplace = new MarketplaceServer(port);
			marketplace.start();
		}
		return marketplace;
	}

	/**
	 * The client connected to the messaging stand-in: the first time through LoginService.login, as
	 * the program's login screen does (it posts to the marketplace stand-in), later by reconnecting
	 * if the connection was lost.
	 */
	public static DefaultWebSocketClient connected() throws Exception {
		messaging();
		marketplace();
		if (!loggedIn) {
			if (Activator.getDefault() == null) {
				TestPlatform.startPlugin();
			}
			ServiceFactory.getInstance().getLoginService().login();
			loggedIn = true;
		}
		DefaultWebSocketClient client = DefaultWebSocketClient.getInstance();
		for (int i = 0; i < 30 && !client.isOk(); i++) {
			Thread.sleep(100);
		}
		if (!client.isOk()) {
			client.reconnect(MERCHANT);
		}
		for (int i = 0; i < 50 && !client.isOk(); i++) {
			Thread.sleep(100);
		}
		messaging.received.clear();
		return client;
	}

	/** The next message a client sent through the messaging stand-in, waiting up to the seconds given. */
	public static String nextMessage(int seconds) throws Exception {
		return messaging.received.poll(seconds, TimeUnit.SECONDS);
	}

	private static int freePort() throws Exception {
		ServerSocket socket = new ServerSocket(0);
		try {
			return socket.getLocalPort();
		} finally {
			socket.close();
		}
	}
}
