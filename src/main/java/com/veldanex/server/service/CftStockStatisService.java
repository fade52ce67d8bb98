/*
 * Serves purchase statistics from purchase detail rows, filtered by optional product and supplier
 * ids. findPagerResult pages product name, supplier name, unit price, quantity and total, and
 * fills the PageObject with the rows and a native count. getMinOrMaxPrice returns the lowest or
 * highest unit price under the same filters.
 */
package com.veldanex.server.service;

import com.veldanex.server.common.PageObject;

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

/**
 * 采购统计服务类
 * 
 *
 */
@Service
public class CftStockStatisService extends CftBaseService {

	@Override
	public void findPagerResult(final PageObject po, final Object obj) {
		hibernateTemplate.execute(new HibernateCallback(){
			
			StringBuffer hql = new StringBuffer(" select d.commondity.name, d.purchaseInfo.supplier.supplyName, d.commPrice, d.commCount," +
					" d.commTotal from PurchaseDetail d where 1=1 ");
			// Joins the four tables explicitly to mirror the HQL path navigation, so the product
			// and supplier filters apply to the count in the same way.
			StringBuffer sql = new StringBuffer("select count(d.id) as count_ from CFT_PURCHASE_DETAIL d, CFT_PURCHASE_INFO p, CFT_COMMONDITY c, CFT_SUPPLIER_INFO s where d.PURCHASE_ID = p.ID and d.COMMONDITY_ID = c.ID and p.SUPPLIER_ID = s.ID ");
			@SuppressWarnings("unchecked")
			@Override
			public Object doInHibernate(Session session) throws HibernateException, SQLException {
				String prodId = null;
				String supplierId = null;
				if(obj != null){
					Map<String,String> queryMap = (Map<String,String>)obj;
					
					prodId = queryMap.get("prodId");
					if(StringUtils.isNotEmpty(prodId)){
						hql.append(" and d.commondity.id = :prodId");						
						sql.append(" and c.ID = :prodId");							
					}
					if(StringUtils.isNotEmpty(supplierId = queryMap.get("supplierId"))){
						hql.append(" and d.purchaseInfo.supplier.id = :supplierId");
						sql.append(" and s.ID = :supplierId ");
					}
				}
				
				Query q = session.createQuery(hql.toString());
				// Each name is bound only when its clause was appended, so the binds must follow
				// the same conditions as the appends.
				if(StringUtils.isNotEmpty(prodId)){
					q.setString("prodId", prodId);
				}
				if(StringUtils.isNotEmpty(supplierId)){
					q.setString("supplierId", supplierId);
				}
				q.setFirstResult(po.calculateFirstRecordIndex());
				q.setMaxResults(po.getPageSize());
				po.setResult(q.list());
				// Same filters as the page query but no paging, giving the total row count.
				Query countQuery = session.createSQLQuery(sql.toString()).addScalar("count_", Hibernate.INTEGER);
				if(StringUtils.isNotEmpty(prodId)){
					countQuery.setString("prodId", prodId);
				}
				if(StringUtils.isNotEmpty(supplierId)){
					countQuery.setString("supplierId", supplierId);
				}
				Integer pagerTotalSize = (Integer) countQuery.uniqueResult();
				po.setTotalSize(pagerTotalSize);
				return null;
			}

		});
	}
	
	public List getMinOrMaxPrice(Object obj, String flag){
		// "1" selects min; any other flag, null included, selects max.
		String aggregate = "1".equals(flag) ? "min" : "max";
		StringBuffer hql = new StringBuffer(" select "+ aggregate + "(d.commPrice)" +
				" from PurchaseDetail d where 1=1 ");
		List<Object> params = new ArrayList<Object>();
		if(obj != null){
			Map<String,String> queryMap = (Map<String,String>)obj;
			
			String prodId = queryMap.get("prodId");
			String supplierId = null;
			if(StringUtils.isNotEmpty(prodId)){
				hql.append(" and d.commondity.id = ?");
				params.add(prodId);
			}
			if(StringUtils.isNotEmpty(supplierId = queryMap.get("supplierId"))){
				hql.append(" and d.purchaseInfo.supplier.id = ?");
				params.add(supplierId);
			}
		}
		// Positional parameters follow append order, product id before supplier id. The result is
		// a one-element list that holds null when no detail row matches.
		return hibernateTemplate.find(hql.toString(), params.toArray());
	}
	
}
