/*
 * Builds paged per-card sales totals. An HQL query groups live TransLine rows with transCode
 * '0002' and status '0' by cardNum, summing amounts and rewards and counting rows. A native SQL
 * query counts the distinct card numbers under the same filter for the page total. An optional
 * card number filter is bound into both queries, and a caller's sort is used only after the column
 * and direction pass the checks below.
 */
package com.veldanex.server.service;

import com.veldanex.server.common.PageObject;
import com.veldanex.server.po.TransLine;
import com.veldanex.server.vo.SaleStatisVO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Hibernate;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.metadata.ClassMetadata;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.stereotype.Service;

@SuppressWarnings("unchecked")
@Service
public class SaleStatisService extends CftBaseService {

	@Override
	public void findPagerResult(final PageObject po, final Object obj) {
		hibernateTemplate.execute(new HibernateCallback() {
			
			// The six selected expressions are read back by position as row[0] to row[5], so their
			// order must match the mapping into SaleStatisVO.
			StringBuffer hql = new StringBuffer(" select cardNum,sum(transAmt),sum(orgPrice),sum(costRewards),sum(acquireRewards),count(id) " +
			" from TransLine where (isDel is null or isDel != '1') and transCode in ('0002') and status = '0' ");
			
			// Counting distinct cards gives the same number as the groups the HQL returns for the
			// same filter.
			StringBuffer sql = new StringBuffer(" select COUNT(DISTINCT(cardNum)) as count_ from CFT_TRANS_LINE where (IS_DEL is null or IS_DEL != '1') and transCode in ('0002') and status = '0' ");

			@Override
			public Object doInHibernate(Session session) throws HibernateException, SQLException {
				// bound to both queries when a card number filter is given
				String cardNumPattern = null;
				if(obj != null && obj instanceof SaleStatisVO){
					SaleStatisVO vo = (SaleStatisVO) obj;
					if(vo != null){
						String cardNum = vo.getCardNum();
						if(cardNum != null && !cardNum.trim().equals("")){
							// The text is wrapped for a contains match, so "123" becomes "%123%";
							// each query has just this one positional parameter, bound at index 0.
							cardNumPattern = "%" + cardNum + "%";
							hql.append(" and cardNum like ?");
							sql.append(" and cardNum like ?");
						}
					}
				}
				hql.append(" group by cardNum");
				
				// The sort text is concatenated into the query, so it is used only when it names a
				// selected expression or a TransLine property and the direction is asc or desc;
				// anything else falls back to the highest sales total first.
				if (StringUtils.isNotEmpty(po.getOrderBy())
						&& StringUtils.isNotEmpty(po.getOrderMethod())
						&& isSortColumn(session, po.getOrderBy())
						&& isSortDirection(po.getOrderMethod())) {
					hql.append(" ORDER BY " + po.getOrderBy().trim() + " "
							+ po.getOrderMethod().trim());
				} else {
					hql.append(" order by sum(transAmt) desc");
				}

				Query q = session.createQuery(hql.toString());
				if (cardNumPattern != null) {
					q.setString(0, cardNumPattern);
				}
				// The page window comes from the PageObject's first-record index and page size.
				q.setFirstResult(po.calculateFirstRecordIndex());
				q.setMaxResults(po.getPageSize());
				List list	= new ArrayList();
				for (Object o : q.list()) {
					Object[] row = (Object[])o;
					SaleStatisVO vo = new SaleStatisVO();
					vo.setCardNum((row[0]).toString());
					vo.setTransAmt((row[1]).toString());
					// The orgPrice sum is null when no row in the group has an original price, and
					// is shown as "-".
					vo.setOrgPrice(row[2]==null?"-":(row[2]).toString());
					vo.setCostRewards((row[3]).toString());
					vo.setAcquireRewards((row[4]).toString());
					vo.setCount((row[5]).toString());
					list.add(vo);
				}
				po.setResult(list);
				SQLQuery countQuery = session.createSQLQuery(sql.toString());
				if (cardNumPattern != null) {
					countQuery.setString(0, cardNumPattern);
				}
				// addScalar declares the count column as an Integer so the cast holds.
				Integer totalSize = (Integer) countQuery.addScalar("count_", org.hibernate.Hibernate.INTEGER).uniqueResult();
				po.setTotalSize(totalSize);
				return null;
			}
		});

	}

	/**
	 * Matching is exact and case-sensitive after trimming, checked against the selected
	 * expressions, then the mapped identifier and the property names.
	 */
	private boolean isSortColumn(Session session, String orderBy) {
		String column = orderBy.trim();
		String[] selected = { "cardNum", "sum(transAmt)", "sum(orgPrice)",
				"sum(costRewards)", "sum(acquireRewards)", "count(id)" };
		for (String s : selected) {
			if (s.equals(column)) {
				return true;
			}
		}
		// If TransLine has no mapping metadata, only the selected expressions are accepted.
		ClassMetadata meta = session.getSessionFactory().getClassMetadata(TransLine.class);
		if (meta == null) {
			return false;
		}
		if (column.equals(meta.getIdentifierPropertyName())) {
			return true;
		}
		for (String name : meta.getPropertyNames()) {
			if (name.equals(column)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Accepts asc or desc in any letter case, ignoring surrounding spaces.
	 */
	private boolean isSortDirection(String orderMethod) {
		String method = orderMethod.trim();
		return "asc".equalsIgnoreCase(method) || "desc".equalsIgnoreCase(method);
	}
}
