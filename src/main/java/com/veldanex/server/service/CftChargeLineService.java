/*
 * Queries charge transaction lines (transaction code 0001) joined to their cards, skipping rows
 * whose delete flag is '1', for a paged listing and for totals. Both methods read the same
 * optional filters from a string map: a card-number substring, the card use type, and inclusive
 * lower and upper bounds on amount and rewards. findPagerResult builds an HQL page query and a
 * native SQL count with matching conditions, binds one shared parameter map to both, and writes
 * the rows and total into the PageObject. getSumArray applies the same filters to an HQL
 * aggregate.
 */
package com.veldanex.server.service;

import com.veldanex.server.common.PageObject;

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
public class CftChargeLineService extends CftBaseService {

	public void findPagerResult(final PageObject po,final Object obj) {
		hibernateTemplate.execute(new HibernateCallback() {
			// A new callback is made on each call, so these buffers start fresh every time; with
			// no select clause, each HQL result row holds a transaction line and its card.
			StringBuffer hql = new StringBuffer(" from TransLine t, Card c where (t.isDel is null or t.isDel != '1') " +
					" and t.cardNum = c.cardNum and transCode = '0001' ");
			// Native SQL used only for the total, so every filter appended below must add the same
			// condition here or the count will disagree with the page.
			StringBuffer sql = new StringBuffer(" select count(t.id) as count_ from CFT_TRANS_LINE t, CFT_CARD c where  (t.IS_DEL is null or t.IS_DEL != '1') " +
					" and t.CARDNUM = c.CARD_NUM and transCode = '0001' ");
			public Object doInHibernate(Session session)
					throws HibernateException, SQLException {
				// Holds the named parameters shared by both queries; every value is bound as a
				// string.
				Map<String,String> params = new HashMap<String,String>();
				if (obj != null && obj instanceof Map) {
					Map<String,String> queryMap = (Map<String, String>) obj;
					if(queryMap != null && queryMap.size()>0) {
					    String cardNum = queryMap.get("cardNum");
						if (StringUtils.isNotEmpty(cardNum)) {
							hql.append(" and t.cardNum like :cardNum");
							sql.append(" and t.cardNum like :cardNum");
							// Wrapping in % makes this a substring match, e.g. "1234" matches any
							// card number that contains 1234.
							params.put("cardNum", "%"+cardNum+"%");
						}
						String cardUseType = queryMap.get("cardUseType");
						if (StringUtils.isNotEmpty(cardUseType)) {
							hql.append(" and c.useTypeId = :cardUseType");
							sql.append(" and c.USE_TYPE_ID = :cardUseType");
							params.put("cardUseType", cardUseType);
						}
						String tranAmtStart = queryMap.get("tranAmtStart");
						if (StringUtils.isNotEmpty(tranAmtStart)) {
							// Both range bounds are inclusive, and either bound may be given
							// alone.
							hql.append(" and t.transAmt >= :tranAmtStart");
							sql.append(" and t.transAmt >= :tranAmtStart");
							params.put("tranAmtStart", tranAmtStart);
						}
						String tranAmtEnd = queryMap.get("tranAmtEnd");
						if (StringUtils.isNotEmpty(tranAmtEnd)) {
							hql.append(" and t.transAmt <= :tranAmtEnd");
							sql.append(" and t.transAmt <= :tranAmtEnd");
							params.put("tranAmtEnd", tranAmtEnd);
						}
						String rewardStart = queryMap.get("rewardStart");
						if (StringUtils.isNotEmpty(rewardStart)) {
							hql.append(" and t.acquireRewards >= :rewardStart");
							sql.append(" and t.acquireRewards >= :rewardStart");
							params.put("rewardStart", rewardStart);
						}
						String rewardEnd = queryMap.get("rewardEnd");
						if (StringUtils.isNotEmpty(rewardEnd)) {
							hql.append(" and t.acquireRewards <= :rewardEnd");
							sql.append(" and t.acquireRewards <= :rewardEnd");
							params.put("rewardEnd", rewardEnd);
						}
					}
				}
				// Sorting is added only when both field and direction are present and
				// isColumnOrder accepts the pair, and only to the page query, since ordering does
				// not change the count.
				if (StringUtils.isNotEmpty(po.getOrderBy())
						&& StringUtils.isNotEmpty(po.getOrderMethod())
						&& isColumnOrder(po.getOrderBy(), po.getOrderMethod())) {
					hql.append(" ORDER BY " + po.getOrderBy() + " "
							+ po.getOrderMethod());
				}
				Query q = session.createQuery(hql.toString());
				SQLQuery countQuery = session.createSQLQuery(sql.toString());
				// Each name was appended to both query texts together, so binding to both queries
				// finds the name in each.
				for (Map.Entry<String,String> param : params.entrySet()) {
					q.setString(param.getKey(), param.getValue());
					countQuery.setString(param.getKey(), param.getValue());
				}
				// Paging applies only to the list query; the count covers all matching rows.
				q.setFirstResult(po.calculateFirstRecordIndex());
				q.setMaxResults(po.getPageSize());
				po.setResult(q.list());
				
				// Declaring count_ as an INTEGER scalar makes uniqueResult return an Integer,
				// which the cast needs.
				Integer totalSize = (Integer)countQuery
						.addScalar("count_",Hibernate.INTEGER).uniqueResult();
				po.setTotalSize(totalSize); 
				return null;
			}
		});
	}

	/**
	 * Returns totals for the same filters as findPagerResult, without paging or sorting.
	 */
	public List getSumArray(final Object obj) {
		return hibernateTemplate.executeFind(new HibernateCallback() {
			@Override
			public Object doInHibernate(Session session) throws HibernateException, SQLException {
				// Despite its name this buffer holds HQL, using entity and property names; its
				// three aggregates are the match count, the summed amount and the summed rewards.
				StringBuffer sql = new StringBuffer(" select count(t.id),sum(t.transAmt),sum(t.acquireRewards) from TransLine t,Card c where (t.isDel is null or t.isDel != '1') and t.cardNum = c.cardNum and transCode = '0001' ");
				Map<String,String> params = new HashMap<String,String>();
				if (obj instanceof Map){
					Map<String,String> queryMap = (Map<String, String>) obj;
					if(queryMap != null && queryMap.size()>0) {
						String cardNum = queryMap.get("cardNum");
						if (StringUtils.isNotEmpty(cardNum)) {
							sql.append(" and t.cardNum like :cardNum");
							params.put("cardNum", "%"+cardNum+"%");
						}
						String cardUseType = queryMap.get("cardUseType");
						if (StringUtils.isNotEmpty(cardUseType)) {
							sql.append(" and c.useTypeId = :cardUseType");
							params.put("cardUseType", cardUseType);
						}
						String tranAmtStart = queryMap.get("tranAmtStart");
						if (StringUtils.isNotEmpty(tranAmtStart)) {
							sql.append(" and t.transAmt >= :tranAmtStart");
							params.put("tranAmtStart", tranAmtStart);
						}
						String tranAmtEnd = queryMap.get("tranAmtEnd");
						if (StringUtils.isNotEmpty(tranAmtEnd)) {
							sql.append(" and t.transAmt <= :tranAmtEnd");
							params.put("tranAmtEnd", tranAmtEnd);
						}
						String rewardStart = queryMap.get("rewardStart");
						if (StringUtils.isNotEmpty(rewardStart)) {
							sql.append(" and t.acquireRewards >= :rewardStart");
							params.put("rewardStart", rewardStart);
						}
						String rewardEnd = queryMap.get("rewardEnd");
						if (StringUtils.isNotEmpty(rewardEnd)) {
							sql.append(" and t.acquireRewards <= :rewardEnd");
							params.put("rewardEnd", rewardEnd);
						}
					}
				}
				Query q = session.createQuery(sql.toString());
				for (Map.Entry<String,String> param : params.entrySet()) {
					q.setString(param.getKey(), param.getValue());
				}
				// With no group by, the aggregate gives one row: a list holding a single array of
				// count, amount sum and rewards sum.
				return q.list();
			}
		});
	}

}
