/*
 * Spring service that reads and writes DiscountRule entities and the PlanDiscountRule rows linking
 * a plan id to rule ids, through the hibernateTemplate inherited from BaseService. For one plan,
 * the settings page splits rules into candidates (not linked to the plan) and selected (linked to
 * it). updateDiscountRulePlans rewrites that plan's links wholesale: it deletes the old rows, then
 * inserts one row per given rule id in its own session and transaction.
 */
package com.veldanex.server;

import com.veldanex.server.po.DiscountRule;
import com.veldanex.server.po.PlanDiscountRule;
import com.veldanex.server.service.BaseService;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.springframework.stereotype.Service;

@Service
public class DiscountRuleService extends BaseService{
	// 判断优惠计划的关系数
	public boolean dbvalidate(DiscountRule vo) {

		// findByExample matches on the example's non-null properties, and the check passes only
		// for exactly one match, so both zero and several matches give false.
		List result = hibernateTemplate.findByExample(vo);
		if (result.size() == 1) {
			return true;
		} else {
			return false;
		}
	}
	
	public void saveOrUpdate(DiscountRule po) {

		hibernateTemplate.saveOrUpdate(po);
	}
	public void remove(DiscountRule vo) {
		// Only the id of vo is used here: the stored rule is loaded again, and that loaded
		// instance is the one deleted.
		DiscountRule discountRule = (DiscountRule) hibernateTemplate.get(DiscountRule.class, vo.getId());
		hibernateTemplate.delete(discountRule);
	}

	public void save(DiscountRule vo) {
		hibernateTemplate.save(vo);
	}
	
	public DiscountRule getDiscountPlanById(String id) {
		// Hibernate get returns null when no rule has this id.
		return (DiscountRule) hibernateTemplate.get(DiscountRule.class, id);
	}
	
	public List<DiscountRule> getAllDiscountRules() {
		String hql = " from DiscountRule ";
		return hibernateTemplate.find(hql);
	}
	public List<DiscountRule> getDiscountRulesIsFull() {
		String hql = " from DiscountRule where discountRule is not null ";
		return hibernateTemplate.find(hql);
	}
	
	/**
	 * <p>加载设置页面之候选下拉列表</p>
	 * 
	 * 
	 */
	@SuppressWarnings("unchecked")
	public List<DiscountRule> getChoiceDiscountRuleList(String planId) {		
		List<DiscountRule> discountRuleList;
		// A null or empty planId means every rule is a candidate; otherwise rules already linked
		// to the plan are left out, e.g. rules A, B and C with plan P linked to B give A and C.
		if(StringUtils.isEmpty(planId)){
			discountRuleList = (List<DiscountRule>) hibernateTemplate
					.find("from DiscountRule r");
		}else{
			discountRuleList = (List<DiscountRule>) hibernateTemplate
					.find("from DiscountRule r where r.id not in (select t.discountRuleId from PlanDiscountRule t where t.planId = ?)", planId);
		}
		return discountRuleList;
	}

	/**
	 * <p>加载设置页面之已选优惠规则</p>
	 * 
	 * 
	 */
	@SuppressWarnings("unchecked")
	public List<DiscountRule> getSelectedDiscountRuleList(String planId) {
		// Inner join through the link rows, so for the same example this returns only B, the
		// complement of the candidate list.
		return (List<DiscountRule>) hibernateTemplate
				.find("select r from PlanDiscountRule t , DiscountRule r where t.planId = ? and t.discountRuleId = r.id", planId);
	}

	/**
	 * <p>更新优惠计划关系</p>
	 * 
	 * 
	 */
	@SuppressWarnings("unchecked")
	public void updateDiscountRulePlans(String planId, String[] rules) {
		// Existing links are deleted first, so a null rules array leaves the plan with no linked
		// rules at all.
		List<PlanDiscountRule> list = (List<PlanDiscountRule>) hibernateTemplate
				.find(" from PlanDiscountRule t where t.planId = ? ", planId);
		for (int i = 0; i < list.size(); i++) {
			PlanDiscountRule planDiscountRule = list.get(i);
			hibernateTemplate.delete(planDiscountRule);
		}		
		if (null != rules){
			Session hbsession = null;
			Transaction tx = null;
			// Inserts go through a newly opened session with its own transaction, committed and
			// closed here, apart from the template calls that did the deletes above.
			hbsession = hibernateTemplate.getSessionFactory().openSession();   			
			tx = hbsession.beginTransaction();
			for (String discountRuleId : rules) {    
				PlanDiscountRule po = new PlanDiscountRule();
				po.setDiscountRuleId(discountRuleId);
				po.setPlanId(planId);
				hbsession.save(po);
				// Flushing after each save sends every insert to the database right away instead
				// of at commit.
				hbsession.flush();				
			}
			tx.commit();				
			hbsession.close(); 
		}		
	}

	@Override
	protected Class getEntityClass() {
		
		// Reports DiscountRule as the entity type this service works on, for use by BaseService.
		return DiscountRule.class;
	}

}
