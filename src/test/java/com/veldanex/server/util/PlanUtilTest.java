/*
 * Checks PlanUtil's section rules: rewards and discount amounts for a given payment, and how a
 * rule string is sorted or split into indexed entries. A "*" stands for an open top or for "use
 * the ratio".
 */
package com.veldanex.server.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.BigDecimal;
import java.util.Arrays;

import org.junit.Test;

/** B13: the plan rule arithmetic, sections "bottom-top-fixed-ratio" joined by "#". */
public class PlanUtilTest {

	@Test
	public void rewardsAndDiscountsBySection() {
		String rewards = "0-100-*-0.05#100-*-10-0";
		// 70 lies in 0-100, so 70 × 0.05 = 3.5, which comes out as 3.
		assertEquals(3, PlanUtil.computeRewards(rewards, new BigDecimal("70")));
		// A bottom bound is inclusive, so 100 already falls in the fixed section of 10.
		assertEquals(10, PlanUtil.computeRewards(rewards, new BigDecimal("100")));
		assertEquals(10, PlanUtil.computeRewards(rewards, new BigDecimal("5000")));
		// A payment below every section earns 0.
		assertEquals(0, PlanUtil.computeRewards("10-20-5-0", new BigDecimal("9.99")));

		String discounts = "0-100-*-0.1#100-500-15-0#500-*-600-0";
		// 99.99 × 0.1 = 9.999, returned as 10.00 at two decimals.
		assertEquals(new BigDecimal("10.00"), PlanUtil.computeDiscountAmt(discounts, new BigDecimal("99.99")));
		assertEquals(new BigDecimal("15"), PlanUtil.computeDiscountAmt(discounts, new BigDecimal("150")));
		// a fixed discount not below the payment gives none
		assertEquals(new BigDecimal("0"), PlanUtil.computeDiscountAmt(discounts, new BigDecimal("550")));
	}

	@Test
	public void rulesSortedAndIndexed() {
		// Sections come back ordered by their bottom bound, each followed by "#".
		assertEquals("0-100-*-0.05#100-200-10-0#200-*-20-0#",
				PlanUtil.buildArraysOrderByInterval("200-*-20-0#0-100-*-0.05#100-200-10-0"));
		// Each "#" part gets its zero-based index as a prefix; an empty string gives null.
		assertEquals(Arrays.asList("0-1-2-*-0", "1-c1,c2"), PlanUtil.getRuleArrayByOrgStr("1-2-*-0#c1,c2"));
		assertNull(PlanUtil.getRuleArrayByOrgStr(""));
	}
}
