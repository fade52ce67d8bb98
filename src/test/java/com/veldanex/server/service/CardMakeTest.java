/*
 * Checks card making and activation: the numbers generateCardNum makes and the card and account
 * rows it writes, virtual cards saved from a given list, the make-card file, the batch and account
 * counters, and the card-make and activation services run on an inner message carrying message,
 * card and account. Each form gets a fresh product with digits 00009, so its numbers start from
 * that product's own sequence.
 */
package com.veldanex.server.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.ApplicationContext;

import com.veldanex.server.TestPlatform;
import com.veldanex.server.message.CftInnerMessage;
import com.veldanex.server.message.CftMessage;
import com.veldanex.server.message.CftMessageType;
import com.veldanex.server.po.AccountInfo;
import com.veldanex.server.po.Card;
import com.veldanex.server.po.CardProduction;

/** B3 make cards and their counters, B4 activate a card. */
public class CardMakeTest {

	private static ServiceFactory f;

	private static CftCardInfoService cards;

	@BeforeClass
	public static void seed() throws Exception {
		f = TestPlatform.seededServices();
		cards = f.getCftCardInfoService();
	}

	/** The make-card form: a new product with digits 00009, a medium and a use type. */
	static Card form(String mediumCode) {
		CardProduction product = new CardProduction();
		product.setName("制卡产品");
		product.setCardNumDigit("00009");
		f.getCftCardProductService().saveCardProduction(product);
		Card form = new Card();
		form.setCardProduction(product);
		form.setCardType(f.getCftCardTypeService().getCardTypeByCode(mediumCode));
		form.setUseTypeId("1");
		form.setExpireDate("2099-12-31");
		return form;
	}

	@Test
	public void makeCards() throws Exception {
		Card form = form("MT_VIRTUAL");
		// 96666 + product digits + sequence padded to 14 - 5 digits + Luhn check digit
		String[] made = cards.generateCardNum(form, 14, 3, null, false);
		// Sequences 1, 2 and 3 sit before the check digit; inactive cards get status "1" and no
		// account.
		assertArrayEquals(new String[] { "96666000090000000012", "96666000090000000020", "96666000090000000038" }, made);
		Card card = cards.getCardByNum(made[2]);
		assertEquals("1", card.getCardStatus());
		assertEquals("制卡产品", card.getCardProduction().getName());
		assertNull(f.getCftAccountService().getAccountInfo(made[2]));

		// Active cards go on at 4 and 5, with status "0", the fixed password hash and a zero
		// balance.
		String[] active = cards.generateCardNum(form, 14, 2, null, true);
		assertArrayEquals(new String[] { "96666000090000000046", "96666000090000000053" }, active);
		for (String no : active) {
			assertEquals("0", cards.getCardByNum(no).getCardStatus());
			assertEquals("e10adc3949ba59abbe56e057f20f883e", cards.getCardByNum(no).getCardPwd());
			assertEquals(0, f.getCftAccountService().getAccountInfo(no).getAmount().signum());
		}
		// a removed card's number is not made again: the sequence goes on from the highest number
		cards.remove(cards.getCardByNum(active[0]));
		// With sequence 4 removed, the next number uses 6, one past the highest, 5.
		assertEquals("96666000090000000061", cards.generateCardNum(form, 14, 1, null, false)[0]);

		List<String> given = Arrays.asList("70000000000000000001", "70000000000000000002");
		cards.virtualCardSave(given, form, true);
		assertEquals(2, cards.getCardByNumList(given).size());
		assertEquals("0", cards.getCardByNum("70000000000000000002").getCardStatus());
		assertNotNull(f.getCftAccountService().getAccountInfo("70000000000000000002"));
		// Seven for the product: three idle, two active less one removed, one more idle, and the
		// two given numbers.
		assertEquals(7, cards.getTotalCardCountByProduction(form.getCardProduction().getId()));

		// The file's key comes from workbench preferences, so it is set before the file is
		// written.
		TestPlatform.workbenchPreferences().setValue(CftCardInfoService.P_MAKE_CARD_KEY, "12345678");
		File dir = Files.createTempDirectory("makecard").toFile();
		dir.deleteOnExit();
		new File(dir, "makeCard.txt").deleteOnExit();
		// One line per card in order, fields split by "|": number, product name, medium name and
		// an 80-character hex value.
		cards.createMakeCardFile(made, dir.getPath());
		List<String> lines = Files.readAllLines(new File(dir, "makeCard.txt").toPath(), Charset.defaultCharset());
		assertEquals(3, lines.size());
		String[] fields = lines.get(1).split("\\|");
		assertEquals(made[1], fields[0]);
		assertEquals("制卡产品", fields[1]);
		assertEquals("虚拟卡", fields[2]);
		assertTrue(fields[3], fields[3].matches("[0-9a-f]{80}"));
	}

	@Test
	public void countersAndCardMakeService() throws Exception {
		SysParamService params = f.getSysParamService();
		// The exact values expect the counters to start at 0.
		assertEquals("0", params.getBatchNum());
		assertEquals("1", params.getBatchNum());
		assertArrayEquals(new String[] { "0", "1", "2" }, params.getAcctNumSeq(3));
		assertEquals("3", params.getAcctNumSeq());
		// The stored row holds the next value to hand out, 4 after 0 to 3.
		assertEquals("4", params.getByCode("ACCT_NUM_SEQ").get(0).getValue());

		// CardMakeService is fetched from the Spring context in ServiceFactory's static field ctx,
		// reached by reflection.
		Field ctx = ServiceFactory.class.getDeclaredField("ctx");
		ctx.setAccessible(true);
		CardMakeService make = (CardMakeService) ((ApplicationContext) ctx.get(null)).getBean(CardMakeService.BEAN_ID);
		Card card = new Card();
		card.setCardNum("71000000000000000001");
		card.setCardType(f.getCftCardTypeService().getCardTypeByCode("MT_MAGNETIC"));
		CftMessage message = new CftMessage();
		message.setType(CftMessageType.CHARGE);
		message.setCardNo(card.getCardNum());
		message.setTranAmt(new BigDecimal("50"));
		CftInnerMessage inner = new CftInnerMessage();
		inner.setMessage(message);
		inner.setCardInfo(card);
		// A CHARGE of 50 on a magnetic card stores the card with status "1" and one TransLine:
		// code "0001", amount 50, status "0".
		make.execute(inner);
		assertEquals("1", cards.getCardByNum("71000000000000000001").getCardStatus());
		List<?> line = cards.hibernateTemplate.find("select transCode, transAmt, status from TransLine where cardNum = ?", card.getCardNum());
		assertEquals(1, line.size());
		assertEquals("0001", ((Object[]) line.get(0))[0]);
		assertEquals(0, new BigDecimal("50").compareTo((BigDecimal) ((Object[]) line.get(0))[1]));
		assertEquals("0", ((Object[]) line.get(0))[2]);
	}

	/** B4: activation sets status "0", the password and the account row; a CPU card keeps no password. */
	@Test
	public void activateCards() throws Exception {
		String[] made = cards.generateCardNum(form("MT_MAGNETIC"), 14, 1, new String[] { "72000000000000000001" }, false);
		cards.virtualCardSave(Arrays.asList("72000000000000000002"), form("MT_CPU"), false);
		// Both cards start inactive; activation sets status "0" and the 20 balance from the
		// AccountInfo on the message.
		for (String no : new String[] { made[0], "72000000000000000002" }) {
			Card card = cards.getCardByNum(no);
			assertEquals("1", card.getCardStatus());
			CftMessage message = new CftMessage();
			message.setCardNo(no);
			message.setPassword("pw1");
			AccountInfo account = new AccountInfo();
			account.setAccountNo(no);
			account.setAmount(new BigDecimal("20"));
			account.setStatus("0");
			CftInnerMessage inner = new CftInnerMessage();
			inner.setMessage(message);
			inner.setCardInfo(card);
			inner.setAccountInfo(account);
			f.getCardActiveService().execute(inner);
			assertEquals("0", cards.getCardByNum(no).getCardStatus());
			assertEquals(0, new BigDecimal("20").compareTo(f.getCftAccountService().getAccountInfo(no).getAmount()));
		}
		// The magnetic card keeps the message's password; the CPU card stores none.
		assertEquals("pw1", cards.getCardByNum(made[0]).getCardPwd());
		assertNull(cards.getCardByNum("72000000000000000002").getCardPwd());
	}
}
