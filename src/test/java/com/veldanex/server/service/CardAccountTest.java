/*
 * Exercises card and account administration and member records against the seeded database.
 * Helpers build a make-card form from the seeded card's product, set an account's amounts and
 * count the accounts a query map matches. The tests make cards with generateCardNum, page and
 * filter cards and accounts, then remove and bulk-delete them, checking that a card and its
 * account go together and that held cards survive.
 */
package com.veldanex.server.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static com.veldanex.server.TestPlatform.map;
import static com.veldanex.server.TestPlatform.page;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import com.veldanex.server.TestPlatform;
import com.veldanex.server.common.PageObject;
import com.veldanex.server.po.AccountInfo;
import com.veldanex.server.po.Card;
import com.veldanex.server.po.Customer;

/** B5 card and account administration, B14 members. */
public class CardAccountTest {

	/**
	 * A seeded card; its product and number prefix anchor the queries below.
	 */
	private static final String SEEDED = "96666000010000000010";

	private static ServiceFactory f;

	private static CftCardInfoService cards;

	@BeforeClass
	public static void seed() throws Exception {
		f = TestPlatform.seededServices();
		cards = f.getCftCardInfoService();
	}

	/**
	 * Uses the seeded card's product so that new numbers share its prefix, with the virtual
	 * medium.
	 */
	static Card form() {
		Card form = new Card();
		form.setCardProduction(cards.getCardByNum(SEEDED).getCardProduction());
		form.setCardType(f.getCftCardTypeService().getCardTypeByCode("MT_VIRTUAL"));
		form.setUseTypeId("1");
		form.setExpireDate("2099-12-31");
		return form;
	}

	/**
	 * Sets balance, rewards and total traded on an account that must already exist.
	 */
	static void account(String no, String amount, int rewards, String total) {
		AccountInfo a = f.getCftAccountService().getAccountInfo(no);
		a.setAmount(new BigDecimal(amount));
		a.setRewards(rewards);
		a.setTotalTransAmt(new BigDecimal(total));
		f.getCftAccountService().saveAccountInfo(a);
	}

	static int total(Map<String, String> query) {
		return page(f.getCftAccountService(), query).getTotalSize();
	}

	@Test
	public void cardsAndAccounts() {
		// one-time: hashes the seeded plain passwords, then sees hashed ones and stops
		cards.cardPwdMD5();
		cards.cardPwdMD5();
		assertEquals("e10adc3949ba59abbe56e057f20f883e", cards.getCardByNum(SEEDED).getCardPwd());

		// Two active cards and one idle; with the seeded ones the prefix and status query totals
		// four, and page size 2 returns two rows.
		String[] active = cards.generateCardNum(form(), 14, 2, null, true);
		String idle = cards.generateCardNum(form(), 14, 1, null, false)[0];
		Card query = new Card();
		query.setCardNum("96666");
		query.setCardStatus("0");
		PageObject po = CardTypeAndProductTest.page(1, 2);
		cards.findPagerResult(po, query);
		assertEquals(4, po.getTotalSize().intValue());
		assertEquals(2, po.getResult().size());
		// The product narrows the total to three, and ascending order puts the seeded card first,
		// its number in column 1.
		query.setCardProduction(form().getCardProduction());
		po.setOrderBy("c.CARD_NUM");
		po.setOrderMethod("asc");
		cards.findPagerResult(po, query);
		assertEquals(3, po.getTotalSize().intValue());
		assertEquals(SEEDED, ((Object[]) po.getResult().get(0))[1]);

		Map<String, String> map = map("cardNum", "96666", "cardTypeCode", "MT_VIRTUAL", "status", "0", "customerId", "1", "expireDate", "y");
		assertEquals(Arrays.asList(SEEDED, active[0], active[1]), cards.getAllCardNo(map, 3));
		assertEquals(Arrays.asList(SEEDED, active[0], active[1]), cards.getCanChargeCardNo("9666600001", 0));
		assertEquals(4, cards.getConsumeNormolCardNo("96666").size());
		assertNull(cards.getCardByNum("1"));

		// Values for the range filters, bounds inclusive: 100 is in 50–100, 5 rewards in 1–10, 300
		// traded in 100–1000; each range matches one account.
		account(SEEDED, "100", 50, "30");
		account("96666000020000000019", "10", 5, "300");
		assertEquals(1, total(map("amountStart", "50", "amountEnd", "100")));
		assertEquals(1, total(map("rewardStart", "1", "rewardEnd", "10")));
		assertEquals(1, total(map("transAmtStart", "100", "transAmtEnd", "1000", "subjectId", "1", "status", "0")));
		assertEquals(3, total(map("accountNo", "9666600001")));

		// a card goes with its account, an account with its card; a card without an account goes alone
		cards.remove(cards.getCardByNum(active[0]));
		assertNull(f.getCftAccountService().getAccountInfo(active[0]));
		f.getCftAccountService().remove(f.getCftAccountService().getAccountInfo(active[1]));
		assertNull(cards.getCardByNum(active[1]));
		cards.remove(cards.getCardByNum(idle));
		assertNull(cards.getCardByNum(idle));
		cards.deleteByCardNum("96666000020000000019");
		assertNull(cards.getCardByNum("96666000020000000019"));
		// Of this range's cards only the seeded one still has an account.
		assertEquals(1, f.getCftAccountService().getCardNoByStartEndNum("96666000010000000000", "96666000019999999999").size());

		// deleteAll keeps the cards that members hold
		Customer holder = new Customer();
		holder.setCard(cards.getCardByNum(SEEDED));
		f.getCftCustomerService().saveCustomerType(holder);
		// deleteAll leaves the card the member holds, so one card remains; the member is removed
		// afterwards.
		cards.deleteAll();
		assertEquals(1, cards.getTotalCardCount());
		f.getCftCustomerService().remove(holder);
	}

	@Test
	public void members() {
		// One active virtual card, for the first member; the second member gets none.
		cards.virtualCardSave(Arrays.asList("73000000000000000001"), form(), true);
		CftCustomerService members = f.getCftCustomerService();
		for (int i = 0; i < 2; i++) {
			Customer c = new Customer();
			c.setName("会员" + i);
			c.setMobile("1390000000" + i);
			c.setCreateTime("2020-01-0" + (i + 1));
			c.setCard(i == 0 ? cards.getCardByNum("73000000000000000001") : null);
			members.saveCustomerType(c);
		}
		assertEquals("会员0", members.findCustomerByCardNo("73000000000000000001").get(0).getName());
		assertEquals(1, members.findAllHaveCard().size());
		// Seven in all: the two saved here and five already present.
		assertEquals(7, members.getCustomerInfos().size());

		PageObject po = CardTypeAndProductTest.page(1, 20);
		members.findPagerResult(po, map("cardNum", "7300000", "name", "会员", "mobile", "139", "haveCard", "1"));
		assertEquals(1, po.getTotalSize().intValue());
		assertEquals(1, po.getResult().size());
		// members without a card: the total counts the same rows as the page
		members.findPagerResult(po, map("haveCard", "0"));
		assertEquals(6, po.getResult().size());
		assertEquals(6, po.getTotalSize().intValue());
		// Page 2 of size 3 over seven members returns rows 4 to 6.
		po = CardTypeAndProductTest.page(2, 3);
		members.findPagerResult(po, null);
		assertEquals(7, po.getTotalSize().intValue());
		assertEquals(3, po.getResult().size());

		Map<String, Object> params = new HashMap<String, Object>();
		// findByParams takes a Boolean for haveCard, where the pager takes "0" or "1".
		params.put("haveCard", false);
		params.put("name", "会员");
		assertEquals("会员1", members.findByParams(params).get(0).getName());

		members.remove(members.findCustomerByCardNo("73000000000000000001").get(0));
		assertEquals(0, members.findAllHaveCard().size());
		members.deleteAll();
		assertEquals(0, members.getCustomerInfos().size());
	}
}
