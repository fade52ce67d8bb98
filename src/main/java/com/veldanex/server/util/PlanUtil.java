/*
 * Parses plan rule strings and applies them to a payment amount to get reward points or a discount
 * amount. A rule is a list of sections split by "#", and each section's fields are split by "-" as
 * bottom-top-fixed-ratio, with "*" meaning an open top or "use the ratio instead". Both bounds are
 * inclusive, and when several sections match, the last one wins. Example "0-100-*-0.1#100-*-20"
 * with payment 100 matches both sections and gives 20 reward points.
 */
package com.veldanex.server.util;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class PlanUtil {
	
	/**规则内各段之间的分隔符*/
	public static final String RULE_SECTION_MARK = "#";
	
	/**规则内一段之间的分隔符*/
	public static final String RULE_DATA_MARK = "-";
	
	/***为特殊标识，含义代表无上限&零抽成&无固额*/
	public static final String RULE_DATA_NULL = "*";
	
	/**
	 * 计算积分
	 * @param rewardRuleStr  积分规则
	 * @param paymentMoney  消费金额
	 * @return int 积分数据(0为未计得积分)
	 */
	public static int computeRewards(String rewardRuleStr,BigDecimal paymentMoney){
		
		// Empty sections in the middle of the rule would break the field indexing below, but
		// trailing empty strings are dropped by split.
		String[] ruleSections = rewardRuleStr.split(RULE_SECTION_MARK);
		
		int finalReward = 0 ;
		
		for(String ruleStr : ruleSections){
			
			String[] ruleDataArr = ruleStr.split(RULE_DATA_MARK);
			
			String bottomOfSection = ruleDataArr[0];
			String topOfSection = ruleDataArr[1];
			
			// An open top becomes a fourteen-digit ceiling, so any realistic payment passes the
			// upper check.
			if(topOfSection.equals(RULE_DATA_NULL)){
				
				topOfSection = "99999999999999";
			}
			
			// 判断交易金额是否在区间内，区间内即符合条件，进入计算积分
			if(paymentMoney.compareTo(new BigDecimal(bottomOfSection)) == -1){
				continue;
			}else if(paymentMoney.compareTo(new BigDecimal(topOfSection)) == 1){
				continue;
			}
			
			// Ratio case: payment 25 with ratio 0.1 gives 2.5, and HALF_DOWN at scale 0 makes it
			// 2.
			if(ruleDataArr[2].equals(RULE_DATA_NULL)){
				BigDecimal ratio = new BigDecimal(ruleDataArr[3]);
				
				BigDecimal reward = paymentMoney.multiply(ratio).divide(new BigDecimal("1"), 0, BigDecimal.ROUND_HALF_DOWN);
				
				finalReward = reward.intValue();
			}else{
				// Fixed case: the third field is taken as whole points, whatever the payment.
				finalReward= Integer.parseInt(ruleDataArr[2]);
			}
		}
		
		// Returns 0 when no section covers the payment.
		return finalReward;
	}
	
	/**
	 * 计算优惠金额
	 * @param discountRuleStr 优惠规则
	 * @param paymentMoney 消费金额
	 * @return BigDecimal 优惠金额
	 */
	public static BigDecimal computeDiscountAmt(String discountRuleStr,BigDecimal paymentMoney){
		
		String[] ruleSections = discountRuleStr.split(RULE_SECTION_MARK);
		
		BigDecimal discountAmt = new BigDecimal("0");
		
		for(String ruleStr : ruleSections){
			
			String[] ruleDataArr = ruleStr.split(RULE_DATA_MARK);
			
			String bottomOfSection = ruleDataArr[0];
			String topOfSection = ruleDataArr[1];
			
			if(topOfSection.equals(RULE_DATA_NULL)){
				
				topOfSection = "99999999999999";
			}
			
			// 判断交易金额是否在区间内，区间内即符合条件，进入计算优惠
			if(paymentMoney.compareTo(new BigDecimal(bottomOfSection)) == -1){
				continue;
			}else if(paymentMoney.compareTo(new BigDecimal(topOfSection)) == 1){
				continue;
			}
			
			if(ruleDataArr[2].equals(RULE_DATA_NULL)){
				BigDecimal ratio = new BigDecimal(ruleDataArr[3]);
				
				// Ratio discounts are rounded to two decimals; for example, 33.335 becomes 33.33.
				BigDecimal discount = paymentMoney.multiply(ratio).divide(new BigDecimal("1"), 2, BigDecimal.ROUND_HALF_DOWN);
				
				discountAmt = discount;
			}else{
				
				// A fixed discount is taken only when the payment is strictly larger than it;
				// otherwise the earlier value, possibly 0, remains.
				if(paymentMoney.compareTo(new BigDecimal(ruleDataArr[2])) == 1){
					discountAmt = new BigDecimal(ruleDataArr[2]);
				}
			}
		}
		
		return discountAmt;
	}
	
	/**
	 * 按第1段（交易区间起点）排序
	 * @param orgStrReward 源字符串
	 * @return
	 */
	@SuppressWarnings("unused")
	public static String buildArraysOrderByInterval(String orgStrReward){

		// The result ends with a "#" after every section. Splitting it again drops that trailing
		// empty piece, so the result can be passed back into the compute methods.
		String[] orgReward = orgStrReward.split(RULE_SECTION_MARK);

		//排序
		orgReward = sortArrayByFirst(orgReward);

		//优惠按第1段排序
		@SuppressWarnings("unused")
		String[] SortedRwdArr = sortArrayByFirst(orgReward);

		StringBuffer newReward = new StringBuffer();

		//生成规则表串
		for (String section : orgReward) {
			newReward.append(section).append(RULE_SECTION_MARK);
		}

		return newReward.toString();
	}
	
	/**
	 * 排序算法（冒泡）
	 * 按第1段（交易区间起点）排序
	 * @param array String[] 需要排序的数组
	 * @return String[] 排好序的数组
	 */
	public static String[] sortArrayByFirst(String[] array) {
        // An in-place bubble sort on each section's bottom bound, which must parse as an int. The
        // passed array is itself returned.
        int out;
        int in;
        int length = array.length - 1;

        //外循环缩小未排序范围
        for (out = length; out > 0; out--) {

        	//从小到大排列
            for (in = 0; in < out; in++) {

                if (Integer
                		.parseInt(array[in].split(RULE_DATA_MARK)[0]) > Integer
                				.parseInt(array[in + 1].split(RULE_DATA_MARK)[0])) {

                    String s = array[in];
                    array[in] = array[in + 1];
                    array[in + 1] = s;
                }
            }
        }
        return array;
    }
	
	/**
	 * 组装规则数组，并和index拼接起来
	 * orgRule String(orgDetail1#cardIds...)
	 * <br/>orgDetail1"间以"-"为分隔符,依次是：交易区间起点、交易区间终点、“费用，优惠，可消费次数，充值次数，折扣”、固定抽成比零、固定额、积分
	 * <br/>cardIds"间以","为分隔符
	 * return String[] {"0-orgDetail1","1-cardIds",...}
	 */
	public static List<String> getRuleArrayByOrgStr(String orgRule){
		String[] sections = null;
		String[] details = null;
		
		// A null or empty rule leaves details null, so the method returns null.
		if(StringUtils.isNotEmpty(orgRule)) {
			sections = orgRule.split(RULE_SECTION_MARK);
			details = new String[sections.length];
		}
		
		if(sections != null && details != null ){
			String detail = "";
			for (int i = 0; i < sections.length; i++)  {
				detail = sections[i];
				// Prefixes each section with its position, for example "a#b" becomes ["0-a",
				// "1-b"].
				detail = i+RULE_DATA_MARK+detail;
				details[i] = detail;
			}
		}
		
		// Arrays.asList returns a fixed-size view, so callers cannot add to or remove from the
		// list.
		return details!=null? Arrays.asList(details):null;
	}
}
