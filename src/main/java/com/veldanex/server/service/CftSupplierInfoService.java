/*
 * Supplier maintenance. findPagerResult pages suppliers with an optional name filter and ordering,
 * and writes the rows and a native count into the PageObject. The other methods list, save or
 * delete suppliers directly.
 */
package com.veldanex.server.service;

import com.veldanex.server.common.PageObject;
import com.veldanex.server.po.SupplierInfo;

import java.sql.SQLException;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Hibernate;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.stereotype.Service;

/**
 * 供应商服务类
 * 
 *
 */
@Service
public class CftSupplierInfoService extends CftBaseService {

	@Override
	public void findPagerResult(final PageObject po, final Object obj) {
		hibernateTemplate.execute(new HibernateCallback(){
			
			StringBuffer hql = new StringBuffer(" from SupplierInfo where 1=1");
			StringBuffer sql = new StringBuffer(" select count(id) as count_ from CFT_SUPPLIER_INFO where 1=1");
			
			@SuppressWarnings("unchecked")
			@Override
			public Object doInHibernate(Session session) throws HibernateException, SQLException {
				String supplierName = null;
				// Any filter object that is not a SupplierInfo is ignored, giving an unfiltered
				// page.
				if(obj != null && obj instanceof SupplierInfo){
					SupplierInfo supplier = (SupplierInfo)obj;
					supplierName = supplier.getSupplyName();
					if(StringUtils.isNotEmpty(supplier.getSupplyName())){
						hql.append(" and supplyName like :supplyName");
						sql.append(" and SUPPLY_NAME like :supplyName");
					}
				}
				
				// Ordering is appended only when both parts are set and isColumnOrder accepts
				// them; otherwise the query has no order by.
				if(StringUtils.isNotEmpty(po.getOrderBy()) && StringUtils.isNotEmpty(po.getOrderMethod()) && isColumnOrder(po.getOrderBy(), po.getOrderMethod())){
					hql.append(" ORDER BY " + po.getOrderBy() + " " + po.getOrderMethod());
				}
				
				Query q = session.createQuery(hql.toString());
				if(StringUtils.isNotEmpty(supplierName)){
					// The name is wrapped as %name% for a contains match, in both the page query
					// and the count query.
					q.setString("supplyName", "%" + supplierName + "%");
				}
				q.setFirstResult(po.calculateFirstRecordIndex());
				q.setMaxResults(po.getPageSize());
				po.setResult(q.list());
				// The count keeps the name filter but not the ordering or paging.
				Query countQuery = session.createSQLQuery(sql.toString()).addScalar("count_", Hibernate.INTEGER);
				if(StringUtils.isNotEmpty(supplierName)){
					countQuery.setString("supplyName", "%" + supplierName + "%");
				}
				Integer pagerTotalSize = (Integer) countQuery.uniqueResult();
				po.setTotalSize(pagerTotalSize);
				return null;
			}

		});
	}
	
	/**
     * 获取供应商信息，用于商品配置时供应商下拉框
     */
	public List<SupplierInfo> getSuppliersList() {
		return hibernateTemplate.find(" from SupplierInfo");
	}
	
	/**
	 * 删除供应商
	 * @param vo
	 */
	@Override
	public void remove(Object vo) {
		if(vo instanceof SupplierInfo){
			// Loads the stored entity by id before deleting, so only the id of the passed object
			// is used. Arguments that are not a SupplierInfo do nothing.
			hibernateTemplate.delete(hibernateTemplate.get(SupplierInfo.class, ((SupplierInfo) vo).getId()));
		}
	}
	
	/**
	 * 保存/修改供应商
	 * @param supplierInfo
	 */
	public void saveSupplier(SupplierInfo supplierInfo){
		// Inserts when the entity is new, otherwise updates the stored row.
		hibernateTemplate.saveOrUpdate(supplierInfo);
	}
}
