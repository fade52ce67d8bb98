/*
 * Manages Plan records, the strategies that point to a discount rule and a reward rule.
 * findPagerResult builds an HQL page query and a native SQL count query together, with the same
 * name and rule-type filters and the same bound values. Other methods save, fetch and delete
 * plans, and count the plans that use a given discount or reward rule. deleteAll keeps any plan
 * still referenced by a card production.
 */
package com.veldanex.server.service;

import com.veldanex.server.common.PageObject;
import com.veldanex.server.po.Plan;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Hibernate;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.stereotype.Service;

/**
 * 
 * 策略管理
 *
 */
@Service
public class CftPlanService extends CftBaseService {

	/**
	 * Only a plain or dotted identifier with asc or desc is accepted, because these values are
	 * appended to the HQL as text.
	 */
	private static boolean isOrderClause(String orderBy, String orderMethod) {
		return orderBy.matches("[A-Za-z_][A-Za-z0-9_.]*")
				&& ("asc".equalsIgnoreCase(orderMethod) || "desc".equalsIgnoreCase(orderMethod));
	}

	@SuppressWarnings("unchecked")
	public void findPagerResult(final PageObject po, final Object obj) {

		// Each call builds a new callback, so its query buffers start empty.
		this.hibernateTemplate.execute(new HibernateCallback() {

			// 拼接hql语句
			StringBuffer hql = new StringBuffer(" from Plan where 1=1 ");
			// 拼接count查询语句
			StringBuffer sql = new StringBuffer(" select count(id) as count_ from CFT_PLAN where 1 = 1 ");

			public Object doInHibernate(Session session)
					throws HibernateException, SQLException {
					
					Map<String, String> params = new HashMap<String, String>();
					// 添加查询条件
					if ( obj != null )
					{					
						// obj is cast without a type check, so any non-Map filter object fails
						// with ClassCastException; null skips all filters.
						Map<String, String> queryMap = (Map<String, String>)obj;
						if ( queryMap != null)
						{
							// 根据策略名称查询
							String name = queryMap.get("name");
							if ( StringUtils.isNotEmpty(name) )
							{
								hql.append(" and name like :name");
								sql.append(" and NAME like :name");
								// The name is matched as a substring: "gold" is bound as "%gold%".
								params.put("name", "%" + name + "%");
							}
							
							// 根据折扣规则查询
							String discountRule = queryMap.get("discountRule");
							if ( StringUtils.isNotEmpty(discountRule) )
							{
								// HQL follows the discountRule association, while the SQL reaches
								// the same rule type through a subselect on CFT_DISCOUNT_PLAN by
								// DISCOUNT_ID.
								hql.append(" and discountRule.ruleType = :discountRule");
								sql.append(" and DISCOUNT_ID in (select ID from CFT_DISCOUNT_PLAN where RULE_TYPE = :discountRule)");
								params.put("discountRule", discountRule);
							}					
						}					
					}
					
					// 判断是否存在排序条件
					if (StringUtils.isNotEmpty(po.getOrderBy())
							&& StringUtils.isNotEmpty(po.getOrderMethod())
							&& isOrderClause(po.getOrderBy(), po.getOrderMethod())) {
						// Ordering applies to the page query only; the count needs none.
						hql.append(" ORDER BY ").append(po.getOrderBy())
								.append(" ").append(po.getOrderMethod());
					}

					Query q = session.createQuery(hql.toString());
					Query countQuery = session.createSQLQuery(
							sql.toString()).addScalar("count_",
							Hibernate.INTEGER);
					// Every filter value is bound by name on both queries, keeping the total in
					// line with the rows.
					for (Map.Entry<String, String> param : params.entrySet()) {
						q.setString(param.getKey(), param.getValue());
						countQuery.setString(param.getKey(), param.getValue());
					}
					// 启始记录,以0开始
					q.setFirstResult(po.calculateFirstRecordIndex());
					// 设置每页显示记录数
					q.setMaxResults(po.getPageSize());
					// 当前页记录
					po.setResult(q.list());

					// 获取总记录数
					Integer totalSize = (Integer) countQuery.uniqueResult();
					// 总记录数
					po.setTotalSize(totalSize);

				return null;
			}
		});
	}

	/**
	 * 删除指定的PO
	 */
	public void remove(Object vo) {
		if ( vo instanceof Plan )
		{
			Plan plan = (Plan)vo;
			// Reloads the plan by id and deletes the managed instance; objects that are not Plan
			// are ignored.
			this.hibernateTemplate.delete(this.hibernateTemplate.get(Plan.class, plan.getId()));
		}
	}

	/**
	 * 
	 * 保存策略信息
	 * 
	 */
	public void savePlan(Plan plan) {

		this.hibernateTemplate.saveOrUpdate(plan);
	}

	/**
	 * 
	 * 查询列表
	 * 
	 */
	@SuppressWarnings("unchecked")
	public List<Plan> getAllPlans() {

		return this.hibernateTemplate.find("from Plan");
	}
	
	/**
	 * 
	 * 根据ID获取策略
	 * 
	 */
	public Plan getPlan(String id) {

		// Returns null when no plan has this id.
		return this.hibernateTemplate.get(Plan.class, id);
	}
	
	/**
	 * 根据回馈规则查询使用规则的策略数
	 * @return 总策略数量
	 */
	@SuppressWarnings("unchecked")
	public int getTotalPlanByRewardPlan(String rewardPlanId)
	{
		// Loads every matching plan and uses the list size as the count, so zero means the reward
		// rule is unused.
		List list = this.hibernateTemplate.find("from Plan where rewardRule.id = ?", rewardPlanId);
		int count = 0;
		if(list!=null&&list.size()>0)
		{
			count = list.size();	
		}
		return count;
	}
	
	/**
	 * 根据折扣规则查询使用规则的策略数
	 * @return 总策略数量
	 */
	@SuppressWarnings("unchecked")
	public int getTotalPlanByDiscountPlan(String discountPlanId)
	{
		// Same counting as for reward rules, matched on discountRule.id.
		List list = this.hibernateTemplate.find("from Plan where discountRule.id = ?", discountPlanId);
		int count = 0;
		if(list!=null&&list.size()>0)
		{
			count = list.size();	
		}
		return count;
	}
	
	/**
	 * 根据策略名称获取相同策略
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List<Plan> getPlanListByName(String name)
	{
		String hql = "from Plan where name = ?";
		// Exact name match, which lets callers detect duplicate names.
		return this.hibernateTemplate.find(hql, name);
	}
	
	/**
	 * 清空所有的策略
	 */
	public void deleteAll()
	{
		// 保留与产品关联的策略
		String hql = "delete from Plan p where p.id not in (select cp.plan.id from CardProduction cp where cp.plan is not null)";
		// The subselect excludes every plan whose id is referenced by a CardProduction.
		this.deleteByHql(hql);
	}
	
}
