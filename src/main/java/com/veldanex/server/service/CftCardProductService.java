/*
 * Card-production service: paged and filtered lookup, save, delete, and lookups by plan or
 * card-number digits. findPagerResult reads its filters from a Map of "name", "cardPlan" and
 * "cardNo", fetches one page with HQL and counts matches with native SQL bound to the same
 * parameter list; findCardProductsByParam applies the same three filters without paging.
 */
package com.veldanex.server.service;

import com.veldanex.server.common.PageObject;
import com.veldanex.server.po.CardProduction;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Hibernate;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.stereotype.Service;

@Service
public class CftCardProductService extends CftBaseService {

	@Override
	@SuppressWarnings("unchecked")
	public void findPagerResult(final PageObject po, final Object obj){

		super.hibernateTemplate.execute(new HibernateCallback() {

			// HQL for the page rows and native SQL for the count; each filter adds its condition
			// to both, so their positional parameters line up.
			StringBuffer hql = new StringBuffer(" from CardProduction where 1=1 ");
			StringBuffer sql = new StringBuffer(
				" select count(id) as count_ from CFT_CARD_PRODUCTION where 1 = 1 ");
			// bound values, shared in the same order by hql and sql
			List<Object> params = new ArrayList<Object>();
			@Override
			public Object doInHibernate(Session session) 
					throws HibernateException, SQLException {
				if (obj != null) {
					// obj is cast to Map<String, String> without a type check, so callers must
					// pass such a map or null.
					Map<String, String> queryMap = (Map<String, String>) obj;
					String name = queryMap.get("name");
					if(StringUtils.isNotEmpty(name)) {
						hql.append(" and name like ?");
						sql.append(" and NAME like ?");
						params.add("%" + name + "%");
					}
					String cardPlan = queryMap.get("cardPlan");
					if(StringUtils.isNotEmpty(cardPlan)) {
						hql.append(" and plan.id = ?");
						sql.append(" and PLAN_ID = ?");
						params.add(cardPlan);
					}
					String cardNo = queryMap.get("cardNo");
					if(StringUtils.isNotEmpty(cardNo)) {
						hql.append(" and cardNumDigit like ?");
						sql.append(" and CARD_NUM_DIGIT like ?");
						params.add("%" + cardNo + "%");
					}
				}
				// Ordering is added only when the caller sets both parts and isColumnOrder accepts
				// them; otherwise rows come in no set order.
				if (StringUtils.isNotEmpty(po.getOrderBy()) && StringUtils.isNotEmpty(po.getOrderMethod()) && isColumnOrder(po.getOrderBy(), po.getOrderMethod())) {
					hql.append(" ORDER BY ").append(po.getOrderBy()).append(" ").append(po.getOrderMethod());
				}
				Query q = session.createQuery(hql.toString());
				for (int i = 0; i < params.size(); i++) {
					q.setParameter(i, params.get(i));
				}
				q.setFirstResult(po.calculateFirstRecordIndex());
				q.setMaxResults(po.getPageSize());
				po.setResult(q.list());
				
				// Registering count_ as INTEGER makes uniqueResult return an Integer; the count
				// ignores paging.
				Query countQuery = session.createSQLQuery(sql.toString()).addScalar("count_", Hibernate.INTEGER);
				for (int i = 0; i < params.size(); i++) {
					countQuery.setParameter(i, params.get(i));
				}
				Integer totalSize = (Integer) countQuery.uniqueResult();
				po.setTotalSize(totalSize);
				return null;
			}

		});
	}

	@Override
	public void remove(Object vo) {
		if (vo instanceof CardProduction) {
			hibernateTemplate
					.delete(hibernateTemplate.get(CardProduction.class,
							((CardProduction) vo).getId()));
		}

	} 

	/**
	 * Inserts a new production or updates an existing one, going by its identifier.
	 */
	public void saveCardProduction(CardProduction cardProduction) {
		hibernateTemplate.saveOrUpdate(cardProduction);
	}

	@SuppressWarnings("unchecked")
	public List<CardProduction> getCardProducts() {
		StringBuffer hql = new StringBuffer(" from CardProduction where 1=1 ");
		return hibernateTemplate.find(hql.toString());
	}
	
	@SuppressWarnings("unchecked")
	public List<CardProduction> findCardProductsByParam(Map<String, String> queryParams){
		StringBuffer hql = new StringBuffer(" from CardProduction where 1=1 ");
		List<Object> params = new ArrayList<Object>();
		String name = queryParams.get("name");
		if(StringUtils.isNotEmpty(name)) {
			hql.append(" and name like ?");
			params.add("%" + name + "%");
		}
		String cardPlan = queryParams.get("cardPlan");
		if(StringUtils.isNotEmpty(cardPlan)) {
			hql.append(" and plan.id = ?");
			params.add(cardPlan);
		}
		String cardNo = queryParams.get("cardNo");
		if(StringUtils.isNotEmpty(cardNo)) {
			hql.append(" and cardNumDigit like ?");
			params.add("%" + cardNo + "%");
		}
		// Unlike findPagerResult, queryParams must not be null; values bind in the order the
		// filters were added.
		return hibernateTemplate.find(hql.toString(), params.toArray());
	}
	
	public CardProduction getCardProduction(String id) {
		return hibernateTemplate.get(CardProduction.class, id);
	}
	
	@SuppressWarnings("unchecked")
	public List<CardProduction> getCardProductionByCardNumDigit(String cardNumDigit) {
		String hql = "from CardProduction where cardNumDigit = ?";
		
		return hibernateTemplate.find(hql, cardNumDigit);
	}
	
	/**
	 * 通过计划Id, 找到所有该计划下的配置信息
	 * @param planId
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List<CardProduction> getCardProductionByPlanId(String planId) {
		String hql = "from CardProduction where plan.id = ?";
		
		return hibernateTemplate.find(hql, planId);
	}

	/**
	 *  删除所有没有被使用的product
	 */
    public void deleteAll(){
        // Deletes only productions that no Card refers to.
        String hql = "delete from CardProduction cp where cp.id not in " +
                "(select c.cardProduction.id from Card c where c.cardProduction is not null)";
        deleteByHql(hql);
    }
}
