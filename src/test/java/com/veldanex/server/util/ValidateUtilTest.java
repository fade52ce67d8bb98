/*
 * Exercises several small helpers in one test. ValidateUtil's field checks run through a real SWT
 * Text for accepted input. Refused input goes through the private String overload, reached by
 * reflection. The other checks cover CftStringUtil padding and splitting, the status-code label
 * lookups of CardUtil, TransLineUtil and CftConstants, a JSONUtil round trip, and SequenceHelper's
 * install sequence.
 */
package com.veldanex.server.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

import com.o2o.messagevo.INFO;
import com.veldanex.server.util.ValidateUtil.Field;

public class ValidateUtilTest {

	/**
	 * J5: form fields, padded and cut strings, status labels, JSON and the install sequence. A
	 * wrong entry opens a dialog (which needs the workbench), so refusals go through the rules'
	 * own check.
	 */
	@Test
	public void validatesFormatsAndLabels() throws Exception {
		// A Text widget needs a Shell on the default Display, which is disposed once the accepted
		// entries are checked.
		Shell shell = new Shell(Display.getDefault());
		Text text = new Text(shell, SWT.BORDER);
		Object[][] good = { { Field.userName, "张三_Li-1" }, { Field.mobile, "13912345678" },
				{ Field.telephone, "010-12345678" }, { Field.telephone, "87654321" }, { Field.email, "li.si@shop.com.cn" },
				{ Field.qq, "123456" }, { Field.mobile, "" } };
		for (Object[] entry : good) {
			text.setText((String) entry[1]);
			assertTrue(entry[1].toString(), ValidateUtil.check(text, (Field) entry[0], false));
		}
		shell.dispose();
		// setAccessible is needed because this overload is private; invoke passes null as the
		// receiver since it is static.
		Method rule = ValidateUtil.class.getDeclaredMethod("check", String.class, Field.class, boolean.class);
		rule.setAccessible(true);
		Object[][] bad = { { Field.userName, "a b" }, { Field.mobile, "135464646461313" }, { Field.mobile, "03912345678" },
				{ Field.telephone, "010-123" }, { Field.email, "li.si@shop" }, { Field.qq, "12345" }, { Field.qq, "" } };
		for (Object[] entry : bad) {
			assertFalse(entry[1].toString(), (Boolean) rule.invoke(null, entry[1], entry[0], true));
		}

		assertEquals(Arrays.asList("001", "002", "003"), CftStringUtil.splitByFixLength("001002003", 3));
		// Five characters cannot be split into pieces of three, so the result is null rather than
		// a short last piece.
		assertNull(CftStringUtil.splitByFixLength("00100", 3));
		// A string already longer than the width comes back unchanged.
		assertEquals("   ab|ab   |abcdef", CftStringUtil.leftSpaces("ab", 5) + "|" + CftStringUtil.rightSpaces("ab", 5)
				+ "|" + CftStringUtil.leftSpaces("abcdef", 5));
		// Line numbers count from zero.
		assertEquals("line 1", CftStringUtil.getLineByNo("line 0\nline 1\nline 2", 1));
		// The width counts the Chinese character as two: 3 zeros + 2 + 1 = 6, and 2 + 1 + 3 spaces
		// = 6.
		assertEquals("000卡1|卡1   ", CftStringUtil.leftPad("卡1", 6, '0') + "|" + CftStringUtil.rightPad("卡1", 6, ' '));
		assertEquals(Arrays.asList("ab", "cd"), CftStringUtil.buildArrayByLengthParam("ab  cd", new int[] { 3, 2 }, true));
		// Lengths are in the same two-per-character units: "会员卡" takes 6 and the two spaces make
		// 8; with false the spaces are kept.
		assertEquals(Arrays.asList("001", "会员卡  ", "0100"),
				CftStringUtil.buildArrayByByteLengthParam("001会员卡  0100", new int[] { 3, 8, 4 }, false));

		// " 4 " is trimmed before the lookup; an unknown code such as "3", or null, gives an empty
		// label.
		assertEquals("正常|已销卡||", CardUtil.getCardStatusByStatusId("0") + "|" + CardUtil.getCardStatusByStatusId(" 4 ")
				+ "|" + CardUtil.getCardStatusByStatusId("3") + "|" + CardUtil.getCardStatusByStatusId(null));
		// A code with no label of its own, here "7", falls back to 状态异常.
		assertEquals("预订待消费|已撤销|状态异常", TransLineUtil.getTransStatusByCode("6") + "|"
				+ TransLineUtil.getTransStatusByCode("3") + "|" + TransLineUtil.getTransStatusByCode("7"));
		assertEquals("准备中|已签收|-|已支付|未支付", TransLineUtil.onlineOrderStatus("4") + "|" + TransLineUtil.onlineOrderStatus("FF")
				+ "|" + TransLineUtil.onlineOrderStatus(null) + "|" + TransLineUtil.onlineOrderPayStatus("1") + "|"
				+ TransLineUtil.onlineOrderPayStatus("2"));
		// Null codes give "--" for a table and " - " for an order type, with the spaces kept.
		assertEquals("已预订|--|已退单|已成功|店内消费|网上外卖订单|网上订座订单| - |配送中",
				CftConstants.getDiningTableStatusByCode("3") + "|" + CftConstants.getDiningTableStatusByCode(null) + "|"
						+ CftConstants.getDiningSaleStatusByCode("4") + "|" + CftConstants.getReservationStatusByCode("2") + "|"
						+ CftConstants.getOrderTypeBySourceAndType("1", "2") + "|"
						+ CftConstants.getOrderTypeBySourceAndType("2", "1") + "|"
						+ CftConstants.getOrderTypeBySourceAndType("3", "2") + "|"
						+ CftConstants.getOrderTypeBySourceAndType("2", null) + "|"
						+ CftConstants.getSiningShopDeliveryStatusByCode("2"));

		Map<String, String> sms = new HashMap<String, String>();
		sms.put("mobiles", "13912345678");
		sms.put("message", "您的积分已到账");
		// The map survives vo2text followed by text2map unchanged.
		assertEquals(sms, JSONUtil.text2map(JSONUtil.vo2text(sms)));
		INFO info = (INFO) JSONUtil.text2vo("{\"title\":\"新品\",\"content\":\"本周八折\",\"url\":\"http://localhost/n/1\"}", INFO.class);
		assertEquals("新品|本周八折|http://localhost/n/1", info.getTitle() + "|" + info.getContent() + "|" + info.getUrl());

		String sequence = SequenceHelper.genInstallSequence();
		assertEquals(32, sequence.length());
		// Two calls must give different 32-character values that share this prefix.
		assertTrue(sequence.startsWith("2012"));
		assertNotEquals(sequence, SequenceHelper.genInstallSequence());
	}
}
