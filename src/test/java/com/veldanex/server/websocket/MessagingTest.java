package com.veldanex.server.websocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.eclipse.swt.SWTException;
import org.eclipse.swt.widgets.Display;
import org.junit.Test;

import com.o2o.messagevo.MessageVO;
import com.o2o.messagevo.OrderVO;
import com.veldanex.server.messagehandler.INFOPublishHandler;
import com.veldanex.server.util.JSONUtil;
import com.veldanex.standin.MessagingServer;

public class MessagingTest {

	private final BlockingQueue<MessageVO> handled = new LinkedBlockingQueue<MessageVO>();

	private final MessageHandler handler = new MessageHandler() {
		public void handle(MessageVO message) {
			handled.add(message);
		}
	};

	private static Object field(String name) throws Exception {
		Field field = DefaultWebSocketClient.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(DefaultWebSocketClient.getInstance());
	}

	/**
	 * G1: login connects with the merchant id and registers the notice handler; what the server
	 * sends is cut into head and body and handed to the handler of its type code (the heartbeat's
	 * answer too), the rest is dropped; the monitor makes a lost connection again; close code 1005 stops the
	 * monitor (and closes the workbench), another close code does not.
	 */
	@Test
	public void connectsDispatchesByTypeCodeReconnectsAndLogsOutOn1005() throws Exception {
		DefaultWebSocketClient client = OnlineStandIns.connected();
		MessagingServer server = OnlineStandIns.messaging();
		assertTrue(client.isOk());
		for (int i = 0; i < 50 && server.clients().isEmpty(); i++) {
			Thread.sleep(100);
		}
		assertEquals(Arrays.asList(OnlineStandIns.MERCHANT), server.clients());
		assertTrue(((Map<?, ?>) field("handlerContainer")).get(INFOPublishHandler.TYPE_CODE) instanceof INFOPublishHandler);

		client.registerHandler("00001", handler);
		client.registerHandler("00000", handler);
		try {
			server.command("send 09999 nobody handles this");
			server.command("order {\"orderNo\":\"W1\",\"totalPrice\":\"58.00\"}");
			MessageVO order = handled.poll(5, TimeUnit.SECONDS);
			assertEquals(MessagingServer.SOURCE, order.getHead().getDataSource());
			assertEquals("J", order.getHead().getDataMode());
			assertEquals("00001", order.getHead().getTypeCode());
			assertEquals("58.00", ((OrderVO) JSONUtil.text2vo(order.getBody(), OrderVO.class)).getTotalPrice());

			assertTrue(client.send("C1J00000"));
			assertEquals("00000", handled.poll(5, TimeUnit.SECONDS).getHead().getTypeCode());
			assertNull(OnlineStandIns.nextMessage(0));
		} finally {
			client.removeHandler("00001");
			client.removeHandler("00000");
		}

		server.command("drop");
		for (int i = 0; i < 50 && client.isOk(); i++) {
			Thread.sleep(100);
		}
		assertFalse(client.isOk());
		assertEquals(Boolean.FALSE, field("stopMonitor"));
		// the monitor, which polls every 10 s, connects a new client
		for (int i = 0; i < 150 && !client.isOk(); i++) {
			Thread.sleep(100);
		}
		assertTrue(client.isOk());

		server.command("logout");
		for (int i = 0; i < 50 && !Boolean.TRUE.equals(field("stopMonitor")); i++) {
			Thread.sleep(100);
		}
		assertFalse(client.isOk());
		assertEquals(Boolean.TRUE, field("stopMonitor"));
		// the UI thread then closes the workbench (none runs here)
		try {
			while (Display.getDefault().readAndDispatch()) {
			}
			fail("the workbench is not closed");
		} catch (SWTException e) {
			assertEquals("Workbench has not been created yet.", e.getCause().getMessage());
		}
	}
}
