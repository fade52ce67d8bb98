/*
 * Manages reward rules: a filtered, sorted page with a total count, saving, deleting, and
 * computing a reward for a transaction amount. The page query is HQL on RewardRule while the count
 * is native SQL on CFT_REWARD_PLAN. Both queries are filtered by the same optional name pattern
 * bound at position 0. The reward calculation reads the rule text as '#'-separated segments of
 * lower-upper-type-value.
 */
package com.veldanex.server.service;

import com.veldanex.server.common.PageObject;
import com.veldanex.server.po.RewardRule;

import java.math.BigDecimal;
import java.sql.SQLException;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Hibernate;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.stereotype.Service;

@Service
public class CftRewardService extends CftBaseService {

	@Override
	public void findPagerResult(final PageObject po, final Object obj) {
		hibernateTemplate.execute(new HibernateCallback<Object>() {
			StringBuffer hql = new StringBuffer(" from RewardRule where 1=1 ");
	    	StringBuffer sql = new StringBuffer(" select count(id) as count_ from CFT_REWARD_PLAN where 1 = 1 ");

            @Override
            public Object doInHibernate(Session session) throws HibernateException, SQLException {
            	// Holds the %name% pattern when a name filter applies, so it can be bound to both
            	// queries at position 0.
            	String planNameParam = null;
            	if (obj != null && (obj instanceof RewardRule)) {
            		RewardRule rewardPlan = (RewardRule)obj;
            		if (rewardPlan != null) {
                		String planName = rewardPlan.getRuleName();
                		// A blank or whitespace-only rule name adds no filter.
                		if (planName != null && !planName.trim().equals("")){
                			hql.append(" and ruleName like ?");
                			sql.append(" and rule_name like ?");
                			planNameParam = "%" + planName + "%";
                		}
                	}
            	}
            	// Only the page query gets the sort, and only after isOrderClause has rejected
            	// anything other than dotted identifiers with asc or desc.
            	if (StringUtils.isNotEmpty(po.getOrderBy()) && StringUtils.isNotEmpty(po.getOrderMethod())
            			&& isOrderClause(po.getOrderBy(), po.getOrderMethod())) {
            		hql.append(" ORDER BY ").append(po.getOrderBy()).append(" ").append(po.getOrderMethod());
                }
                Query q = session.createQuery(hql.toString());
                Query countQuery = session.createSQLQuery(sql.toString()).addScalar("count_", Hibernate.INTEGER);
                if (planNameParam != null) {
                	q.setString(0, planNameParam);
                	countQuery.setString(0, planNameParam);
                }
                q.setFirstResult(po.calculateFirstRecordIndex());
                q.setMaxResults(po.getPageSize());
                po.setResult(q.list());
                Integer totalSize = (Integer) countQuery.uniqueResult();
                po.setTotalSize(totalSize);
                return null;
	        }
	    });
	}
	

	@Override
	public void remove(Object vo) {
		if (vo instanceof RewardRule){
            RewardRule rule = hibernateTemplate.get(RewardRule.class, ((RewardRule) vo).getId());
            hibernateTemplate.delete(rule);
        }
	}

	/**
	 * Requires asc or desc in any case, and dot-separated Java identifiers with no empty part,
	 * before a sort is concatenated into the query.
	 */
	private static boolean isOrderClause(String orderBy, String orderMethod) {
		if (!"asc".equalsIgnoreCase(orderMethod) && !"desc".equalsIgnoreCase(orderMethod)) {
			return false;
		}
		for (String part : orderBy.split("\\.", -1)) {
			if (part.length() == 0 || !Character.isJavaIdentifierStart(part.charAt(0))) {
				return false;
			}
			for (int i = 1; i < part.length(); i++) {
				if (!Character.isJavaIdentifierPart(part.charAt(i))) {
					return false;
				}
			}
		}
		return true;
	}

	public void saveReward(RewardRule rewardPlan) {
		hibernateTemplate.saveOrUpdate(rewardPlan);
	}


	/**
	 * 根据交易金额获取酬傧奖励值
	 * 
	 * @param rewardRule
	 * @param transAmount
	 */
	public String getRewardValueByTransAmount(RewardRule rewardRule, String transAmount){
		// A missing rule or empty rule text gives "0". A rule with no matching segment gives ""
		// instead.
		if(rewardRule == null || StringUtils.isEmpty(rewardRule.getRewardRule())){
			return "0";
		}
		String result = "";
		
		//1-10-1-2#10-50-2-0.2#50-*-2-0.3
		String rule = rewardRule.getRewardRule();
		//[1-10-1-2, 10-50-2-0.2, 50-*-2-0.3]
		String[] ruleArrays = rule.split("#");
		
		// Worked example on the rule above: amount "5" hits 1-10 with type 1, giving "2". Amount
		// "20" hits 10-50 with type 2, and 20*0.2 = 4.0 rounds to "4". Amount "60" hits 50-*, and
		// 60*0.3 = 18.0 gives "18".
		for(String segment : ruleArrays){
			//0-100-1-5
			String[] detail = segment.split("-");
					
			// Segments are tried in order and the first match wins. The lower bound is inclusive
			// and the upper bound exclusive. An upper of "*" has no upper bound.
			// transAmount must parse as a decimal.
			if(new BigDecimal(transAmount).compareTo(new BigDecimal(detail[0])) >= 0 && 
			("*".equals(detail[1]) || 
			new BigDecimal(transAmount).compareTo(new BigDecimal(detail[1])) < 0)){
				
				//固定值
				if("1".equals(detail[2])){
					// Type 1 returns the configured value text unchanged, with no arithmetic. A
					// matching segment whose type is neither 1 nor 2 does not stop the loop, so
					// later segments are still tried.
					result = detail[3];
					break;
				//百分比
				}else if("2".equals(detail[2])){
					BigDecimal rewardBd = new BigDecimal(transAmount).multiply(new BigDecimal(detail[3]));
					// Type 2 multiplies the amount by the rate and rounds half up to a whole
					// number. For example, 25.5*0.2 = 5.10 gives "5", and 12.5*0.2 = 2.50 gives
					// "3".
					result = rewardBd.setScale(0, BigDecimal.ROUND_HALF_UP).toString();
					break;
				}
			}
		}
		
		return result;
	}

}
