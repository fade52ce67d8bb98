/*
 * Serves purchase orders: a filtered, sorted page of PurchaseInfo entities with a total count,
 * saving and deleting orders, lookups by order number or supplier, and sums of price over orders
 * with status '3'. The paging method builds an HQL page query and a native SQL count query side by
 * side, so both share one parameter list. It accepts a sort only after the sort passes
 * isOrderClause. Price sums come either as one total between two storage dates or as one running
 * total per given date.
 */
package com.veldanex.server.service;

import com.veldanex.server.common.PageObject;
import com.veldanex.server.po.PurchaseInfo;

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
public class CftPurchaseInfoService extends CftBaseService {
	
	@Override
	public void findPagerResult(final PageObject po, final Object obj) {
		hibernateTemplate.execute(new HibernateCallback<Object>() {
			// These buffers are fields of the anonymous callback, which is created anew on every
			// call, so clauses never pile up across requests.
			StringBuffer hql = new StringBuffer(" from PurchaseInfo where 1=1");
	    	StringBuffer sql = new StringBuffer(" select count(id) as count_ from CFT_PURCHASE_INFO where 1=1");

            @Override
            public Object doInHibernate(Session session) throws HibernateException, SQLException {
            	// values bound to the "?" placeholders of both the page query and the count query
            	List<Object> params = new ArrayList<Object>();
            	if (obj != null) {
            		// Any non-null obj must be a Map; another type fails this cast with
            		// ClassCastException.
            		Map<String, String> queryMap = (Map<String, String>) obj;
            		 String orderNo = queryMap.get("orderNo");
            		 if (StringUtils.isNotEmpty(orderNo)) {
            			 // Each filter appends its clause to both queries and adds one value to
            			 // params, keeping the HQL and SQL placeholders in the same order.
            			 hql.append(" and orderNo like ?");
            			 sql.append(" and ORDER_NO LIKE ?");
            			 params.add("%" + orderNo + "%");
                     }
            		 String supplier = queryMap.get("supplier");
            		 if (StringUtils.isNotEmpty(supplier)) {
            			 hql.append(" and supplier.id = ?");
            			 sql.append(" and SUPPLIER_ID = ?");
            			 params.add(supplier);
                     }
            		 String status = queryMap.get("status");
            		 if (StringUtils.isNotEmpty(status)) {
            			 hql.append(" and status = ?");
            			 sql.append(" and STATUS = ?");
            			 params.add(status);
                     }
            	}
            	// The sort goes into the page query only, since the count needs no order. Both
            	// sort parts are concatenated as raw text, so they are used only after
            	// isOrderClause accepts them.
            	if (StringUtils.isNotEmpty(po.getOrderBy()) && StringUtils.isNotEmpty(po.getOrderMethod())
            			&& isOrderClause(po.getOrderBy(), po.getOrderMethod())) {
            		hql.append(" ORDER BY ").append(po.getOrderBy()).append(" ").append(po.getOrderMethod());
                }
                Query q = session.createQuery(hql.toString());
                // The native count is read through its count_ alias as INTEGER, which is why
                // uniqueResult can be cast to Integer.
                Query countQuery = session.createSQLQuery(sql.toString()).addScalar("count_", Hibernate.INTEGER);
                for (int i = 0; i < params.size(); i++) {
                	q.setParameter(i, params.get(i));
                	countQuery.setParameter(i, params.get(i));
                }
                // Page bounds come from the PageObject. The count query ignores them and counts
                // all matching rows.
                q.setFirstResult(po.calculateFirstRecordIndex());
                q.setMaxResults(po.getPageSize());
                po.setResult(q.list());
                Integer totalSize = (Integer) countQuery.uniqueResult();
                po.setTotalSize(totalSize);
                return null;
	        }
	    });
	}
	
	/**
	 * Accepts orderMethod asc or desc in any case, and an orderBy made of Java identifiers joined
	 * by single dots. "supplier.name" with "desc" passes, while "name desc" fails on the space and
	 * "a..b" fails on its empty part.
	 */
	private static boolean isOrderClause(String orderBy, String orderMethod) {
		if (!"asc".equalsIgnoreCase(orderMethod) && !"desc".equalsIgnoreCase(orderMethod)) {
			return false;
		}
		// The -1 limit keeps trailing empty parts, so "name." is rejected instead of being read as
		// "name".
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

	public void savePurchaseInfo(PurchaseInfo purchaseInfo) {
		hibernateTemplate.saveOrUpdate(purchaseInfo);
	}
	
	@Override
	public void remove(Object vo) {
        if (vo instanceof PurchaseInfo){
            // Arguments that are not PurchaseInfo, null included, are ignored. The instance loaded
            // by id is the one deleted.
            PurchaseInfo purchaseInfo = hibernateTemplate.get(PurchaseInfo.class, ((PurchaseInfo) vo).getId());
            hibernateTemplate.delete(purchaseInfo);
        }
	}
	
	@SuppressWarnings("unchecked")
	public List<PurchaseInfo> getPurchaseByOrderNo(String orderNo) {
		return (List<PurchaseInfo>) hibernateTemplate.find(" from PurchaseInfo where orderNo = ?", orderNo);
	}
	
	@SuppressWarnings("unchecked")
	public List<PurchaseInfo> getPurchaseBySupplier(String supplierId) {
		return (List<PurchaseInfo>) hibernateTemplate.find(" from PurchaseInfo where supplier.id = ?", supplierId);
	}

	@SuppressWarnings("unchecked")
	public double getSumPrice(String startDate, String endDate) {
		// Only orders with status '3' are summed. Each non-empty date adds an inclusive bound on
		// storageDate, bound as a string.
		final StringBuffer hql = new StringBuffer("select sum(price) from PurchaseInfo where status = '3'");
		final List<String> params = new ArrayList<String>();
		if (StringUtils.isNotEmpty(startDate)) {
			hql.append(" and storageDate >= ?");
			params.add(startDate);
		}
		if (StringUtils.isNotEmpty(endDate)) {
			hql.append(" and storageDate <= ?");
			params.add(endDate);
		}
		List<Object> list = hibernateTemplate.executeFind(new HibernateCallback() {
			@Override
			public Object doInHibernate(Session session) throws HibernateException, SQLException {
				Query q = session.createQuery(hql.toString());
				for (int i = 0; i < params.size(); i++) {
					q.setString(i, params.get(i));
				}
				return q.list();
			}
		});
		// A sum over no matching rows comes back as null and is returned as 0.0. Otherwise the
		// value is parsed from its text, e.g. a sum printing as 1250.50 becomes 1250.5.
		if (list.get(0) == null) {
			return 0.0;
		}
		return Double.valueOf(list.get(0).toString());
	}

	/**
	 * Builds one native SELECT per list entry, joined by UNION ALL, so the result holds one sum
	 * per entry in list order. Each sum covers orders stored strictly before that entry's date.
	 */
	public List getSumPrice(final List<String> queryMonthEndList) {
		return hibernateTemplate.executeFind(new HibernateCallback() {
			@Override
			public Object doInHibernate(Session session) throws HibernateException, SQLException {
            	StringBuffer sql = new StringBuffer();
            	List<String> params = new ArrayList<String>();
            	for (int i = 0; i < queryMonthEndList.size(); i++) {
            		sql.append("select sum(price) from CFT_PURCHASE_INFO where status = '3'");
                    // An empty entry adds no date clause and no parameter, so its row sums every
                    // status '3' order. Params stays aligned with the remaining placeholders, e.g.
                    // three entries with an empty middle one bind two values.
                    if (StringUtils.isNotEmpty(queryMonthEndList.get(i))) {
                    	sql.append(" and STORAGE_DATE < ?");
                    	params.add(queryMonthEndList.get(i));
                    }
                    if (i != queryMonthEndList.size()-1) {
                    	sql.append(" UNION ALL ");
					}
            	}
            	Query query = session.createSQLQuery(sql.toString());
            	for (int i = 0; i < params.size(); i++) {
            		query.setString(i, params.get(i));
            	}
                return query.list();
	        }
	    });
	}

}
