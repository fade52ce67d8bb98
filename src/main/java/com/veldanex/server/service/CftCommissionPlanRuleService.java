/*
 * Manages the commission rules that belong to a commission plan, in two forms: by-level rules,
 * keyed by plan and staff role with sales thresholds, and by-price rules, one per plan, holding an
 * encoded rule string. Paged and unpaged lookups filter either form by plan id, and single-rule
 * lookups return a result only when exactly one rule matches. The two getCommissionVale methods
 * turn a rule into a commission amount string. For the by-level form, this is based on the staff
 * member's sales in the current month, which are fetched from the staff sale month service through
 * ServiceFactory. The remaining methods save and delete rules.
 */
package com.veldanex.server.service;

import com.veldanex.server.common.PageObject;
import com.veldanex.server.po.CommissionPlan;
import com.veldanex.server.po.CommissionPlanRuleByLevel;
import com.veldanex.server.po.CommissionPlanRuleByPrice;
import com.veldanex.server.po.StaffInfo;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Hibernate;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.stereotype.Service;

@Service
public class CftCommissionPlanRuleService extends CftBaseService {

	public void byLevelFindPagerResult(final PageObject po,final Object obj) {
		hibernateTemplate.execute(new HibernateCallback() {
			// Where 1=1 lets each optional condition be appended uniformly with " and ".
			StringBuffer hql = new StringBuffer("from CommissionPlanRuleByLevel where 1=1");
			StringBuffer sql = new StringBuffer("select count(t.id) as count_ from CFT_COMMISSION_RULE_BY_LEVEL t where 1=1");
			public Object doInHibernate(Session session)
					throws HibernateException, SQLException {
				String planIdValue = null;
				if (obj != null && obj instanceof CommissionPlan) {
					CommissionPlan commissionPlan = (CommissionPlan) obj;
					if (commissionPlan != null) {
						String planId = commissionPlan.getId();
						if(StringUtils.isNotEmpty(planId)){
							hql.append(" and commissionPlan.id = :planId");
							sql.append(" and t.PLAN_ID = :planId");
							planIdValue = planId;
						}
					}
				}
				Query q = session.createQuery(hql.toString());
				// The parameter is bound only when its condition was appended, because otherwise
				// the query text has no such name.
				if (planIdValue != null) {
					q.setString("planId", planIdValue);
				}
				q.setFirstResult(po.calculateFirstRecordIndex());
				q.setMaxResults(po.getPageSize());
				po.setResult(q.list());
				
				// The count repeats the plan filter in native SQL so the total matches the paged
				// list.
				Query countQuery = session.createSQLQuery(sql.toString())
						.addScalar("count_",Hibernate.INTEGER);
				if (planIdValue != null) {
					countQuery.setString("planId", planIdValue);
				}
				Integer totalSize = (Integer)countQuery.uniqueResult();
				po.setTotalSize(totalSize); 
				return null;
			}
		});
	}
	
	@SuppressWarnings("unchecked")
    public List<CommissionPlanRuleByLevel> byLevelFindPagerList(final Object obj) {
	    StringBuffer hql = new StringBuffer("from CommissionPlanRuleByLevel where 1=1");
	    List<Object> params = new ArrayList<Object>();
	    if (obj != null && obj instanceof CommissionPlan) {
            CommissionPlan commissionPlan = (CommissionPlan) obj;
            if (commissionPlan != null) {
                String planId = commissionPlan.getId();
                if(StringUtils.isNotEmpty(planId)){
                    hql.append(" and commissionPlan.id = ?");
                    params.add(planId);
                }
            }
        }
        return hibernateTemplate.find(hql.toString(), params.toArray());
	}
	
	/**
	 * Mirrors byLevelFindPagerResult for by-price rules, with the same plan id filter on the page
	 * and the count.
	 */
	public void byPriceFindPagerResult(final PageObject po,final Object obj) {
		hibernateTemplate.execute(new HibernateCallback() {
			StringBuffer hql = new StringBuffer("from CommissionPlanRuleByPrice where 1=1");
			StringBuffer sql = new StringBuffer("select count(t.id) as count_ from CFT_COMMISSION_RULE_BY_PRICE t where 1=1");
			public Object doInHibernate(Session session)
					throws HibernateException, SQLException {
				String planIdValue = null;
				if (obj != null && obj instanceof CommissionPlan) {
					CommissionPlan commissionPlan = (CommissionPlan) obj;
					if (commissionPlan != null) {
						String planId = commissionPlan.getId();
						if(StringUtils.isNotEmpty(planId)){
							hql.append(" and commissionPlan.id = :planId");
							sql.append(" and t.PLAN_ID = :planId");
							planIdValue = planId;
						}
					}
				}
				Query q = session.createQuery(hql.toString());
				if (planIdValue != null) {
					q.setString("planId", planIdValue);
				}
				q.setFirstResult(po.calculateFirstRecordIndex());
				q.setMaxResults(po.getPageSize());
				po.setResult(q.list());
				
				Query countQuery = session.createSQLQuery(sql.toString())
						.addScalar("count_",Hibernate.INTEGER);
				if (planIdValue != null) {
					countQuery.setString("planId", planIdValue);
				}
				Integer totalSize = (Integer)countQuery.uniqueResult();
				po.setTotalSize(totalSize); 
				return null;
			}
		});
	}
	
	@SuppressWarnings("unchecked")
    public List<CommissionPlanRuleByPrice> byPriceFindPagerList(final Object obj) {
	    StringBuffer hql = new StringBuffer("from CommissionPlanRuleByPrice where 1=1");
	    List<Object> params = new ArrayList<Object>();
        if (obj != null && obj instanceof CommissionPlan) {
            CommissionPlan commissionPlan = (CommissionPlan) obj;
            if (commissionPlan != null) {
                String planId = commissionPlan.getId();
                if(StringUtils.isNotEmpty(planId)){
                    hql.append(" and commissionPlan.id = ?");
                    params.add(planId);
                }
            }
        }
        return hibernateTemplate.find(hql.toString(), params.toArray());
	}
	
	public void saveCommissionRule(Object po){
		// saveOrUpdate inserts or updates, depending on whether the entity is already persistent.
		hibernateTemplate.saveOrUpdate(po);
	}
	
	/**
	 * Returns a rule only when exactly one by-price rule exists for the plan; none or several both
	 * yield null.
	 */
	public CommissionPlanRuleByPrice getPlanRuleByPriceByPlanId(String planId){
		@SuppressWarnings("unchecked")
		List<CommissionPlanRuleByPrice> list = hibernateTemplate.find("from CommissionPlanRuleByPrice where commissionPlan.id = ?", planId);
		if(list != null && list.size()==1){
			return list.get(0);
		}
		return null;
	}
	
	/**
	 * Like the by-price lookup, this returns null unless exactly one rule matches both the plan
	 * and the role.
	 */
	public CommissionPlanRuleByLevel getPlanRuleByLevelByPlanIdAndRoleId(String planId,String roleId){
		@SuppressWarnings("unchecked")
		List<CommissionPlanRuleByLevel> list = hibernateTemplate.find("from CommissionPlanRuleByLevel where commissionPlan.id = ? and staffRole.id = ?", new Object[]{planId, roleId});
		if(list != null && list.size()==1){
			return list.get(0);
		}
		return null;
	}
	
	/**
	 * Looks up the plan's single by-price rule and splits its string on '#' into segments, each
	 * evaluated in order by getCommissionFromArraysByNum.
	 */
	public String getCommissionValeByPrice(StaffInfo staffInfo,
			CommissionPlan commissionPlan,String totalPrice){
		CommissionPlanRuleByPrice byPricePlan = this.getPlanRuleByPriceByPlanId(commissionPlan.getId());
		String rule = byPricePlan.getRule();
		String[] ruleArrays = rule.split("#");
		return getCommissionFromArraysByNum(ruleArrays,totalPrice);
	}

	/**
	 * Each segment reads lower-upper-type-value. It matches when the upper is "*" or when lower <=
	 * total < upper. In a match, type 1 returns the value as a fixed amount, and type 2 returns
	 * total times value; both are rounded half up to 2 decimals. The first match with type 1 or 2
	 * wins; if there is none, the result is "". Example: with segments "0-100-1-5" and
	 * "100-*-2-0.1" and a total of 250, the first segment fails and the second matches by "*",
	 * giving 250 × 0.1 = "25.00".
	 */
	public String getCommissionFromArraysByNum(String[] arrays,String totalPrice){
		String result = "";
		for(String segment : arrays){
			String[] detail = segment.split("-");
			// When the upper is "*" the lower bound is not checked, so a "*" segment matches any
			// total.
			if("*".equals(detail[1]) || (new BigDecimal(totalPrice).compareTo(new BigDecimal(detail[0]))>=0 && 
					new BigDecimal(totalPrice).compareTo(new BigDecimal(detail[1]))<0)){
				if(detail[2].equals("1")){
					String tempPrice = detail[3];
					result = new BigDecimal(tempPrice).setScale(2,BigDecimal.ROUND_HALF_UP).toString();
					break;
				}else if(detail[2].equals("2")){
					String tempDiscount = detail[3];
					result = new BigDecimal(totalPrice).multiply(new BigDecimal(tempDiscount)).
							setScale(2,BigDecimal.ROUND_HALF_UP).toString();
					break;
				}
			}
		}
		return result;
	}

	public String getCommissionValeByLevel(StaffInfo staffInfo,
			CommissionPlan commissionPlan){
		// Sales are looked up for the current calendar month, formatted as yyyy-MM.
		String month = new SimpleDateFormat("yyyy-MM").format(new Date());
		CftStaffSaleMonthService saleMonthService = ServiceFactory.getInstance().getStaffSaleMonthService();
		String saleMonth = saleMonthService.getSaleByStaffAndMonth(staffInfo.getId(),month);
		// No sales, or a stored sale of "0", gives no commission, and no rule is looked up.
		if(StringUtils.isEmpty(saleMonth) || "0".equals(saleMonth)){
			return "0";
		}
		CommissionPlanRuleByLevel planByLevel = this.getPlanRuleByLevelByPlanIdAndRoleId(commissionPlan.getId(),staffInfo.getStaffRole().getId());
		// Sales must exceed noCommissionAccount. Up to standardCommissionAccount inclusive they
		// earn the standard price, and above it the over price. Example: with 1000 and 5000, sales
		// of 800 give "0", 3000 give the standard price and 6000 give the over price. A missing
		// rule also gives "0".
		if(planByLevel != null && new BigDecimal(saleMonth).compareTo(new BigDecimal(planByLevel.getNoCommissionAccount())) > 0 ){
            if(new BigDecimal(saleMonth).compareTo(new BigDecimal(planByLevel.getNoCommissionAccount())) > 0  && 
                    new BigDecimal(saleMonth).compareTo(new BigDecimal(planByLevel.getStandardCommissionAccount())) <= 0){
                return planByLevel.getStandardCommissionPrice().toString();
			}else{
			    return planByLevel.getOverCommissionPrice().toString();
			}
		}else{
            return "0";
		}
	}
	
	@SuppressWarnings("rawtypes")
    public void remove(Object vo) {
        if (vo instanceof CommissionPlanRuleByLevel) {
            hibernateTemplate.delete(hibernateTemplate.get(CommissionPlanRuleByLevel.class, ((CommissionPlanRuleByLevel)vo).getId()));
        }
    }
	
	/**
	 * Deletes all by-level rules of the plan in one bulk HQL statement, binding the plan id as the
	 * first positional parameter.
	 */
	public void deleteByLevelByPlan(final CommissionPlan plan) {
	    hibernateTemplate.execute(new HibernateCallback() {
            @Override
            public Object doInHibernate(Session session) throws HibernateException, SQLException {
                String hql = "delete CommissionPlanRuleByLevel where commissionPlan.id = ?";
                Query q = session.createQuery(hql);
                q.setString(0, plan.getId());
                q.executeUpdate();
                session.close();
                return null;
            }
        });
	}
	
	/**
	 * Removes the plan's by-price rule only when the lookup finds exactly one.
	 */
	public void deleteByPriceByPlan(final CommissionPlan plan) {
	    CommissionPlanRuleByPrice byPrice = this.getPlanRuleByPriceByPlanId(plan.getId());
	    if(byPrice != null){
	        hibernateTemplate.delete(byPrice);
	    }
	}
}
