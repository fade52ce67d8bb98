/*
 * Searches, lists, saves and deletes commission plans. Deleting a plan first deletes its rules
 * through the commission rule service from ServiceFactory, choosing by-level or by-price rules
 * according to the plan's rule type, and only then deletes the plan itself. The paged search
 * filters by plan name substring and exact rule type, and writes results and a native SQL count
 * into the PageObject.
 */
package com.veldanex.server.service;

import com.veldanex.server.common.PageObject;
import com.veldanex.server.po.CommissionPlan;
import com.veldanex.server.po.CommissionPlanRuleByLevel;
import com.veldanex.server.po.CommissionPlanRuleByPrice;
import com.veldanex.server.util.CftConstants;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Hibernate;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.stereotype.Service;

@Service
public class CftCommissionPlanService extends CftBaseService {

	public void findPagerResult(final PageObject po,final Object obj) {
		hibernateTemplate.execute(new HibernateCallback() {
			StringBuffer hql = new StringBuffer("from CommissionPlan where 1=1");
			StringBuffer sql = new StringBuffer("select count(t.id) as count_ from CFT_COMMISSION_PLAN t where 1=1");
			public Object doInHibernate(Session session)
					throws HibernateException, SQLException {
				// Holds the named parameters for both queries; each filter appends matching
				// conditions to the HQL and to the SQL count.
				Map<String,String> params = new HashMap<String,String>();
				if (obj != null && obj instanceof CommissionPlan) {
					CommissionPlan plan = (CommissionPlan) obj;
					if (plan != null) {
						String planName = plan.getPlanName();
						if(StringUtils.isNotEmpty(planName)){
							hql.append(" and planName like :planName");
							sql.append(" and PLAN_NAME like :planName");
							// Wrapped in % for a substring match on the plan name.
							params.put("planName", "%"+planName+"%");
						}
						String type = plan.getRuleType();
						if (StringUtils.isNotEmpty(type)) {
							hql.append(" and ruleType = :ruleType");
							sql.append(" and RULE_TYPE = :ruleType");
							params.put("ruleType", type);
						}
					}
				}
				// Sorting is appended only to the page query, and only when field and direction
				// are both set and isColumnOrder accepts them.
				if (StringUtils.isNotEmpty(po.getOrderBy())
						&& StringUtils.isNotEmpty(po.getOrderMethod())
						&& isColumnOrder(po.getOrderBy(), po.getOrderMethod())) {
					hql.append(" ORDER BY " + po.getOrderBy() + " "
							+ po.getOrderMethod());
				}
				Query q = session.createQuery(hql.toString());
				SQLQuery countQuery = session.createSQLQuery(sql.toString());
				for (Map.Entry<String,String> param : params.entrySet()) {
					q.setString(param.getKey(), param.getValue());
					countQuery.setString(param.getKey(), param.getValue());
				}
				q.setFirstResult(po.calculateFirstRecordIndex());
				q.setMaxResults(po.getPageSize());
				po.setResult(q.list());
				
				// The count_ alias is read as an INTEGER scalar so the result can be cast to
				// Integer.
				Integer totalSize = (Integer)countQuery
						.addScalar("count_",Hibernate.INTEGER).uniqueResult();
				po.setTotalSize(totalSize); 
				return null;
			}
		});
	}
	
	public List<CommissionPlan> getCommissionPlan(){
		@SuppressWarnings("unchecked")
		List<CommissionPlan> planList = hibernateTemplate.find("from CommissionPlan");
		return planList;
	}
	
	public void saveCommissionPlan(CommissionPlan commissionPlan){
		hibernateTemplate.saveOrUpdate(commissionPlan);
	}
	
	@SuppressWarnings("rawtypes")
	public void remove(Object vo) {
		if (vo instanceof CommissionPlan) {
		    // By-level plans may have many rules, so every rule listed for this plan is deleted
		    // one by one before the plan.
		    if(((CommissionPlan)vo).getRuleType().equals(CftConstants.COMMISSION_BY_LEVEL)){
		        List<CommissionPlanRuleByLevel> ruleByLevelList = ServiceFactory.getInstance().getCommissionPlanRuleService().byLevelFindPagerList(vo);
		        for(CommissionPlanRuleByLevel level : ruleByLevelList){
		            hibernateTemplate.delete(level);
		        }
		    }
			
			// A by-price plan has its rule deleted only when the lookup finds exactly one.
			if(((CommissionPlan)vo).getRuleType().equals(CftConstants.COMMISSION_BY_PRICE)){
				CommissionPlanRuleByPrice byPriceRule = ServiceFactory.getInstance().getCommissionPlanRuleService().getPlanRuleByPriceByPlanId(((CommissionPlan)vo).getId());
				if(byPriceRule != null){
					hibernateTemplate.delete(byPriceRule);
				}
			}
			// The plan is deleted last, after its rules, and is reloaded by id so that a
			// persistent instance is passed to delete.
			hibernateTemplate.delete(hibernateTemplate.get(CommissionPlan.class, ((CommissionPlan)vo).getId()));
		}
	}
	
	@SuppressWarnings("unchecked")
    public List<CommissionPlan> getPlanListByName(String planName) {
        String hql = "from CommissionPlan where planName = ?";
        return hibernateTemplate.find(hql, planName);
    }
	
}
