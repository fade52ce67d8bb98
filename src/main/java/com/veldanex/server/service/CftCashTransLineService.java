/*
 * Queries and stores TransLine transaction records, skipping rows whose isDel flag is '1' in every
 * query. findPagerResult and getSumArray take the same map of optional string filters and build
 * HQL with named parameters: the first returns one page plus a total count, the second returns a
 * count and column sums. The other report methods total successful (status '0') charge, sale and
 * rewards-sale transactions. They do this either over one optional time window, or in the
 * ByMonthList variants as one native UNION ALL query with a branch per month end. Positional
 * string parameters go through findByStringParams and bindStringParams, named ones through
 * bindParameters.
 */
package com.veldanex.server.service;

import com.veldanex.server.common.PageObject;
import com.veldanex.server.message.CftMessageType;
import com.veldanex.server.po.TransLine;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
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

@Service
public class CftCashTransLineService extends CftBaseService {

	@Override
	public void findPagerResult(final PageObject po, final Object obj) {
		// Each call builds a new callback, so both buffers start fresh. Every filter is appended
		// to the HQL and the count SQL so the total matches the rows paged over.
		this.hibernateTemplate.execute(new HibernateCallback() {
			StringBuffer hql = new StringBuffer(
					" from TransLine t where 1=1 and (t.isDel is null or t.isDel != '1') ");
			StringBuffer sql = new StringBuffer(
					" select count(t.id) as count_ from CFT_TRANS_LINE t where  (t.IS_DEL is null or t.IS_DEL != '1') ");

			public Object doInHibernate(Session session)
					throws HibernateException, SQLException {
				// Collects named values while clauses are appended, so each clause gets exactly
				// one binding in both queries.
				Map<String, Object> params = new HashMap<String, Object>();
				// An argument that is not a Map, or an empty map, leaves only the isDel filter.
				if (obj != null && obj instanceof Map) {
					@SuppressWarnings("unchecked")
					Map<String, String> queryMap = (Map<String, String>) obj;
					if (queryMap != null && queryMap.size() > 0) {
						String transCode = queryMap.get("transCode");
						if (StringUtils.isNotEmpty(transCode)) {
							// A single string is bound into the in list, so this matches one
							// transaction code.
							hql.append(" and t.transCode in (:transCode)");
							sql.append(" and t.transCode in (:transCode) ");
							params.put("transCode", transCode);
						}
						String cardNum = queryMap.get("cardNum");
						if (StringUtils.isNotEmpty(cardNum)) {
							hql.append(" and t.cardNum like :cardNum");
							sql.append(" and t.cardNum like :cardNum");
							// Matches the card number anywhere; for example, "1234" binds
							// "%1234%".
							params.put("cardNum", "%" + cardNum + "%");
						}

						String tranAmtStart = queryMap.get("tranAmtStart");
						if (StringUtils.isNotEmpty(tranAmtStart)) {
							hql.append(" and t.transAmt >= :tranAmtStart");
							sql.append(" and t.transAmt >= :tranAmtStart");
							// Range bounds are inclusive and parsed with new BigDecimal, so a
							// non-numeric value throws NumberFormatException before any query
							// runs. For example, "10.5" and "20" keep amounts from 10.5 through
							// 20.
							params.put("tranAmtStart", new BigDecimal(tranAmtStart));
						}

						String tranAmtEnd = queryMap.get("tranAmtEnd");
						if (StringUtils.isNotEmpty(tranAmtEnd)) {
							hql.append(" and t.transAmt <= :tranAmtEnd");
							sql.append(" and t.transAmt <= :tranAmtEnd");
							params.put("tranAmtEnd", new BigDecimal(tranAmtEnd));
						}

						String status = queryMap.get("status");
						if (StringUtils.isNotEmpty(status)) {
							hql.append(" and t.status = :status");
							sql.append(" and t.status = :status");
							params.put("status", status);
						}

						String acquireRewardsStart = queryMap
								.get("acquireRewardsStart");
						if (StringUtils.isNotEmpty(acquireRewardsStart)) {
							hql.append(" and t.acquireRewards >= :acquireRewardsStart");
							sql.append(" and t.acquireRewards >= :acquireRewardsStart");
							params.put("acquireRewardsStart", new BigDecimal(acquireRewardsStart));
						}

						String acquireRewardsEnd = queryMap
								.get("acquireRewardsEnd");
						if (StringUtils.isNotEmpty(acquireRewardsEnd)) {
							hql.append(" and t.acquireRewards <= :acquireRewardsEnd");
							sql.append(" and t.acquireRewards <= :acquireRewardsEnd");
							params.put("acquireRewardsEnd", new BigDecimal(acquireRewardsEnd));
						}

						String costRewardsStart = queryMap
								.get("costRewardsStart");
						if (StringUtils.isNotEmpty(costRewardsStart)) {
							hql.append(" and t.costRewards >= :costRewardsStart");
							sql.append(" and t.costRewards >= :costRewardsStart");
							params.put("costRewardsStart", new BigDecimal(costRewardsStart));
						}

						String costRewardsEnd = queryMap.get("costRewardsEnd");
						if (StringUtils.isNotEmpty(costRewardsEnd)) {
							hql.append(" and t.costRewards <= :costRewardsEnd");
							sql.append(" and t.costRewards <= :costRewardsEnd");
							params.put("costRewardsEnd", new BigDecimal(costRewardsEnd));
						}
					}
				}

				// ORDER BY cannot be a bound parameter, so it is concatenated only after
				// isOrderClause accepts it; otherwise the newest transactions come first.
				if (StringUtils.isNotEmpty(po.getOrderBy())
						&& StringUtils.isNotEmpty(po.getOrderMethod())
						&& isOrderClause(po.getOrderBy(), po.getOrderMethod())) {
					hql.append(" ORDER BY " + po.getOrderBy() + " "
							+ po.getOrderMethod());
				} else {
					hql.append(" ORDER BY t.transTime DESC");
				}
				Query q = session.createQuery(hql.toString());
				bindParameters(q, params);
				// Paging limits apply only to the entity query; the count below runs over all
				// matching rows.
				q.setFirstResult(po.calculateFirstRecordIndex());
				q.setMaxResults(po.getPageSize());
				po.setResult(q.list());

				// The count_ alias is read back as an Integer through addScalar.
				Query countQuery = session.createSQLQuery(sql.toString()).addScalar("count_", Hibernate.INTEGER);
				bindParameters(countQuery, params);
				Integer totalSize = (Integer) countQuery.uniqueResult();
				po.setTotalSize(totalSize);
				return null;
			}

		});
	}
	
	/**
	 * Returns a list whose single row holds the match count and the sums of transAmt, orgPrice,
	 * acquireRewards and costRewards. The filters mirror findPagerResult, but there is no paging,
	 * ordering or separate count.
	 */
	public List getSumArray(final Object obj) {
		return this.hibernateTemplate.executeFind(new HibernateCallback() {

			public Object doInHibernate(Session session)
					throws HibernateException, SQLException {
				StringBuffer hql = new StringBuffer(" select count(t.id),sum(t.transAmt),sum(t.orgPrice),sum(t.acquireRewards),sum(t.costRewards) from TransLine t where 1=1 and (t.isDel is null or t.isDel != '1') ");
				Map<String, Object> params = new HashMap<String, Object>();
				if (obj != null && obj instanceof Map) {
					@SuppressWarnings("unchecked")
					Map<String, String> queryMap = (Map<String, String>) obj;
					if (queryMap != null && queryMap.size() > 0) {
						
						String transCode = queryMap.get("transCode");
						if (StringUtils.isNotEmpty(transCode)) {
							hql.append(" and t.transCode in (:transCode) ");
							params.put("transCode", transCode);
						}
						String cardNum = queryMap.get("cardNum");
						if (StringUtils.isNotEmpty(cardNum)) {
							hql.append(" and t.cardNum like :cardNum");
							params.put("cardNum", "%" + cardNum + "%");
						}

						String tranAmtStart = queryMap.get("tranAmtStart");
						if (StringUtils.isNotEmpty(tranAmtStart)) {
							hql.append(" and t.transAmt >= :tranAmtStart");
							params.put("tranAmtStart", new BigDecimal(tranAmtStart));
						}

						String tranAmtEnd = queryMap.get("tranAmtEnd");
						if (StringUtils.isNotEmpty(tranAmtEnd)) {
							hql.append(" and t.transAmt <= :tranAmtEnd");
							params.put("tranAmtEnd", new BigDecimal(tranAmtEnd));
						}

						String status = queryMap.get("status");
						if (StringUtils.isNotEmpty(status)) {
							hql.append(" and t.status = :status");
							params.put("status", status);
						}

						String acquireRewardsStart = queryMap
								.get("acquireRewardsStart");
						if (StringUtils.isNotEmpty(acquireRewardsStart)) {
							hql.append(" and t.acquireRewards >= :acquireRewardsStart");
							params.put("acquireRewardsStart", new BigDecimal(acquireRewardsStart));
						}

						String acquireRewardsEnd = queryMap
								.get("acquireRewardsEnd");
						if (StringUtils.isNotEmpty(acquireRewardsEnd)) {
							hql.append(" and t.acquireRewards <= :acquireRewardsEnd");
							params.put("acquireRewardsEnd", new BigDecimal(acquireRewardsEnd));
						}

						String costRewardsStart = queryMap
								.get("costRewardsStart");
						if (StringUtils.isNotEmpty(costRewardsStart)) {
							hql.append(" and t.costRewards >= :costRewardsStart");
							params.put("costRewardsStart", new BigDecimal(costRewardsStart));
						}

						String costRewardsEnd = queryMap.get("costRewardsEnd");
						if (StringUtils.isNotEmpty(costRewardsEnd)) {
							hql.append(" and t.costRewards <= :costRewardsEnd");
							params.put("costRewardsEnd", new BigDecimal(costRewardsEnd));
						}
					}
				}

				Query q = session.createQuery(hql.toString());
				bindParameters(q, params);
				
				return q.list();
			}
		});
	}

	/**
	 * Inserts or updates depending on the entity's identifier state, whereas save below always
	 * inserts.
	 */
	public void saveOrUpdate(TransLine transLine) {
		hibernateTemplate.saveOrUpdate(transLine);
	}
	
	@Override
	public void remove(Object vo) {
		// The record is reloaded by id so that a persistent instance is deleted; an argument of
		// any other type is ignored.
		if (vo instanceof TransLine) {
			hibernateTemplate.delete(hibernateTemplate.get(TransLine.class, ((TransLine)vo).getId()));
		}
	}
	
	public void save(TransLine transLine) {
		this.hibernateTemplate.save(transLine);
	}

	/**
	 * Sums positive transAmt of successful charges. Both window bounds are optional and exclusive,
	 * so giving only a start sums everything after it.
	 */
	public BigDecimal getAllChargeMoney(String queryMonthStart,
			String queryMonthEnd) {
		StringBuffer hql = new StringBuffer(
				"select sum(transAmt) from TransLine where (isDel is null or isDel != '1') and transCode = "
						+ "'"
						+ CftMessageType.CHARGE.getTypeCode()
						+ "'"
						+ " and status = "
						+ "'"
						+ "0"
						+ "'"
						+ " and transAmt > 0");
		List<String> params = new ArrayList<String>();
		if (StringUtils.isNotEmpty(queryMonthStart)) {
			hql.append(" and transTime > ?");
			params.add(queryMonthStart);
		}

		if (StringUtils.isNotEmpty(queryMonthEnd)) {
			hql.append(" and transTime < ?");
			params.add(queryMonthEnd);
		}

		List list = findByStringParams(hql.toString(), params);
		
		// An aggregate query yields one row whose value is null when nothing matched, and that
		// null is mapped to zero.
		BigDecimal chargeMoney = (BigDecimal)list.get(0);
		
		if (chargeMoney == null) {
			chargeMoney = new BigDecimal(0);
		}

		return chargeMoney;
	}

	/**
	 * An empty month-end string drops that branch's upper bound, so the branch sums all charges.
	 * Only non-empty ends add a parameter, which keeps the ? markers aligned. For example, two
	 * ends with the second empty give two selects but one bound value.
	 */
	public List getAllChargeMoneyByMonthList(
			final List<String> queryMonthEndList) {
		return this.hibernateTemplate.executeFind(new HibernateCallback() {

			public Object doInHibernate(Session session)
					throws HibernateException, SQLException {
				// one cumulative sum row per month end, joined by UNION ALL
				StringBuffer sql = new StringBuffer();
				List<String> params = new ArrayList<String>();
				for (int i = 0; i < queryMonthEndList.size(); i++) {
					sql.append("select sum(transAmt) from CFT_TRANS_LINE where (IS_DEL is null or IS_DEL != '1') and "
							+ "transCode = "
							+ "'"
							+ CftMessageType.CHARGE.getTypeCode()
							+ "'"
							+ " and status = "
							+ "'"
							+ "0"
							+ "'"
							+ " and transAmt > 0");

					if (StringUtils.isNotEmpty(queryMonthEndList.get(i))) {
						sql.append(" and transTime < ?");
						params.add(queryMonthEndList.get(i));
					}
					
					// UNION ALL goes only between branches and keeps equal totals as separate
					// rows, where a plain UNION would merge them.
					if (i != queryMonthEndList.size() - 1) {
						sql.append(" UNION ALL ");
					}
				}
				
				Query query = session.createSQLQuery(sql.toString());
				bindStringParams(query, params);
				return query.list();
			}
		});
	}

	/**
	 * transCode picks the summed column: SALE sums transAmt and only positive amounts, while
	 * REWARDS_SALE sums costRewards. transCode itself is bound as the first positional parameter.
	 */
	public BigDecimal getHaveSaleMoney(String transCode, String queryMonthStart, String queryMonthEnd) {
		String querySumValue = "";
		if (CftMessageType.SALE.getTypeCode().equals(transCode)) {
			querySumValue = "transAmt";
		}
		if (CftMessageType.REWARDS_SALE.getTypeCode().equals(transCode)) {
			querySumValue = "costRewards";
		}
		StringBuffer hql = new StringBuffer(
				"select sum(" + querySumValue + ") from TransLine where (isDel is null or isDel != '1') and transCode = ?" + " and status = " + "'" + "0" + "'");
		List<String> params = new ArrayList<String>();
		params.add(transCode);
		
		if (CftMessageType.SALE.getTypeCode().equals(transCode)) {
			hql.append(" and transAmt > 0");
		}
		
		if (StringUtils.isNotEmpty(queryMonthStart)) {
			hql.append(" and transTime > ?");
			params.add(queryMonthStart);
		}

		if (StringUtils.isNotEmpty(queryMonthEnd)) {
			hql.append(" and transTime < ?");
			params.add(queryMonthEnd);
		}

		List list = findByStringParams(hql.toString(), params);
		
		BigDecimal saleMoney = new BigDecimal(0);
		
		// The sale sum is read as a BigDecimal and the rewards-sale sum as a Long, so each is
		// converted on its own path; a null sum stays zero.
		if (CftMessageType.SALE.getTypeCode().equals(transCode)) {
			saleMoney = (BigDecimal)list.get(0);
			
			if (saleMoney == null) {
				saleMoney = new BigDecimal(0);
			}
		}
		
		if (CftMessageType.REWARDS_SALE.getTypeCode().equals(transCode) && list.get(0) != null) {
			saleMoney = new BigDecimal((Long)list.get(0));
		}

		return saleMoney;
	}
	
	/**
	 * Month-end form of getHaveSaleMoney. transCode is added to params once per branch, before
	 * that branch's month end, in the same order as the ? markers.
	 */
	public List getHaveSaleMoneyByMonthList(final String transCode, final List<String> queryMonthEndList) {
		return this.hibernateTemplate.executeFind(new HibernateCallback() {

			public Object doInHibernate(Session session)
					throws HibernateException, SQLException {
				String querySumValue = "";
				if (CftMessageType.SALE.getTypeCode().equals(transCode)) {
					querySumValue = "transAmt";
				}
				if (CftMessageType.REWARDS_SALE.getTypeCode().equals(transCode)) {
					querySumValue = "costRewards";
				}
				
				StringBuffer sql = new StringBuffer();
				List<String> params = new ArrayList<String>();
				for (int i = 0; i < queryMonthEndList.size(); i++) {
					sql.append("select sum(" + querySumValue + ") from CFT_TRANS_LINE where (IS_DEL is null or IS_DEL != '1') and transCode = ?" + " and status = " + "'" + "0" + "'");
					params.add(transCode);
					
					if (CftMessageType.SALE.getTypeCode().equals(transCode)) {
						sql.append(" and transAmt > 0");
					}

					if (StringUtils.isNotEmpty(queryMonthEndList.get(i))) {
						sql.append(" and transTime < ?");
						params.add(queryMonthEndList.get(i));
					}
					
					if (i != queryMonthEndList.size() - 1) {
						sql.append(" UNION ALL ");
					}
				}
				
				Query query = session.createSQLQuery(sql.toString());
				bindStringParams(query, params);
				return query.list();
			}
		});
	}

	/**
	 * Sums acquireRewards of successful charges within the optional exclusive window. The Long
	 * cast fits an integral property, whose HQL sum is a Long, and a null sum becomes 0.
	 */
	public long getChargeReward(String queryMonthStart, String queryMonthEnd) {
		StringBuffer hql = new StringBuffer(
				"select sum(acquireRewards) from TransLine where (isDel is null or isDel != '1') and transCode = " + "'"
						+ CftMessageType.CHARGE.getTypeCode() + "'" + " and status = " + "'"
						+ "0" + "'");
		List<String> params = new ArrayList<String>();
		if (StringUtils.isNotEmpty(queryMonthStart)) {
			hql.append(" and transTime > ?");
			params.add(queryMonthStart);
		}

		if (StringUtils.isNotEmpty(queryMonthEnd)) {
			hql.append(" and transTime < ?");
			params.add(queryMonthEnd);
		}

		List list = findByStringParams(hql.toString(), params);
		
		if (list.get(0) == null) {
			return 0;
		}

		return (Long) list.get(0);
	}
	
	/**
	 * Month-end form of getChargeReward; the charge code is inlined, so only non-empty month ends
	 * add parameters.
	 */
	public List getChargeRewardByMonthList(final List<String> queryMonthEndList) {
		return this.hibernateTemplate.executeFind(new HibernateCallback() {

			public Object doInHibernate(Session session)
					throws HibernateException, SQLException {
				
				StringBuffer sql = new StringBuffer();
				List<String> params = new ArrayList<String>();
				for (int i = 0; i < queryMonthEndList.size(); i++) {
					sql.append("select sum(acquireRewards) from CFT_TRANS_LINE where (IS_DEL is null or IS_DEL != '1') and transCode = " + "'" + CftMessageType.CHARGE.getTypeCode() + "'" + " and status = " + "'" + "0" + "'");

					if (StringUtils.isNotEmpty(queryMonthEndList.get(i))) {
						sql.append(" and transTime < ?");
						params.add(queryMonthEndList.get(i));
					}
					
					if (i != queryMonthEndList.size() - 1) {
						sql.append(" UNION ALL ");
					}
				}
				
				Query query = session.createSQLQuery(sql.toString());
				bindStringParams(query, params);
				return query.list();
			}
		});
	}

	/**
	 * Rewards earned on successful SALE transactions within the optional exclusive window; the
	 * null and Long handling is the same as in getChargeReward.
	 */
	public long getRewardBySale(String queryMonthStart, String queryMonthEnd) {
		StringBuffer hql = new StringBuffer(
				"select sum(acquireRewards) from TransLine where (isDel is null or isDel != '1') and transCode = "
						+ "'" + CftMessageType.SALE.getTypeCode() + "'"
						+ " and status = " + "'" + "0"
						+ "'");
		List<String> params = new ArrayList<String>();
		if (StringUtils.isNotEmpty(queryMonthStart)) {
			hql.append(" and transTime > ?");
			params.add(queryMonthStart);
		}

		if (StringUtils.isNotEmpty(queryMonthEnd)) {
			hql.append(" and transTime < ?");
			params.add(queryMonthEnd);
		}

		List list = findByStringParams(hql.toString(), params);
		
		if (list.get(0) == null) {
			return 0;
		}
		
		return (Long) list.get(0);
	}
	
	/**
	 * Month-end form of getRewardBySale, with one branch per entry and a parameter only for
	 * non-empty ends.
	 */
	public List getRewardBySaleByMonthList(final List<String> queryMonthEndList) {
		return this.hibernateTemplate.executeFind(new HibernateCallback() {

			public Object doInHibernate(Session session)
					throws HibernateException, SQLException {
				
				StringBuffer sql = new StringBuffer();
				List<String> params = new ArrayList<String>();
				for (int i = 0; i < queryMonthEndList.size(); i++) {
					sql.append("select sum(acquireRewards) from CFT_TRANS_LINE where (IS_DEL is null or IS_DEL != '1') and transCode = " + "'" + CftMessageType.SALE.getTypeCode() + "'" + " and status = " + "'" + "0" + "'");

					if (StringUtils.isNotEmpty(queryMonthEndList.get(i))) {
						sql.append(" and transTime < ?");
						params.add(queryMonthEndList.get(i));
					}
					
					if (i != queryMonthEndList.size() - 1) {
						sql.append(" UNION ALL ");
					}
				}
				
				Query query = session.createSQLQuery(sql.toString());
				bindStringParams(query, params);
				return query.list();
			}
		});
	}
	
	/**
	 * Sums costRewards of successful rewards-sale transactions within the optional exclusive
	 * window, returning 0 when nothing matched.
	 */
	public long getHaveSaleReward(String queryMonthStart, String queryMonthEnd) {
		StringBuffer hql = new StringBuffer(
				"select sum(costRewards) from TransLine where (isDel is null or isDel != '1') and transCode = " + "'"
						+ CftMessageType.REWARDS_SALE.getTypeCode() + "'" + " and status = " + "'"
						+ "0" + "'");
		List<String> params = new ArrayList<String>();
		if (StringUtils.isNotEmpty(queryMonthStart)) {
			hql.append(" and transTime > ?");
			params.add(queryMonthStart);
		}

		if (StringUtils.isNotEmpty(queryMonthEnd)) {
			hql.append(" and transTime < ?");
			params.add(queryMonthEnd);
		}

		List list = findByStringParams(hql.toString(), params);
		
		if (list.get(0) == null) {
			return 0;
		}

		return (Long) list.get(0);
	}
	
	/**
	 * Month-end form of getHaveSaleReward, built the same way as the other month-end variants.
	 */
	public List getHaveSaleRewardByMonthList(final List<String> queryMonthEndList) {
		return this.hibernateTemplate.executeFind(new HibernateCallback() {

			public Object doInHibernate(Session session)
					throws HibernateException, SQLException {
				
				StringBuffer sql = new StringBuffer();
				List<String> params = new ArrayList<String>();
				for (int i = 0; i < queryMonthEndList.size(); i++) {
					sql.append("select sum(costRewards) from CFT_TRANS_LINE where (IS_DEL is null or IS_DEL != '1') and transCode = " + "'" + CftMessageType.REWARDS_SALE.getTypeCode() + "'" + " and status = " + "'" + "0" + "'");

					if (StringUtils.isNotEmpty(queryMonthEndList.get(i))) {
						sql.append(" and transTime < ?");
						params.add(queryMonthEndList.get(i));
					}
					
					if (i != queryMonthEndList.size() - 1) {
						sql.append(" UNION ALL ");
					}
				}
				
				Query query = session.createSQLQuery(sql.toString());
				bindStringParams(query, params);
				return query.list();
			}
		});
	}

	/**
	 * Runs HQL with positional ? markers, binding params in list order, and returns all rows. The
	 * single-window totals use it.
	 */
	private List findByStringParams(final String hql, final List<String> params) {
		return this.hibernateTemplate.executeFind(new HibernateCallback() {

			public Object doInHibernate(Session session)
					throws HibernateException, SQLException {
				Query q = session.createQuery(hql);
				bindStringParams(q, params);
				return q.list();
			}
		});
	}

	/**
	 * Hibernate positional parameters are zero-based, so index i fills the (i+1)th ? marker; the
	 * list length must equal the marker count.
	 */
	private static void bindStringParams(Query query, List<String> params) {
		for (int i = 0; i < params.size(); i++) {
			query.setString(i, params.get(i));
		}
	}

	/**
	 * Each value must be a BigDecimal or a String, since anything else fails the String cast.
	 * Binding by name makes map order irrelevant and lets one map serve both the HQL and the SQL
	 * query.
	 */
	private static void bindParameters(Query query, Map<String, Object> params) {
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			if (entry.getValue() instanceof BigDecimal) {
				query.setBigDecimal(entry.getKey(), (BigDecimal) entry.getValue());
			} else {
				query.setString(entry.getKey(), (String) entry.getValue());
			}
		}
	}

	/**
	 * Only a plain identifier path with asc or desc, in any case, is let through to the
	 * concatenated ORDER BY. For example, "t.transTime" with "desc" passes, while "trans-time"
	 * fails.
	 */
	private static boolean isOrderClause(String orderBy, String orderMethod) {
		return orderBy.matches("[A-Za-z_][A-Za-z0-9_.]*")
				&& ("asc".equalsIgnoreCase(orderMethod.trim()) || "desc".equalsIgnoreCase(orderMethod.trim()));
	}
}
