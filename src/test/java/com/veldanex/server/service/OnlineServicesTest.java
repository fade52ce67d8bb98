package com.veldanex.server.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.sf.json.JSONObject;

import org.junit.Test;

import com.o2o.messagevo.MessageVO;
import com.o2o.messagevo.OrderVO;
import com.veldanex.server.TestPlatform;
import com.veldanex.server.common.PageObject;
import com.veldanex.server.po.Commondity;
import com.veldanex.server.po.Customer;
import com.veldanex.server.po.SMSendBox;
import com.veldanex.server.po.StaffInfo;
import com.veldanex.server.po.TransLine;
import com.veldanex.server.util.JSONUtil;
import com.veldanex.server.websocket.DefaultWebSocketClient;
import com.veldanex.server.websocket.MessageHandler;
import com.veldanex.server.websocket.OnlineStandIns;

public class OnlineServicesTest {

	/**
	 * Waits up to 5 seconds for the next outgoing text. Its first 8 characters must be "C1J" plus
	 * the 5-character type code, and the rest is the JSON body.
	 */
	private static JSONObject sent(String typeCode) throws Exception {
		String text = OnlineStandIns.nextMessage(5);
		assertEquals("C1J" + typeCode, text.substring(0, 8));
		return JSONObject.fromObject(text.substring(8));
	}

	/**
	 * G4: an online order from the server, handled as a screen's handler does, is saved as a
	 * pending line (a repeat only refreshes it); prepare, deliver and complete save the line and
	 * send their messages; a line that is not from online sends none.
	 */
	@Test
	public void onlineOrdersAreSavedAndTheirStepsSent() throws Exception {
		ServiceFactory factory = TestPlatform.seededServices();
		final OnlineOrderService service = factory.getOnlineOrderService();
		List<?> goods = factory.getCftBaseService().hibernateTemplate.find("from Commondity order by id");
		Commondity first = (Commondity) goods.get(0), second = (Commondity) goods.get(1);
		// Gives the first two commodities online ids so the order's commodity ids resolve to them.
		first.setO2oId("o2o-1");
		second.setO2oId("o2o-2");
		factory.getCftBaseService().hibernateTemplate.saveOrUpdate(first);
		factory.getCftBaseService().hibernateTemplate.saveOrUpdate(second);

		DefaultWebSocketClient client = OnlineStandIns.connected();
		final BlockingQueue<TransLine> saved = new LinkedBlockingQueue<TransLine>();
		// Does what a screen's handler does for type "00001": it converts the body to an OrderVO
		// and saves it. A null result is queued as an empty TransLine, so poll still gets an item
		// whose id is null.
		client.registerHandler("00001", new MessageHandler() {
			public void handle(MessageVO message) {
				TransLine line = service.saveOnlineOrder((OrderVO) JSONUtil.text2vo(message.getBody(), OrderVO.class));
				saved.add(line == null ? new TransLine() : line);
			}
		});
		// o2o-x matches no commodity and is left out, so buyCommId lists the second commodity then
		// the first, in the order's own order.
		String order = "order {\"orderNo\":\"W100\",\"commodityIds\":\"o2o-2;o2o-x;o2o-1\",\"commodityCounts\":\"2;1;1\","
				+ "\"totalPrice\":\"58.00\",\"havePay\":\"20.00\",\"createTime\":\"2026-01-02 12:30:00\",\"status\":\"0\","
				+ "\"contactName\":\"李四\",\"contactMobile\":\"13800000000\",\"contactAddr\":\"东街1号\",\"orderType\":\"1\"}";
		try {
			OnlineStandIns.messaging().command(order);
			TransLine line = saved.poll(5, TimeUnit.SECONDS);
			assertEquals(second.getId() + ";" + first.getId() + ";", line.getBuyCommId());
			assertEquals(0, new BigDecimal("58.00").compareTo(line.getTransAmt()));
			assertEquals(0, new BigDecimal("20.00").compareTo(line.getHavePayAmt()));
			assertEquals("9", line.getStatus());
			assertEquals("0", line.getSelfStatus());
			assertEquals("0007", line.getTransCode());
			assertEquals("2", line.getOrderSource());
			assertEquals("2026-01-02 12:30:00", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(line.getTransTime()));
			// The same order number sent again with havePay 30.00 yields no new line; the lookup
			// below finds one line, with havePay now 30.00.
			OnlineStandIns.messaging().command(order.replace("20.00", "30.00"));
			assertNull(saved.poll(5, TimeUnit.SECONDS).getId()); // a repeat is not a new line
		} finally {
			// Removes the handler even when an assertion fails, so later type "00001" messages are
			// not saved by it.
			client.removeHandler("00001");
		}
		List<TransLine> lines = service.findOnlineOrders(Collections.singletonMap("orderNo", "W100"));
		assertEquals(1, lines.size());
		TransLine line = lines.get(0);
		assertEquals(0, new BigDecimal("30.00").compareTo(line.getHavePayAmt()));

		// Prepare sends type 00003 and delivery sends 00004 with the staff name, setting
		// selfStatus "5". Complete sends 00002, sets status "0" and selfStatus "FF", and raises
		// havePay to the full 58.00.
		service.prepareOnlineOrder(line);
		assertEquals("W100", sent("00003").getString("orderNo"));
		StaffInfo staff = (StaffInfo) factory.getCftBaseService().hibernateTemplate.find("from StaffInfo").get(0);
		service.deliveryOnlineOrder(line, staff);
		assertEquals(staff.getName(), sent("00004").getString("staffName"));
		assertEquals("5", ((TransLine) factory.getCftTransLineService().find(TransLine.class, line.getId())).getSelfStatus());
		service.completeOnlineOrder(line);
		assertEquals("W100", sent("00002").getString("orderNo"));
		line = (TransLine) factory.getCftTransLineService().find(TransLine.class, line.getId());
		assertEquals("0", line.getStatus());
		assertEquals("FF", line.getSelfStatus());
		assertEquals(0, new BigDecimal("58.00").compareTo(line.getHavePayAmt()));

		// With orderSource "1" the line no longer counts as online: prepare sends nothing, so
		// waiting one second yields null.
		line.setOrderSource("1");
		service.prepareOnlineOrder(line);
		assertNull(OnlineStandIns.nextMessage(1));
	}

	/** G5: SMS rows are queued, sent as a message through the server and marked sent; with the link down the send fails. */
	@Test
	public void smsAreQueuedSentAndMarked() throws Exception {
		ServiceFactory factory = TestPlatform.seededServices();
		CftSmsService sms = factory.getSmsService();
		List<?> customers = factory.getCftBaseService().hibernateTemplate.find("from Customer order by id");
		String c1 = ((Customer) customers.get(0)).getId(), c2 = ((Customer) customers.get(1)).getId();
		// Mobiles and customer ids are ";"-joined lists in matching order. The result joins the
		// new row ids the same way, and the second row pairs the second mobile with the second
		// customer, with status "0".
		String ids = sms.saveSMS("13800000001;13800000002", c1 + ";" + c2, "会员日八折");
		String[] idArray = ids.split(";");
		assertEquals(2, idArray.length);
		SMSendBox row = (SMSendBox) factory.getCftBaseService().hibernateTemplate.get(SMSendBox.class, idArray[1]);
		assertEquals("13800000002", row.getMobile());
		assertEquals(c2, row.getCustomerId());
		assertEquals("0", row.getStatus());
		sms.setScheduleSMS(idArray[0], new Date());
		assertEquals(1, sms.findScheduledSMS().size());

		OnlineStandIns.connected();
		// The send goes out as a 03002 message carrying the mobiles, the text and merId.
		assertTrue(sms.sendSimpleSms(OnlineStandIns.MERCHANT, "13800000001;13800000002", "会员日八折"));
		JSONObject body = sent("03002");
		assertEquals("13800000001;13800000002", body.getString("mobiles"));
		assertEquals("会员日八折", body.getString("message"));
		assertEquals(OnlineStandIns.MERCHANT, body.getString("merId"));
		// Marking the rows sent empties the scheduled list, and both rows then page under status
		// "1".
		sms.updateSMS(ids);
		assertEquals(0, sms.findScheduledSMS().size());
		PageObject page = new PageObject();
		sms.findPagerResult(page, Collections.singletonMap("status", "1"));
		assertEquals(Integer.valueOf(2), page.getTotalSize());

		OnlineStandIns.messaging().command("drop");
		Thread.sleep(500);
		assertFalse(sms.sendSimpleSms(OnlineStandIns.MERCHANT, "13800000001", "x"));
	}
}
