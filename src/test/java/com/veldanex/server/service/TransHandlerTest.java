/*
 * Drives the card and cash transaction handlers the way a screen does, building each message with
 * msg. Each test checks balances, points, stock and the lines written to CFT_TRANS_LINE, then
 * queries those lines through the journal, cash journal and statistics services. Each test calls
 * seededServices in @Before. The assertions expect card balances starting at 0 and the two chosen
 * commodities at stock 20. Handlers run in order because later steps need earlier ones: a sale
 * spends a top-up's balance, a void needs the original line, and an ordered sale needs the pending
 * line's id. writeLines fixes one mix of transactions that both journal tests measure.
 */
package com.veldanex.server.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Session;
import org.junit.Before;
import org.junit.Test;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.HibernateTemplate;

import com.veldanex.server.TestPlatform;
import com.veldanex.server.common.PageObject;
import com.veldanex.server.message.CftInnerMessage;
import com.veldanex.server.message.CftMessage;
import com.veldanex.server.message.CftMessageType;
import com.veldanex.server.po.AccountInfo;
import com.veldanex.server.po.Commondity;
import com.veldanex.server.po.Operator;
import com.veldanex.server.po.TransLine;
import com.veldanex.server.vo.SaleStatisVO;

/** B6 to B12: the transaction handlers as a screen drives them, what lands in the tables, and the journal over it. */
public class TransHandlerTest {

	/**
	 * Set in seed before each test.
	 */
	private ServiceFactory f;
	private HibernateTemplate db;
	private Operator operator;
	/**
	 * The first two card numbers in number order, and the first two stock-20 commodities by name.
	 */
	private String card1, card2, comm1, comm2;
	/**
	 * Computed when JUnit builds the instance for a test, from the current clock in the default
	 * time zone.
	 */
	private final String today = day(0), tomorrow = day(1), yesterday = day(-1);

	/**
	 * Formats the date offset days from now; the long constant makes offset times one day in
	 * milliseconds a long product.
	 */
	private static String day(int offset) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + offset * 86400000L));
	}

	@Before
	public void seed() throws Exception {
		f = TestPlatform.seededServices();
		db = f.getCftBaseService().hibernateTemplate;
		// The first seeded operator signs every message.
		operator = (Operator) db.find("from Operator").get(0);
		List<?> cards = db.find("select cardNum from Card order by cardNum");
		card1 = (String) cards.get(0);
		card2 = (String) cards.get(1);
		// Only commodities with stock '20' are picked, so every stock check starts at 20: selling
		// 2 leaves 18.
		List<?> comms = db.find("select id from Commondity where num = '20' order by name");
		comm1 = (String) comms.get(0);
		comm2 = (String) comms.get(1);
	}

	/** A message for a card as a screen builds it: the card, its account, the operator. */
	private CftInnerMessage msg(CftMessageType type, String cardNo, String amount, int rewards) {
		// A message without commodities.
		return msg(type, cardNo, amount, rewards, null, null);
	}

	/**
	 * The account number is set to the card number. Card and account are loaded as they stand now,
	 * so a message built after a top-up carries the raised balance.
	 */
	private CftInnerMessage msg(CftMessageType type, String cardNo, String amount, int rewards, String comms, String counts) {
		CftMessage m = new CftMessage();
		m.setType(type);
		m.setCardNo(cardNo);
		m.setAccountNo(cardNo);
		m.setTranAmt(new BigDecimal(amount));
		m.setRewards(rewards);
		m.setBuyCommId(comms);
		m.setBuyCommCount(counts);
		m.setOperator(operator);
		CftInnerMessage inner = new CftInnerMessage(m);
		inner.setCardInfo(f.getCftCardInfoService().getCardByNum(cardNo));
		inner.setAccountInfo(f.getCftAccountService().getAccountInfo(cardNo));
		return inner;
	}

	/** A column of a CFT_TRANS_LINE row, read by SQL. */
	private Object column(final String column, final String id) {
		// Reads the stored column by SQL, checking what reached the table rather than the entity
		// in memory. uniqueResult throws if more than one row matches.
		return db.execute(new HibernateCallback() {
			public Object doInHibernate(Session session) {
				return session.createSQLQuery("select " + column + " from CFT_TRANS_LINE where id = ?").setString(0, id).uniqueResult();
			}
		});
	}

	/**
	 * Read afresh each time, so it shows what the handlers wrote.
	 */
	private AccountInfo account(String cardNo) {
		return f.getCftAccountService().getAccountInfo(cardNo);
	}

	/**
	 * Stock is kept as a string.
	 */
	private String stock(String commId) {
		return ((Commondity) f.getCftProductService().find(Commondity.class, commId)).getNum();
	}

	private List<?> lines(String code) {
		return db.find("from TransLine where transCode = ? order by transTime", code);
	}

	/** B6: a top-up raises balance and points and writes a 0001 line that the charge lists and sums include. */
	@Test
	public void topUpRaisesBalanceAndShowsInChargeLists() {
		// Card1 gets two top-ups, 100.50 + 50 = 150.50 with 10 + 5 points; card2 gets 30 without
		// points.
		f.getCardChargeService().execute(msg(CftMessageType.CHARGE, card1, "100.50", 10));
		f.getCardChargeService().execute(msg(CftMessageType.CHARGE, card1, "50", 5));
		f.getCardChargeService().execute(msg(CftMessageType.CHARGE, card2, "30", 0));
		assertEquals(0, new BigDecimal("150.50").compareTo(account(card1).getAmount()));
		assertEquals(15, account(card1).getRewards());
		// A top-up goes in, so inOrOut is 0, with status 0.
		TransLine line = (TransLine) lines("0001").get(0);
		assertEquals("0", line.getInOrOut());
		assertEquals("0", line.getStatus());
		assertEquals(card1, line.getCardNum());

		// Card1's two lines pass: 100.50 and 50 are at least 40 and carry 10 and 5 points. Card2's
		// 30 with 0 points fails both.
		Map<String, String> query = new HashMap<String, String>();
		query.put("cardUseType", "1");
		query.put("tranAmtStart", "40");
		query.put("rewardStart", "5");
		PageObject page = new PageObject();
		page.setOrderBy("t.transAmt");
		page.setOrderMethod("asc");
		f.getCftChargeLineService().findPagerResult(page, query);
		assertEquals(2, page.getResult().size());
		assertEquals(Integer.valueOf(2), page.getTotalSize());
		// Rows are arrays with the line first; ascending amount puts 50 first.
		assertEquals(0, new BigDecimal("50").compareTo(((TransLine) ((Object[]) page.getResult().get(0))[0]).getTransAmt()));
		// One row of sums over the same filter: count, amount, points.
		Object[] sums = (Object[]) f.getCftChargeLineService().getSumArray(query).get(0);
		assertEquals(2L, ((Number) sums[0]).longValue());
		assertEquals(0, new BigDecimal("150.50").compareTo((BigDecimal) sums[1]));
		assertEquals(15L, ((Number) sums[2]).longValue());
		// Card2's top-up fails the other filters, so adding its card number leaves none.
		query.put("cardNum", card2);
		f.getCftChargeLineService().findPagerResult(page, query);
		assertEquals(Integer.valueOf(0), page.getTotalSize());
	}

	/** B7: a card sale takes balance, gives points and totals, takes stock and writes a 0002 line. */
	@Test
	public void cardSaleLowersBalanceAndStock() {
		// A 200 top-up first, so the 45 sale leaves 155.
		f.getCardChargeService().execute(msg(CftMessageType.CHARGE, card1, "200", 0));
		// Commodity ids and counts run in parallel, joined by ';': 2 of comm1 and 3 of comm2,
		// leaving 18 and 17.
		CftInnerMessage sale = msg(CftMessageType.SALE, card1, "45", 4, comm1 + ";" + comm2, "2;3");
		f.getCardSaleService().execute(sale);
		AccountInfo a = account(card1);
		assertEquals(0, new BigDecimal("155").compareTo(a.getAmount()));
		assertEquals(4, a.getRewards());
		assertEquals(0, new BigDecimal("45").compareTo(a.getCardTransAmt()));
		assertEquals(0, new BigDecimal("45").compareTo(a.getTotalTransAmt()));
		assertEquals("18", stock(comm1));
		assertEquals("17", stock(comm2));
		TransLine line = (TransLine) lines("0002").get(0);
		// The handler keeps the line it wrote on the message.
		assertEquals(sale.getOriginalTransLine().getId(), line.getId());
		assertEquals(0, new BigDecimal("45").compareTo(line.getOrgPrice()));
		assertEquals(comm1 + ";" + comm2, line.getBuyCommId());

		// a card sold with a cash fill takes only the card's part from the balance
		CftInnerMessage filled = msg(CftMessageType.SALE, card1, "80", 0);
		// 80 is paid as 55 on the card and 25 in cash: the balance goes from 155 to 100. With the
		// insert flag false, no second 0002 line is written.
		filled.getMessage().setCostCardPrice("55");
		filled.getMessage().setCashFill("25");
		f.getCardSaleService().executeWithInsertTranslineFlag(filled, false);
		assertEquals(0, new BigDecimal("100").compareTo(account(card1).getAmount()));
		assertEquals(1, lines("0002").size());
	}

	/** B7/B11: an ordered sale pays the pending line it names instead of writing a new one. */
	@Test
	public void orderedSaleUpdatesItsPendingLine() {
		// A pending line with status 9, a verify code and an order number; writing it takes
		// nothing from card1's zero balance.
		CftInnerMessage pending = msg(CftMessageType.SALE, card1, "30", 0);
		pending.getMessage().setTransStatus("9");
		pending.getMessage().setVerifyCode("V100");
		pending.getMessage().setOrderNo("N100");
		pending.getMessage().setOrderType("1");
		f.getTempSaleService().execute(pending);
		// The pending line's id, which the ordered sale names.
		String id = pending.getOriginalTransLine().getId();
		assertEquals(0, new BigDecimal("0").compareTo(account(card1).getAmount()));

		// The paid sale writes no new line: the one 0002 line is the pending one, now status 0,
		// with the verify code kept and amount 28. With no top-up, the balance falls to -28.
		CftInnerMessage paid = msg(CftMessageType.SALE, card1, "28", 2);
		paid.getMessage().setOrderedSale(true);
		paid.getMessage().setOrgTransLineId(id);
		f.getCardSaleService().execute(paid);
		List<?> sales = lines("0002");
		assertEquals(1, sales.size());
		TransLine line = (TransLine) sales.get(0);
		assertEquals(id, line.getId());
		assertEquals("0", line.getStatus());
		assertEquals("V100", line.getVerifyCode());
		assertEquals(0, new BigDecimal("28").compareTo(line.getTransAmt()));
		assertEquals(0, new BigDecimal("-28").compareTo(account(card1).getAmount()));
	}

	/** B8 and B9: a cash sale adds to the card's cash totals, a points sale spends points; both take stock. */
	@Test
	public void cashSaleAndPointsRedemption() {
		// A cash sale of 60 on card2 with 6 points: points, cash total and overall total rise, the
		// balance stays 0, and one comm1 leaves 19.
		CftInnerMessage cash = msg(CftMessageType.CASHSALE, card2, "60", 6, comm1, "1");
		f.getCashSaleService().execute(cash);
		AccountInfo a = account(card2);
		assertEquals(6, a.getRewards());
		assertEquals(0, new BigDecimal("60").compareTo(a.getCashTransAmt()));
		assertEquals(0, new BigDecimal("60").compareTo(a.getTotalTransAmt()));
		assertEquals(0, BigDecimal.ZERO.compareTo(a.getAmount()));
		assertEquals("19", stock(comm1));
		assertEquals(1, lines("0007").size());

		// a walk-in customer without a card: no account, the line and the stock still count
		CftInnerMessage walkIn = msg(CftMessageType.CASHSALE, "", "20", 0, comm1, "2");
		// Without account info the handler still writes the line and takes 2 more, leaving 17.
		walkIn.setAccountInfo(null);
		f.getCashSaleService().execute(walkIn);
		assertEquals("17", stock(comm1));
		assertEquals(2, lines("0007").size());

		// A points sale spending 5 of card2's 6 points leaves 1 and takes comm2 to 19; the 0006
		// line goes out, so inOrOut is 1.
		CftInnerMessage points = msg(CftMessageType.REWARDS_SALE, card2, "0", 0, comm2, "1");
		points.getMessage().setTranCostRewards(5);
		f.getRewardsSaleService().execute(points);
		assertEquals(1, account(card2).getRewards());
		assertEquals("19", stock(comm2));
		TransLine line = (TransLine) lines("0006").get(0);
		assertEquals("1", line.getInOrOut());
		assertEquals(5, line.getCostRewards());
	}

	/** B10: a void gives back amount, points and stock and marks the original 0002 line "3"; other codes are left alone. */
	@Test
	public void voidPutsBackSale() {
		f.getCardChargeService().execute(msg(CftMessageType.CHARGE, card1, "100", 0));
		// A 40 sale with 4 points (2 of comm1, 1 of comm2) after a 100 top-up.
		CftInnerMessage sale = msg(CftMessageType.SALE, card1, "40", 4, comm1 + ";" + comm2, "2;1");
		f.getCardSaleService().execute(sale);

		TransLine original = (TransLine) lines("0002").get(0);
		// The void repeats the original's commodities and counts, so stock goes back to 20.
		CftInnerMessage voidMsg = msg(CftMessageType.VOID_SALE, card1, "40", 4, original.getBuyCommId(), original.getBuyCommCount());
		voidMsg.getMessage().setDesc("wrong dish");
		// The handler acts on the line set here.
		voidMsg.setOriginalTransLine(original);
		f.getCardVoidSaleService().execute(voidMsg);
		AccountInfo a = account(card1);
		assertEquals(0, new BigDecimal("100").compareTo(a.getAmount()));
		assertEquals(0, a.getRewards());
		assertEquals(0, BigDecimal.ZERO.compareTo(a.getTotalTransAmt()));
		assertEquals(0, BigDecimal.ZERO.compareTo(a.getCardTransAmt()));
		assertEquals("20", stock(comm1));
		assertEquals("20", stock(comm2));
		TransLine marked = f.getCftTransLineService().getById(original.getId());
		assertEquals("3", marked.getStatus());
		assertEquals("wrong dish", marked.getVoidSaleReason());
		// Also checked on the column, so the reason is stored and not only set on the entity.
		assertEquals("wrong dish", column("VOID_SALE_REASON", original.getId()));

		// voiding a top-up line changes nothing
		TransLine charge = (TransLine) lines("0001").get(0);
		CftInnerMessage wrong = msg(CftMessageType.VOID_SALE, card1, "100", 0);
		wrong.setOriginalTransLine(charge);
		f.getCardVoidSaleService().execute(wrong);
		assertEquals(0, new BigDecimal("100").compareTo(account(card1).getAmount()));
		// The top-up line keeps status 0 and the balance stays 100.
		assertEquals("0", f.getCftTransLineService().getById(charge.getId()).getStatus());
	}

	/** B11: pending sales are found by verify code and order number, updated by verify code, and soft-deleted. */
	@Test
	public void pendingSalesByVerifyCodeAndOrderNo() {
		// Two pending lines, V1/N1 with order type 1 and V2/N2 with order type 2, amounts 11 and
		// 12.
		for (int i = 1; i <= 2; i++) {
			CftInnerMessage temp = msg(CftMessageType.SALE, card1, "1" + i, 0);
			temp.getMessage().setTransStatus("9");
			temp.getMessage().setVerifyCode("V" + i);
			temp.getMessage().setOrderNo("N" + i);
			temp.getMessage().setOrderType(String.valueOf(i));
			temp.getMessage().setContactMobile("1390000000" + i);
			f.getTempSaleService().execute(temp);
		}
		CftTransLineService lines = f.getCftTransLineService();
		assertEquals(2, lines.findAllVerifyCodeOrder().size());
		assertEquals("N2", lines.getTransLineByVerifyCode("V2").getOrderNo());
		assertEquals("V1", lines.getByOrderNo("N1").getVerifyCode());
		assertNull(lines.getByOrderNo("N9"));
		assertNull(lines.getTransLineByVerifyCode("V9"));
		// Only one of the two order types counts as an ongoing takeout order.
		assertEquals(1, lines.findAllIngTakeoutOrder().size());

		// status "5" with a known verify code settles that line
		String pendingId = lines.getTransLineByVerifyCode("V2").getId();
		CftInnerMessage settle = msg(CftMessageType.SALE, card1, "12", 0);
		settle.getMessage().setTransStatus("5");
		settle.getMessage().setVerifyCode("V2");
		f.getTempSaleService().execute(settle);
		// The same line is found again by its verify code, now with status 5 and the same id;
		// settled lines still count among the ordered temporary lines.
		TransLine settled = lines.getTransLineByVerifyCode("V2");
		assertEquals("5", settled.getStatus());
		assertEquals(pendingId, settled.getId());
		assertEquals(2, lines.findAllOrderedTempTransLine().size());

		// A soft delete: the reason is stored and the verify-code lookup no longer finds the line,
		// but getById still does, and the ordered list drops to 1.
		lines.deleteTransLine(settled, "guest left");
		assertEquals("guest left", column("DELETE_REASON", settled.getId()));
		assertNull(lines.getTransLineByVerifyCode("V2"));
		assertNotNull(lines.getById(settled.getId()));
		assertEquals(1, lines.findAllOrderedTempTransLine().size());
	}

	/** Top-ups 100 (10 points) and 50 (5), card sales 30 (3) and 20 (2, then voided), a cash sale 15 (1), a points sale of 4. */
	private void writeLines() {
		f.getCardChargeService().execute(msg(CftMessageType.CHARGE, card1, "100", 10));
		f.getCardChargeService().execute(msg(CftMessageType.CHARGE, card2, "50", 5));
		f.getCardSaleService().execute(msg(CftMessageType.SALE, card1, "30", 3, comm1, "2"));
		CftInnerMessage sold = msg(CftMessageType.SALE, card2, "20", 2, comm1 + ";" + comm2, "1;4");
		f.getCardSaleService().execute(sold);
		f.getCashSaleService().execute(msg(CftMessageType.CASHSALE, card2, "15", 1, comm2, "1"));
		CftInnerMessage points = msg(CftMessageType.REWARDS_SALE, card1, "0", 0);
		points.getMessage().setTranCostRewards(4);
		f.getRewardsSaleService().execute(points);
		CftInnerMessage voided = msg(CftMessageType.VOID_SALE, card2, "20", 2, comm1 + ";" + comm2, "1;4");
		voided.setOriginalTransLine(f.getCftTransLineService().getById(sold.getOriginalTransLine().getId()));
		f.getCardVoidSaleService().execute(voided);
	}

	/**
	 * Builds a filter from key, value pairs (a trailing key without a value throws). It checks
	 * that each page holds min(total, page size) rows, so every query here also tests the pager.
	 */
	private PageObject page(CftBaseService service, String... keyValues) {
		Map<String, String> query = new HashMap<String, String>();
		for (int i = 0; i < keyValues.length; i += 2) {
			query.put(keyValues[i], keyValues[i + 1]);
		}
		PageObject po = new PageObject();
		service.findPagerResult(po, query);
		assertEquals(po.getResult().size(), Math.min(po.getTotalSize(), po.getPageSize()));
		return po;
	}

	/**
	 * Sums come back as various Number types; this reads any of them as int.
	 */
	private static int num(Object o) {
		return ((Number) o).intValue();
	}

	/** B12: journal filters and page totals, and the sums over the same filters. */
	@Test
	public void journalFiltersAndSums() {
		writeLines();
		CftTransLineService journal = f.getCftTransLineService();
		// The unfiltered journal counts 6 lines.
		assertEquals(Integer.valueOf(6), page(journal).getTotalSize());
		// Two codes in one value, joined by quote, comma, quote: the two top-ups and the two card
		// sales.
		assertEquals(Integer.valueOf(4), page(journal, "transCode", "0001','0002").getTotalSize());
		// Only the voided card sale has status 3.
		assertEquals(Integer.valueOf(1), page(journal, "type", "0002", "status", "3").getTotalSize());
		assertEquals(Integer.valueOf(3), page(journal, "cardNum", card2).getTotalSize());
		assertEquals(Integer.valueOf(3), page(journal, "tranAmtStart", "20", "tranAmtEnd", "50").getTotalSize());
		assertEquals(Integer.valueOf(1), page(journal, "costRewardsStart", "1").getTotalSize());
		assertEquals(Integer.valueOf(6), page(journal, "startDate", today, "endDate", today).getTotalSize());
		assertEquals(Integer.valueOf(0), page(journal, "startDate", tomorrow).getTotalSize());
		PageObject sorted = new PageObject();
		sorted.setPageSize(2);
		sorted.setOrderBy("transAmt");
		sorted.setOrderMethod("desc");
		// A null filter with page size 2 and amount descending gives 100, then 50.
		journal.findPagerResult(sorted, null);
		assertEquals(2, sorted.getResult().size());
		assertEquals(0, new BigDecimal("50").compareTo(((TransLine) sorted.getResult().get(1)).getTransAmt()));

		Map<String, String> query = new HashMap<String, String>();
		query.put("transCode", "0001");
		// For top-ups: count 2 and amount 100 + 50, with points at index 3 summing 10 + 5.
		Object[] sums = (Object[]) journal.getSumArray(query).get(0);
		assertEquals(2, num(sums[0]));
		assertEquals(0, new BigDecimal("150").compareTo((BigDecimal) sums[1]));
		assertEquals(15, num(sums[3]));
		// Both top-ups fall between yesterday and today.
		query.put("startDate", yesterday);
		query.put("endDate", today);
		assertEquals(2, num(((Object[]) journal.getSumArray(query).get(0))[0]));

		Map<String, String> byOperator = new HashMap<String, String>();
		byOperator.put("startTime", yesterday);
		byOperator.put("operateId", operator.getId());
		// The operator signed every message.
		assertEquals(6, journal.getAllTransLine(byOperator).size());

		CftCashTransLineService cash = f.getCashTransLineService();
		// The cash journal also holds the 0007 line.
		assertEquals(Integer.valueOf(1), page(cash, "transCode", "0007").getTotalSize());
		// The cash sale's 15 and the card sale's 30 pass the amount range with status 0; the
		// voided sale's 20 has status 3.
		assertEquals(Integer.valueOf(2), page(cash, "status", "0", "tranAmtStart", "15", "tranAmtEnd", "30").getTotalSize());
		query.clear();
		query.put("acquireRewardsStart", "2");
		// Lines earning at least 2 points are the top-ups of 100 and 50 and the card sales of 30
		// and 20: count 4, amount 200.
		sums = (Object[]) cash.getSumArray(query).get(0);
		assertEquals(4, num(sums[0]));
		assertEquals(0, new BigDecimal("200").compareTo((BigDecimal) sums[1]));
	}

	/** B12: period totals of money and points, running totals per month end, top commodities, per-card statistics. */
	@Test
	public void periodTotalsAndCardStatistics() {
		writeLines();
		CftTransLineService s = f.getCftTransLineService();
		// Top-ups between yesterday and tomorrow: 100 + 50.
		assertEquals(0, new BigDecimal("150").compareTo(s.getAllChargeMoney(yesterday, tomorrow)));
		// A start of tomorrow with an empty end finds nothing.
		assertEquals(0, BigDecimal.ZERO.compareTo(s.getAllChargeMoney(tomorrow, "")));
		// Only the kept card sale counts, 30; the voided 20 does not.
		assertEquals(0, new BigDecimal("30").compareTo(s.getHaveSaleMoney("0002", yesterday, tomorrow)));
		assertEquals(0, new BigDecimal("15").compareTo(s.getHaveSaleMoney("0007", "", "")));
		// The points sale is measured in points spent: 4.
		assertEquals(0, new BigDecimal("4").compareTo(s.getHaveSaleMoney("0006", "", "")));
		assertEquals(15, s.getChargeReward(yesterday, ""));
		// Card-sale points are 3; the voided sale's 2 are left out.
		assertEquals(3, s.getRewardBySale("", tomorrow));
		assertEquals(4, s.getHaveSaleReward("", ""));
		assertEquals(21, s.getGiftReward(yesterday, tomorrow));
		// Month-end list: nothing lies before the first end, yesterday, so it gives null; the
		// second end includes all of today's lines.
		List<String> ends = Arrays.asList(yesterday, tomorrow);
		List<?> charged = s.getAllChargeMoneyByMonthList(ends);
		assertNull(charged.get(0));
		assertEquals(150, num(charged.get(1)));
		// The void line's 20, and below its 2 points, show up in lists of their own.
		assertEquals(20, num(s.getHaveSaleMoneyByMonthList("0003", ends).get(1)));
		assertEquals(30, num(s.getHaveSaleMoneyByMonthList("0002", ends).get(1)));
		assertEquals(15, num(s.getChargeRewardByMonthList(ends).get(1)));
		assertEquals(3, num(s.getRewardBySaleByMonthList(ends).get(1)));
		assertEquals(2, num(s.getRewardByVoidSaleByMonthList(ends).get(1)));
		assertEquals(4, num(s.getHaveSaleRewardByMonthList(ends).get(1)));
		// The limit 1 keeps only the top entry, comm1 with 2.
		List<Map.Entry<String, Integer>> top = s.getSaleCommondityNumByDate(yesterday, tomorrow, 1);
		assertEquals(1, top.size());
		assertEquals(comm1, top.get(0).getKey());
		assertEquals(Integer.valueOf(2), top.get(0).getValue());
		// The cash journal gives the same period totals.
		CftCashTransLineService cash = f.getCashTransLineService();
		assertEquals(0, new BigDecimal("150").compareTo(cash.getAllChargeMoney(yesterday, tomorrow)));
		assertEquals(0, new BigDecimal("30").compareTo(cash.getHaveSaleMoney("0002", yesterday, "")));
		assertEquals(0, new BigDecimal("4").compareTo(cash.getHaveSaleMoney("0006", "", tomorrow)));
		assertEquals(15, cash.getChargeReward("", ""));
		assertEquals(3, cash.getRewardBySale(yesterday, tomorrow));
		assertEquals(4, cash.getHaveSaleReward(yesterday, ""));
		assertEquals(150, num(cash.getAllChargeMoneyByMonthList(ends).get(1)));
		assertEquals(30, num(cash.getHaveSaleMoneyByMonthList("0002", ends).get(1)));
		assertEquals(4, num(cash.getHaveSaleRewardByMonthList(ends).get(1)));

		PageObject po = new PageObject();
		// With an empty filter, only card1 still has a card sale after the void: amount 30, 3
		// points, one sale.
		f.getSaleSatisService().findPagerResult(po, new SaleStatisVO());
		assertEquals(Integer.valueOf(1), po.getTotalSize());
		SaleStatisVO row = (SaleStatisVO) po.getResult().get(0);
		assertEquals(card1, row.getCardNum());
		assertEquals(0, new BigDecimal("30").compareTo(new BigDecimal(row.getTransAmt())));
		assertEquals("3", row.getAcquireRewards());
		assertEquals("1", row.getCount());
		// Filtering on card2 finds nothing, as its only card sale was voided.
		SaleStatisVO filter = new SaleStatisVO();
		filter.setCardNum(card2);
		f.getSaleSatisService().findPagerResult(po, filter);
		assertEquals(Integer.valueOf(0), po.getTotalSize());
	}
}
