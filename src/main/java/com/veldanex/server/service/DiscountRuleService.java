/*
 * Stores DiscountRule rows and the PlanDiscountRule links that tie a rule to a plan through planId
 * and discountRuleId. Two list queries split the rules for one plan: getChoiceDiscountRuleList
 * returns those not linked to it, and getSelectedDiscountRuleList returns those that are.
 * updateDiscountRulePlans replaces the plan's whole set of links.
 */
package com.veldanex.server.service;

import com.veldanex.server.po.DiscountRule;
import com.veldanex.server.po.PlanDiscountRule;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.springframework.stereotype.Service;

@Service
public class DiscountRuleService extends BaseService
{
    /**
     * Runs a query by example using vo's property values. Returns true only when exactly one row
     * matches, and false for none or several.
     */
    public boolean dbvalidate(DiscountRule vo)
    {
        List result = hibernateTemplate.findByExample(vo);
        if (result.size() == 1) return true;
        return false;
    }

    public void saveOrUpdate(DiscountRule po)
    {
        hibernateTemplate.saveOrUpdate(po);
    }

    public void remove(DiscountRule vo)
    {
        hibernateTemplate.delete(hibernateTemplate.get(DiscountRule.class, vo.getId()));
    }

    public void save(DiscountRule vo)
    {
        hibernateTemplate.save(vo);
    }

    public DiscountRule getDiscountPlanById(String id)
    {
        return hibernateTemplate.get(DiscountRule.class, id);
    }

    @Override
    protected Class getEntityClass()
    {
        return DiscountRule.class;
    }
    
    /**
     * 获取所有优惠方案
     * 
     * @return
     */
    public List<DiscountRule> getAllDiscountRules()
    {
    	return hibernateTemplate.find(" from DiscountRule ");
    }

    public List<DiscountRule> getDiscountRulesIsFull(){
    	// Returns only rules whose discountRule property is set.
    	return hibernateTemplate.find(" from DiscountRule where discountRule is not null ");
    }
    
	public List<DiscountRule> getChoiceDiscountRuleList(String planId) {
		// A null or empty planId returns every rule.
		if (StringUtils.isEmpty(planId)) {
			return hibernateTemplate.find(
					"from DiscountRule r");
		}
		return hibernateTemplate.find(
						"from DiscountRule r where r.id not in (select t.discountRuleId from PlanDiscountRule t where t.planId = ?)",
						planId);
	}
	
	/**
	 * 获取已选的优惠方案。
	 * @param planId
	 * @return
	 */
	public List<DiscountRule> getSelectedDiscountRuleList(String planId){
		return hibernateTemplate.find(
				"select r from PlanDiscountRule t , DiscountRule r where t.planId = ? and t.discountRuleId = r.id",
				planId);
	}
	
	/**
	 * 批量修改方案
	 * @param planId
	 * @param rules
	 */
	public void updateDiscountRulePlans(String planId,String[] rules){
		// Existing links for the plan are deleted through hibernateTemplate first, so a null rules
		// array leaves the plan with no rules.
		List<PlanDiscountRule> list = hibernateTemplate.find(" from PlanDiscountRule t where t.planId = ? ",
               planId);
		for(int i=0;i<list.size();i++){
			PlanDiscountRule planDiscountRule = list.get(i);
			hibernateTemplate.delete(planDiscountRule);
		}
		if(rules!=null){
		// The new links are saved in a session opened here with its own transaction and flushed
		// after each save. A runtime failure rolls back only these inserts and is rethrown, and
		// the session is closed in every case.
		Session session = hibernateTemplate.getSessionFactory().openSession();
        Transaction tx = session.beginTransaction();         
		try{
		for(String discountRuleId:rules){
			PlanDiscountRule planDiscountRule = new PlanDiscountRule();
			planDiscountRule.setDiscountRuleId(discountRuleId);
			planDiscountRule.setPlanId(planId);
			session.save(planDiscountRule);
			session.flush();
		}
		tx.commit();
		}catch(RuntimeException e){
			tx.rollback();
			throw e;
		}finally{
		session.close();
		}
		}
	}  
}
