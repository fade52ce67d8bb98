/*
 * Exercises staff, departments and roles; commission plans with their level and price rules;
 * commission written at checkout along with the month's sales; and the wage report. One seeded
 * ServiceFactory is shared by all tests. The helpers staff, plan, levelRule, sale, withPlan and
 * rows save through it. Several counts are taken relative to an earlier count, since the tables
 * also hold seeded rows and rows from other tests. The commission test ties commodities to plans,
 * drives checkout, then reads the rows back through paged and summed reports.
 */
package com.veldanex.server.service;

import static com.veldanex.server.TestPlatform.map;
import static com.veldanex.server.TestPlatform.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.veldanex.server.TestPlatform;
import com.veldanex.server.common.PageObject;
import com.veldanex.server.po.CommissionPlan;
import com.veldanex.server.po.CommissionPlanRuleByLevel;
import com.veldanex.server.po.CommissionPlanRuleByPrice;
import com.veldanex.server.po.Commondity;
import com.veldanex.server.po.Department;
import com.veldanex.server.po.StaffCommission;
import com.veldanex.server.po.StaffInfo;
import com.veldanex.server.po.StaffRole;
import com.veldanex.server.po.TransLine;

/** Jobs D1 to D4: staff, commission plans, commission at checkout, wages. */
public class StaffTest {

	/**
	 * Static and set once, shared by the static helpers and every test.
	 */
	private static ServiceFactory sf;

	@BeforeClass
	public static void seed() throws Exception {
		sf = TestPlatform.seededServices();
	}

	/**
	 * Saves a staff member whose name also serves as staff number; department and role may be
	 * null, as the wage test passes.
	 */
	private static StaffInfo staff(String name, String wage, Department department, StaffRole role) {
		StaffInfo s = new StaffInfo();
		s.setName(name);
		s.setNo(name);
		s.setBaseWage(new BigDecimal(wage));
		s.setDepartment(department);
		s.setStaffRole(role);
		sf.getCftStaffInfoService().saveStaffInfo(s);
		return s;
	}

	/** D1: staff, staff roles and departments created, edited, listed and deleted. */
	@Test
	public void staffRolesAndDepartments() {
		CftDepartmentService ds = sf.getDepartmentService();
		Department front = new Department();
		front.setName("前台");
		Department kitchen = new Department();
		kitchen.setName("后厨");
		ds.save(front);
		ds.save(kitchen);
		CftStaffRoleService rs = sf.getCftStaffRoleService();
		StaffRole cashier = new StaffRole();
		cashier.setRoleName("收银员");
		rs.saveStaffRole(cashier);
		StaffInfo zhao = staff("赵六", "2000", front, cashier);
		StaffInfo qian = staff("钱七", "3000", front, cashier);
		// Raising the wage after the first save and saving again updates the same row, so the 3500
		// filter finds this staff member.
		qian.setBaseWage(new BigDecimal("3600"));
		sf.getCftStaffInfoService().saveStaffInfo(qian);

		CftStaffInfoService ss = sf.getCftStaffInfoService();
		// The wage range brackets 2000.
		assertEquals(zhao.getId(), ((StaffInfo) page(ss, map("wageStart", "1950", "wageEnd", "2050")).getResult().get(0)).getId());
		assertEquals(qian.getId(), ((StaffInfo) page(ss, map("wageStart", "3500")).getResult().get(0)).getId());
		assertEquals(2, ss.getStaffInfoList(map("departmentId", front.getId())).size());
		assertEquals(0, new BigDecimal("3600").compareTo(ss.getStaffByName("钱七").get(0).getBaseWage()));
		// An empty name matches no one.
		assertEquals(0, ss.getStaffByName("").size());
		// A role filter holding only the start of the cashier role's name still finds it, so the
		// role query matches part of a name.
		StaffRole roleName = new StaffRole();
		roleName.setRoleName("收银");
		assertEquals(1, page(rs, roleName).getTotalSize().intValue());
		assertEquals(1, page(ds, map("name", "后厨")).getTotalSize().intValue());

		// Counts are taken before and after, since the table also holds seeded staff and staff
		// from other tests.
		int staffCount = ss.findAllStaffInfo().size();
		ss.remove(zhao);
		ds.remove(kitchen);
		assertEquals(staffCount - 1, ss.findAllStaffInfo().size());
		// The removed department is no longer found by id.
		assertNull(ds.getDepartmentById(kitchen.getId()));
		int roles = rs.getStaffRoleList().size();
		// A role saved and removed at once leaves the count unchanged.
		StaffRole temp = new StaffRole();
		temp.setRoleName("临时");
		rs.saveStaffRole(temp);
		rs.remove(temp);
		assertEquals(roles, rs.getStaffRoleList().size());
	}

	/** D2: plans of both kinds with their rules; each rule page agrees with its count. */
	@Test
	public void commissionPlansAndRules() {
		CftCommissionPlanService ps = sf.getCommissionPlanService();
		CftCommissionPlanRuleService rs = sf.getCommissionPlanRuleService();
		// One level rule per role for the level plan, all with the same thresholds and prices.
		CommissionPlan byLevel = plan("按级别方案", "1");
		List<StaffRole> roles = sf.getCftStaffRoleService().getStaffRoleList();
		for (StaffRole role : roles) {
			levelRule(byLevel, role, "10", "100", "1", "2");
		}
		CommissionPlan byPrice = plan("按价格方案", "2");
		CommissionPlanRuleByPrice rule = new CommissionPlanRuleByPrice();
		rule.setCommissionPlan(byPrice);
		// Segments split on #, each read as low-high-kind-value with * as an open top. The checks
		// below show kind 1 paying a fixed amount and kind 2 a share: 99.99 falls in 0 to 100 and
		// earns 3.00, while 250 earns 250 * 0.1 = 25.00.
		rule.setRule("0-100-1-3#100-*-2-0.1#");
		rs.saveCommissionRule(rule);

		// For every plan, seeded ones included, each page holds all its rows, so result size
		// equals total; both rule kinds are queried for both plan kinds.
		for (CommissionPlan plan : ps.getCommissionPlan()) {
			PageObject po = new PageObject();
			rs.byLevelFindPagerResult(po, plan);
			assertEquals(plan.getPlanName(), po.getResult().size(), po.getTotalSize().intValue());
			rs.byPriceFindPagerResult(po, plan);
			assertEquals(plan.getPlanName(), po.getResult().size(), po.getTotalSize().intValue());
		}
		PageObject po = new PageObject();
		rs.byLevelFindPagerResult(po, byLevel);
		// The level plan has exactly one rule per role.
		assertEquals(roles.size(), po.getTotalSize().intValue());
		int priced = 0;
		for (CommissionPlan plan : ps.getCommissionPlan()) {
			priced += "2".equals(plan.getRuleType()) ? 1 : 0;
		}
		// A plan used as a filter with only its rule type set; the paged count must equal the
		// number of type-2 plans counted in the list.
		CommissionPlan kind = new CommissionPlan();
		kind.setRuleType("2");
		assertEquals(priced, page(ps, kind).getTotalSize().intValue());
		assertEquals(byPrice.getId(), ps.getPlanListByName("按价格方案").get(0).getId());

		// fixed amount below 100, a share of the price from 100 up
		assertEquals("3.00", rs.getCommissionFromArraysByNum(rule.getRule().split("#"), "99.99"));
		assertEquals("25.00", rs.getCommissionFromArraysByNum(rule.getRule().split("#"), "250"));

		// Removing the plans removes their rules too: the level rule count falls by one per role,
		// and the price rule lookup returns null.
		int levels = rs.byLevelFindPagerList(null).size();
		ps.remove(byLevel);
		ps.remove(byPrice);
		assertEquals(levels - roles.size(), rs.byLevelFindPagerList(null).size());
		assertNull(rs.getPlanRuleByPriceByPlanId(byPrice.getId()));
		assertEquals(0, ps.getPlanListByName("按级别方案").size());
	}

	/**
	 * Saves a plan by name and rule type; the tests use 1 for per-level rules and 2 for price
	 * rules.
	 */
	private static CommissionPlan plan(String name, String ruleType) {
		CommissionPlan plan = new CommissionPlan();
		plan.setPlanName(name);
		plan.setRuleType(ruleType);
		sf.getCommissionPlanService().saveCommissionPlan(plan);
		return plan;
	}

	/**
	 * The thresholds are kept as strings and the prices as BigDecimal. The checkout test shows
	 * nothing paid below the first threshold and the standard price paid between the two.
	 */
	private static void levelRule(CommissionPlan plan, StaffRole role, String none, String standard, String standardPrice, String overPrice) {
		CommissionPlanRuleByLevel r = new CommissionPlanRuleByLevel();
		r.setCommissionPlan(plan);
		r.setStaffRole(role);
		r.setNoCommissionAccount(none);
		r.setStandardCommissionAccount(standard);
		r.setStandardCommissionPrice(new BigDecimal(standardPrice));
		r.setOverCommissionPrice(new BigDecimal(overPrice));
		sf.getCommissionPlanRuleService().saveCommissionRule(r);
	}

	/**
	 * Writes a completed sale line straight through the HibernateTemplate, with "-" for card and
	 * account, so checkout has a line to attach commission to.
	 */
	private static TransLine sale(String amount, Date time) {
		TransLine t = new TransLine();
		t.setTransCode("01");
		t.setCardNum("-");
		t.setAccountNum("-");
		t.setInOrOut("1");
		t.setStatus("1");
		t.setSelfStatus("1");
		t.setTransAmt(new BigDecimal(amount));
		t.setTransTime(time);
		sf.getCftBaseService().hibernateTemplate.save(t);
		return t;
	}

	/**
	 * D3: checkout writes commission rows by the commodity's plan and adds to the month's sales;
	 * the reports read them back.
	 */
	@Test
	public void commissionAtCheckoutAndReports() {
		CommissionPlan level = plan("级别提成", "1");
		CommissionPlan price = plan("价格提成", "2");
		StaffRole role = new StaffRole();
		role.setRoleName("销售");
		sf.getCftStaffRoleService().saveStaffRole(role);
		// Thresholds 100 and 500; standard price 2, over price 3.
		levelRule(level, role, "100", "500", "2", "3");
		CommissionPlanRuleByPrice rule = new CommissionPlanRuleByPrice();
		rule.setCommissionPlan(price);
		// Price bands: 5 from 50 to 100 and a tenth from 100 up, so 60 earns 5 and 120 earns 12.
		rule.setRule("0-50-1-2#50-100-1-5#100-*-2-0.1#");
		sf.getCommissionPlanRuleService().saveCommissionRule(rule);
		StaffInfo sun = staff("孙八", "1500", null, role);
		List<Commondity> comms = sf.getCftProductService().findAllCommodity();
		// The first three commodities get the price plan, the level plan and no plan; withPlan
		// saves each.
		Commondity byPrice = withPlan(comms.get(0), price);
		Commondity byLevel = withPlan(comms.get(1), level);
		Commondity noPlan = withPlan(comms.get(2), null);

		CftStaffCommissionService cs = sf.getStaffCommissionService();
		Date now = new Date();
		TransLine first = sale("260", now);
		// a line without staff earns nothing and adds no sales
		cs.calculateCommissionByCheckout(rows(byPrice, "60", sun, byLevel, "200", sun, byPrice, "80", null), first);
		// Second checkout: the level row sees 60 + 200 = 260 already sold, which lies between 100
		// and 500. The commodity without a plan writes no commission row.
		TransLine second = sale("330", now);
		cs.calculateCommissionByCheckout(rows(byLevel, "200", sun, byPrice, "120", sun, noPlan, "10", sun), second);

		String month = new SimpleDateFormat("yyyy-MM").format(now);
		String day = new SimpleDateFormat("yyyy-MM-dd").format(now);
		// 60 + 200 + 200 + 120 + 10 = 590: every row with staff adds to the month's sales,
		// including the one without a plan, while the unstaffed 80 adds nothing.
		assertEquals(0, new BigDecimal("590").compareTo(new BigDecimal(sf.getStaffSaleMonthService().getSaleByStaffAndMonth(sun.getId(), month))));
		// by price: 5 and 12; by level: nothing at 60 sold, the standard 2 at 260 sold
		PageObject po = page(cs, map("staffId", sun.getId(), "startDate", day, "endDate", day));
		List<String> commissions = new ArrayList<String>();
		for (Object row : po.getResult()) {
			// setScale(2) without rounding throws if a commission has more than two decimals. The
			// strings sort by character, which puts 12.00 before 2.00.
			commissions.add(((StaffCommission) row).getCommission().setScale(2).toString());
		}
		java.util.Collections.sort(commissions);
		assertEquals(Arrays.asList("0.00", "12.00", "2.00", "5.00"), commissions);
		// An end date long before today excludes every row.
		assertEquals(0, page(cs, map("staffId", sun.getId(), "endDate", "2000-01-01")).getTotalSize().intValue());

		// 5 + 12 + 2 + 0 = 19 for today.
		assertEquals(19.0, cs.getStaffCommission(day, day), 0.001);
		assertEquals(0.0, cs.getStaffCommission("2000-01-01", "2000-01-31"), 0.001);
		// Running totals per end date. The value for today's date excludes today's rows and may be
		// null, so it is read as 0, and the far end adds the 19.
		List<?> monthEnds = cs.getStaffCommission(Arrays.asList(day, "2999-01-01"));
		double before = monthEnds.get(0) == null ? 0 : ((Number) monthEnds.get(0)).doubleValue();
		assertEquals(19.0, ((Number) monthEnds.get(1)).doubleValue() - before, 0.001);
		// One row per staff member with name and sales; the end carries a time so that all of
		// today's lines count.
		List<Object[]> sales = cs.findStaffSales(day, day + " 23:59:59");
		assertEquals(1, sales.size());
		assertEquals("孙八", sales.get(0)[0]);
		// each sale once, whatever the number of its commission rows
		assertEquals(0, new BigDecimal("590").compareTo((BigDecimal) sales.get(0)[1]));
	}

	/**
	 * Ties the commodity to a plan, or to none when plan is null, and saves it.
	 */
	private static Commondity withPlan(Commondity c, CommissionPlan plan) {
		c.setCommissionPlan(plan);
		sf.getCftProductService().saveOrUpdate(c);
		return c;
	}

	/**
	 * Groups values in threes (commodity, amount as a string, staff or null) and replaces the
	 * commodity with its id. The length must be a multiple of three.
	 */
	private static List<Object[]> rows(Object... values) {
		List<Object[]> rows = new ArrayList<Object[]>();
		for (int i = 0; i < values.length; i += 3) {
			rows.add(new Object[] { ((Commondity) values[i]).getId(), values[i + 1], values[i + 2] });
		}
		return rows;
	}

	/** D4: wages are base wage times the months of the range, beside each staff's commission. */
	@Test
	public void wagesForOneAndSeveralMonths() throws Exception {
		// No department or role; base wage 2500.
		StaffInfo zhou = staff("周九", "2500", null, null);
		CftStaffCommissionService cs = sf.getStaffCommissionService();
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// Three commission rows of 10 each: one on the last evening before the two-month range,
		// one on its first morning and one inside it.
		for (String time : new String[] { "2024-01-31 20:00", "2024-02-01 09:00", "2024-03-10 12:00" }) {
			StaffCommission c = new StaffCommission();
			c.setStaffInfo(zhou);
			c.setTransLineId("-");
			c.setCommission(new BigDecimal("10"));
			c.setTransTime(f.parse(time));
			cs.saveStaffCommission(c);
		}
		CftStaffWageInfoService ws = sf.getStaffWageInfoService();
		// Row layout: name at 1, base wage at 2, months at 3, commission at 4. The range covers
		// two months and two of the rows, so the commission is 20.
		Object[] row = (Object[]) page(ws, map("name", "周九", "startDate", "2024-02-01", "endDate", "2024-03-31")).getResult().get(0);
		assertEquals("周九", row[1]);
		assertEquals(0, new BigDecimal("2500").compareTo((BigDecimal) row[2]));
		assertEquals(2, ((Number) row[3]).intValue());
		assertEquals(0, new BigDecimal("20").compareTo((BigDecimal) row[4]));
		// A one-month range counts 1.
		row = (Object[]) page(ws, map("name", "周九", "startDate", "2024-01-01", "endDate", "2024-01-31")).getResult().get(0);
		assertEquals(1, ((Number) row[3]).intValue());

		// The sum of every staff member's base wage is what one month costs.
		double base = 0;
		for (StaffInfo s : sf.getCftStaffInfoService().findAllStaffInfo()) {
			base += s.getBaseWage().doubleValue();
		}
		assertEquals(base, ws.getStaffWage("2024-01-01", "2024-01-31"), 0.001);
		// No range counts as one month.
		assertEquals(base, ws.getStaffWage(null, null), 0.001);
		assertEquals(2 * base, ws.getStaffWage("2024-01-01", "2024-02-29"), 0.001);
		assertEquals(3 * base, ws.getStaffWage("2024-01-01", "2024-03-31"), 0.001);
		// Months are counted by calendar month across a year end: four here.
		assertEquals(4 * base, ws.getStaffWage("2023-11-01", "2024-02-29"), 0.001);
	}
}
