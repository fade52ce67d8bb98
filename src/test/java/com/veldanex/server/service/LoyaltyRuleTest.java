/*
 * Checks the rule texts that drive rewards and discounts, pairing rules into plans, and commodity
 * discounts. A rule text is segments joined by "#", each "low-high-kind-value", where "*" leaves
 * the top open. Kind 1 gives a fixed value and kind 2 a rate. The helpers save rules through their
 * services so the tests can look them up, page them and remove them again.
 */
package com.veldanex.server.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import com.veldanex.server.TestPlatform;
import com.veldanex.server.common.PageObject;
import com.veldanex.server.po.CommondityDiscount;
import com.veldanex.server.po.DiscountRule;
import com.veldanex.server.po.Plan;
import com.veldanex.server.po.RewardRule;

/** B13: reward and discount rules, plans that pair them, commodity discounts. */
public class LoyaltyRuleTest {

	/**
	 * seed runs before each test here, so each test gets the factory that seededServices returns
	 * at that moment.
	 */
	private ServiceFactory f;

	@Before
	public void seed() throws Exception {
		f = TestPlatform.seededServices();
	}

	private RewardRule reward(String name, String rule) {
		RewardRule r = new RewardRule();
		r.setRuleName(name);
		r.setRewardRule(rule);
		f.getCftRewardService().saveReward(r);
		return r;
	}

	private DiscountRule discount(String name, String type, String rule) {
		// The last constructor argument is the rule type, and the lookups match on it: "1" selects
		// by amount, "2" by points.
		DiscountRule d = new DiscountRule(null, name, rule, null, "2026-12-01", type);
		f.getCftDiscountPlanService().saveDiscountPlan(d);
		return d;
	}

	/** B13: rules give the points and discount their text says, at and between the bounds; rules are listed a page at a time. */
	@Test
	public void rewardAndDiscountRulesByAmount() {
		CftRewardService rewards = f.getCftRewardService();
		// Bounds are lower-inclusive and upper-exclusive: 99.99 gives the fixed 5, and 100 gives
		// 100 × 0.1 = 10. 333 × 0.1 = 33.3 shows as "33" and 345 × 0.1 = 34.5 as "35", so the
		// value is rounded to a whole number. From 500 on, the fixed 80 applies. A rule with no
		// text gives "0".
		RewardRule r = reward("r1", "0-100-1-5#100-500-2-0.1#500-*-1-80");
		assertEquals("5", rewards.getRewardValueByTransAmount(r, "99.99"));
		assertEquals("10", rewards.getRewardValueByTransAmount(r, "100"));
		assertEquals("33", rewards.getRewardValueByTransAmount(r, "333"));
		assertEquals("35", rewards.getRewardValueByTransAmount(r, "345"));
		assertEquals("80", rewards.getRewardValueByTransAmount(r, "500"));
		assertEquals("0", rewards.getRewardValueByTransAmount(new RewardRule(), "100"));
		// an open-ended segment listed first still has its lower bound
		RewardRule openFirst = new RewardRule();
		openFirst.setRewardRule("500-*-1-80#0-500-1-5");
		assertEquals("5", rewards.getRewardValueByTransAmount(openFirst, "99"));
		RewardRule filter = new RewardRule();
		filter.setRuleName("r1");
		PageObject po = new PageObject();
		rewards.findPagerResult(po, filter);
		assertEquals(Integer.valueOf(1), po.getTotalSize());
		assertEquals(r.getId(), ((RewardRule) po.getResult().get(0)).getId());
		rewards.remove(r);
		rewards.findPagerResult(po, filter);
		assertEquals(Integer.valueOf(0), po.getTotalSize());

		CftDiscountPlanService discounts = f.getCftDiscountPlanService();
		DiscountRule byAmount = discount("d1", "1", "0-100-1-5#100-*-2-0.9");
		assertArrayEquals(new String[] { "90", "5" }, discounts.getDiscountValueByTransAmountOrRewards(byAmount, "50", 0));
		// For 200 the open segment's rate 0.9 gives "90", and the reduction is 200 × 0.1 = 20.00.
		assertArrayEquals(new String[] { "90", "20.00" }, discounts.getDiscountValueByTransAmountOrRewards(byAmount, "200", 0));
		DiscountRule byPoints = discount("d2", "2", "0-100-2-1#100-*-2-0.8");
		// By points: 99 points falls in 0-100 with rate 1, so "100" and no reduction. 100 points
		// takes 0.8, so "80" and 200 × 0.2 = 40.00. A null rule gives "1" and "0".
		assertArrayEquals(new String[] { "100", "0.00" }, discounts.getDiscountValueByTransAmountOrRewards(byPoints, "200", 99));
		assertArrayEquals(new String[] { "80", "40.00" }, discounts.getDiscountValueByTransAmountOrRewards(byPoints, "200", 100));
		assertArrayEquals(new String[] { "1", "0" }, discounts.getDiscountValueByTransAmountOrRewards(null, "200", 100));
		DiscountRule openAtTop = new DiscountRule(null, "d4", "100-*-2-0.8#0-100-1-5", null, null, "1");
		assertArrayEquals(new String[] { "90", "5" }, discounts.getDiscountValueByTransAmountOrRewards(openAtTop, "50", 0));
		DiscountRule type2 = new DiscountRule();
		type2.setRuleType("2");
		discounts.findPagerResult(po, type2);
		assertEquals(Integer.valueOf(1), po.getTotalSize());
		assertEquals(byPoints.getId(), ((DiscountRule) po.getResult().get(0)).getId());
		discounts.remove(byPoints);
		discounts.findPagerResult(po, type2);
		assertEquals(Integer.valueOf(0), po.getTotalSize());
	}

	/** B13: plans pair a reward rule with a discount rule, are listed by discount type, and link extra discount rules. */
	@Test
	public void plansPairRules() {
		CftPlanService plans = f.getCftPlanService();
		Plan plan = new Plan();
		plan.setName("gold");
		plan.setRewardRule(reward("r2", "0-*-2-0.05"));
		plan.setDiscountRule(discount("d3", "2", "0-*-2-0.95"));
		plans.savePlan(plan);
		// Two seeded plans plus gold; clearing later keeps those two.
		assertEquals(3, plans.getAllPlans().size());
		assertEquals(1, plans.getTotalPlanByRewardPlan(plan.getRewardRule().getId()));
		assertEquals(1, plans.getTotalPlanByDiscountPlan(plan.getDiscountRule().getId()));
		Plan loaded = plans.getPlanListByName("gold").get(0);
		assertEquals("d3", loaded.getDiscountRule().getRuleName());
		// rules loaded again equal the saved ones and hash alike; a rule not saved yet equals none
		assertEquals(new HashSet<Object>(Arrays.asList(plan.getRewardRule(), plan.getDiscountRule())),
				new HashSet<Object>(Arrays.asList(loaded.getRewardRule(), loaded.getDiscountRule())));
		assertFalse(new RewardRule().equals(loaded.getRewardRule()) || new DiscountRule().equals(loaded.getDiscountRule()));

		Map<String, String> query = new HashMap<String, String>();
		query.put("discountRule", "2");
		PageObject po = new PageObject();
		// d3 has type "2", so the "2" filter selects only gold; with "1" and the name text "方案",
		// two plans match.
		plans.findPagerResult(po, query);
		assertEquals(1, po.getResult().size());
		assertEquals(Integer.valueOf(1), po.getTotalSize());
		query.put("discountRule", "1");
		query.put("name", "方案");
		plans.findPagerResult(po, query);
		assertEquals(2, po.getResult().size());
		assertEquals(Integer.valueOf(2), po.getTotalSize());

		DiscountRuleService links = f.getDiscountRuleService();
		List<DiscountRule> all = links.getAllDiscountRules();
		assertEquals(3, all.size());
		// Linking two of the three discount rules leaves one to choose from; linking null clears
		// the links, so all three are choices again.
		links.updateDiscountRulePlans(plan.getId(), new String[] { all.get(0).getId(), all.get(1).getId() });
		assertEquals(2, links.getSelectedDiscountRuleList(plan.getId()).size());
		assertEquals(1, links.getChoiceDiscountRuleList(plan.getId()).size());
		links.updateDiscountRulePlans(plan.getId(), null);
		assertEquals(3, links.getChoiceDiscountRuleList(plan.getId()).size());
		// dbvalidate is true when a rule with that name is stored.
		assertTrue(links.dbvalidate(new DiscountRule(null, "d3", null, null, null, null)));
		assertFalse(links.dbvalidate(new DiscountRule(null, "none", null, null, null, null)));

		// clearing keeps the plans that card products use
		plans.deleteAll();
		assertEquals(2, plans.getAllPlans().size());
		assertNull(plans.getPlan(plan.getId()));
	}

	/** B13: a commodity discount gives the price less a fixed amount or times a rate, by price range. */
	@Test
	public void commodityDiscountGivesPrice() {
		CftProductDiscountService service = f.getProductDiscountService();
		// The leading "0-*-0" has three parts, unlike the range segments after it. 40 gives 40 − 5
		// = 35.00. 50 still takes the fixed 5 and gives 45.00, so here the upper bound is
		// inclusive. 50.1 × 0.8 = 40.08. An empty rule returns the price unchanged.
		String rule = "0-*-0#0-50-1-5#50-*-2-0.8";
		assertEquals("35.00", service.getDiscountValueByCommDiscount(rule, "40"));
		assertEquals("45.00", service.getDiscountValueByCommDiscount(rule, "50"));
		assertEquals("40.08", service.getDiscountValueByCommDiscount(rule, "50.1"));
		assertEquals("12", service.getDiscountValueByCommDiscount("", "12"));
		assertEquals("5", service.getDiscountValueByCommDiscount("0-*-0#10-50-1-5", "5")); // below every range: the price itself
		// Segment order does not matter: with the rate segment listed first, 40 still gives 35.00.
		assertEquals("35.00", service.getDiscountValueByCommDiscount("50-*-2-0.8#0-50-1-5", "40"));
		CommondityDiscount d = new CommondityDiscount();
		d.setPlanName("members");
		d.setCardPlan("0-*-2-0.9#");
		d.setCashPlan(rule);
		service.saveDiscountPlan(d);
		CommondityDiscount filter = new CommondityDiscount();
		// The filter's cardPlan "2" finds the saved discount, whose card plan text is
		// "0-*-2-0.9#".
		filter.setCardPlan("2");
		PageObject po = new PageObject();
		service.findPagerResult(po, filter);
		assertEquals(Integer.valueOf(1), po.getTotalSize());
		assertEquals(1, service.getDiscountPlanByName("members").size());
		service.remove(d);
		assertEquals(0, service.getCommDiscountPlan().size());
	}
}
