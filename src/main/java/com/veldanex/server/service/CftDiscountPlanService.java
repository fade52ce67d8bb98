/*
 * Lists, saves and removes discount rules, and works out a discount from a rule's text.
 * findPagerResult builds an HQL page query and a native SQL count that share one positional
 * parameter list, filtered by the name and type of an example DiscountRule.
 * getDiscountValueByTransAmountOrRewards splits the rule text on '#' and passes the segments to
 * getDiscountFromArraysByNum. That method compares either the transaction amount or the reward
 * points against each segment's bounds, but the discount itself is computed from the transaction
 * amount in both cases.
 */
package com.veldanex.server.service;

import com.veldanex.server.common.PageObject;
import com.veldanex.server.po.DiscountRule;
import com.veldanex.server.util.CftConstants;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Hibernate;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.stereotype.Service;

@Service
public class CftDiscountPlanService extends CftBaseService {
	@Override
	public void findPagerResult(final PageObject po, final Object obj) {
		// The callback keeps hql, sql and params as its own fields, so each call starts fresh;
		// every filter must add to both builders and one value per placeholder, in the same order.
		hibernateTemplate.execute(new HibernateCallback() {
			StringBuffer hql = new StringBuffer(" from DiscountRule where 1=1 ");
			StringBuffer sql = new StringBuffer(" select count(id) as count_ from CFT_DISCOUNT_PLAN where 1 = 1 ");
			//hql和sql按相同顺序共用的查询参数
			List<Object> params = new ArrayList<Object>();
			public Object doInHibernate(Session session) throws HibernateException, SQLException {
				// Filters come from a DiscountRule used as an example; any other object leaves the
				// query unfiltered.
				if(obj!=null && obj instanceof DiscountRule){
					DiscountRule discountRule = (DiscountRule)obj;
					if(discountRule != null){
						String planName = discountRule.getRuleName();
						if(StringUtils.isNotEmpty(planName)){
							hql.append(" and ruleName like ?");
							sql.append(" and RULE_NAME like ?");
							// The name is wrapped in % for a contains match, so % or _ inside the
							// name still act as wildcards.
							params.add("%"+planName+"%");
						}
						String ruleType = discountRule.getRuleType();
						if(StringUtils.isNotEmpty(ruleType)){
							hql.append(" and ruleType = ?");
							sql.append(" and RULE_TYPE = ?");
							params.add(ruleType);
						}
					}
				}
				// Without an accepted sort the HQL has no ORDER BY, so page order is left to the
				// database.
				if(StringUtils.isNotEmpty(po.getOrderBy())&&StringUtils.isNotEmpty(po.getOrderMethod())
						&&isSortClause(po.getOrderBy(), po.getOrderMethod())){
					hql.append(" ORDER BY " + po.getOrderBy() + " " + po.getOrderMethod());
				}
				Query q = session.createQuery(hql.toString());
				for(int i=0; i<params.size(); i++){
					q.setParameter(i, params.get(i));
				}
				q.setFirstResult(po.calculateFirstRecordIndex());//第一条记录的index
				q.setMaxResults(po.getPageSize());//查询多少条记录
				po.setResult(q.list());
				
				// The native count uses table column names that must match the HQL properties
				// filtered above.
				SQLQuery countQuery = session.createSQLQuery(sql.toString());
				for(int i=0; i<params.size(); i++){
					countQuery.setParameter(i, params.get(i));
				}
				Integer totalSize = (Integer)countQuery.addScalar("count_",Hibernate.INTEGER).uniqueResult();
				po.setTotalSize(totalSize);
				return null;
			}
		});
	}
	
	@Override
	public void remove(Object vo){
		if(vo instanceof DiscountRule){
			// The rule is reloaded by id and then deleted; objects that are not a DiscountRule are
			// ignored.
			hibernateTemplate.delete(hibernateTemplate.get(DiscountRule.class,((DiscountRule)vo).getId()));
		}
	}
	
	/**
	 * Accepts an identifier or dotted path plus asc or desc in any case, because the values are
	 * concatenated into the HQL.
	 */
	private static boolean isSortClause(String orderBy, String orderMethod){
		return orderBy.matches("[A-Za-z_][A-Za-z0-9_.]*")
				&& ("asc".equalsIgnoreCase(orderMethod) || "desc".equalsIgnoreCase(orderMethod));
	}
	
	public void saveDiscountPlan(DiscountRule discountPlan){
		hibernateTemplate.saveOrUpdate(discountPlan);
	}
	
	/**
	 * 根据折扣规则和交易总额/积分，获取实际折扣金额
	 * @param discountRule 折扣规则，包括所有规则文字
	 * @param transAmount 交易金额
	 * @param rewards 总积分
	 * @return 返回所有折扣信息放在一个数组里面，数组为{折扣比例,折扣金额}
	 */
	public String[] getDiscountValueByTransAmountOrRewards(DiscountRule discountRule, String transAmount, int rewards){
		// Without a rule or rule text, the result is {"1","0"}.
		if(discountRule == null || StringUtils.isEmpty(discountRule.getDiscountRule())){
			return new String[]{"1", "0"};
		}
		//@返回值
		String[] result = new String[2];
		String rule = discountRule.getDiscountRule();
		String[] ruleArrays = rule.split("#");
		String ruleType = discountRule.getRuleType();
		// A rule type that matches neither constant leaves both elements null.
		if(CftConstants.DISCOUNT_RULE_BY_CONSUME.equals(ruleType)){
			result = getDiscountFromArraysByNum(ruleArrays, transAmount, transAmount);
		}else if(CftConstants.DISCOUNT_RULE_BY_REWARD.equals(ruleType)){
			result = getDiscountFromArraysByNum(ruleArrays, String.valueOf(rewards), transAmount);
		}
		return result;
	}
	
	/**
	 * 取数组ruleArrays中满足compareVal的value，并计算
	 * @param arrays 规则组，格式为 下限-上限-减1打2-值 例如：5-10-1-5 表示大于等于5且小于10时减5
	 * @param compareVal 作为比较的值，如transAmount, rewards
	 * @param transAmount 用于计算的交易金额，结果保留两位
	 * @return {折扣比例(乘以100),折扣金额}
	 */
	public String[] getDiscountFromArraysByNum(String[] arrays, String compareVal, String transAmount){
		String[] result = new String[2];
		// Segments are tried in order, and the first one whose range holds compareVal decides. The
		// lower bound is inclusive, the upper bound exclusive, and "*" means no upper bound. A
		// matching segment with a type other than 1 or 2 is passed over, and if nothing decides,
		// both elements stay null.
		for(String segment : arrays){
			String[] detail = segment.split("-");
			//detail[0]为下限，detail[1]为上限，*代表无穷
			if(new BigDecimal(compareVal).compareTo(new BigDecimal(detail[0])) >= 0
					&& ("*".equals(detail[1]) || new BigDecimal(compareVal).compareTo(new BigDecimal(detail[1]))<0)){
				// Type 1 takes off a fixed amount. With transAmount 8 and segment 5-10-1-5, the
				// discount is 5 and the ratio is (8-5)/8 = 0.375, cut down to 0.37 and shown as
				// "37". transAmount must not be zero, or the division throws.
				if(detail[2].equals("1")){
					result[1] = detail[3];
					result[0] = (new BigDecimal(transAmount).subtract(new BigDecimal(result[1]))).divide(new BigDecimal(transAmount),2,BigDecimal.ROUND_DOWN).movePointRight(2).toString();
					return result;
				}else if(detail[2].equals("2")){
					result[0] = detail[3];
					result[1] = (new BigDecimal(transAmount).multiply(new BigDecimal(1).subtract(new BigDecimal(result[0])))).setScale(2,BigDecimal.ROUND_HALF_UP).toString();
					result[0] = (new BigDecimal(result[0])).movePointRight(2).toString();
					return result;
				}
			}
		}
		return result;
	}
}
