/*
 * Manages dining-table properties and the links between tables and properties. Properties are read
 * with criteria queries or with an id join through DiningTablePropRelation, and they are saved one
 * at a time or in bulk. Relinking a table first deletes all of its relation rows with a bulk HQL
 * delete. It then saves one new relation for each property whose name is in the given array, so
 * afterwards the table's links match only those names.
 */
package com.veldanex.server.service;

import com.veldanex.server.po.DiningTable;
import com.veldanex.server.po.DiningTableProp;
import com.veldanex.server.po.DiningTablePropRelation;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.stereotype.Service;

@Service("diningTablePropService")
public class CftDiningTablePropService extends CftBaseService{
	@SuppressWarnings("unchecked")
	public List<DiningTableProp> getAllProp(){
		DetachedCriteria criteria = DetachedCriteria.forClass(DiningTableProp.class);
		// Only properties with status "1" are returned.
		criteria.add(Restrictions.eq("status", "1"));
		return hibernateTemplate.findByCriteria(criteria);
	}
	
	@SuppressWarnings("unchecked")
	public List<DiningTableProp> findPropByParam(Map<String, String> queryMap){
		DetachedCriteria criteria = DetachedCriteria.forClass(DiningTableProp.class);
		// queryMap must not be null. Each non-empty key adds an exact-match filter, and an empty
		// map returns every property.
		String status = queryMap.get("status");
		if(StringUtils.isNotEmpty(status)){
			criteria.add(Restrictions.eq("status", status));
		}
		String name = queryMap.get("name");
		if(StringUtils.isNotEmpty(name)){
			criteria.add(Restrictions.eq("name", name));
		}
		return hibernateTemplate.findByCriteria(criteria);
	}
	
	public void saveOrUpdateProp(DiningTableProp prop){
		hibernateTemplate.saveOrUpdate(prop);
	}
	
	public void updateAll(List<DiningTableProp> propList){
		hibernateTemplate.saveOrUpdateAll(propList);
	}
	
	/**
	 * 桌台根据id查询属性列表
	 * @param diningTableId 桌台id
	 * @return 属性列表
	 */
	@SuppressWarnings("unchecked")
	public List<DiningTableProp> getPropListByTableId(String diningTableId){
		// Joins on stored id fields rather than a mapped association, returning the properties
		// linked to the given table.
		String hql = "select p from DiningTableProp p, DiningTablePropRelation tp where p.id = tp.propId and tp.diningTableId = ?";
		return hibernateTemplate.find(hql, diningTableId);
	}
	
	/**
	 * 根据名字查找数据
	 * @param propNameArray 属性名字数组
	 * @return 属性列表
	 */
	@SuppressWarnings("unchecked")
	public List<DiningTableProp> getPropListByNameArray(String[] propNameArray){
		DetachedCriteria criteria = DetachedCriteria.forClass(DiningTableProp.class);
		// A null or empty array returns an empty list without querying, which also avoids an empty
		// IN clause.
		if(propNameArray == null || propNameArray.length == 0){
			return new ArrayList<DiningTableProp>();
		}
		criteria.add(Restrictions.in("name", propNameArray));
		return hibernateTemplate.findByCriteria(criteria);
	}
	
	/**
	 * 保存table prop关系
	 * @param diningTable 桌台
	 * @param propNameArray 属性名字列表
	 */
	public void saveTablePropRelationByTableAndPropNameArray(DiningTable diningTable,
			String[] propNameArray){
		//删除DiningTable所有属性关系
		deleteTablePropRelationByTableId(diningTable.getId());
		
		//重新建立关联
		List<DiningTableProp> propList = getPropListByNameArray(propNameArray);
		// Names with no matching property create no relation, and a name repeated in the array
		// still matches each property only once.
		for(DiningTableProp prop : propList){
			DiningTablePropRelation tpr = new DiningTablePropRelation(diningTable.getId(), prop.getId());
			hibernateTemplate.save(tpr);
		}
	}
	
	/**
	 * 根据桌台id删除DiningTablePropRelation中所有数据
	 * @param diningTableId 桌台id
	 */
	public void deleteTablePropRelationByTableId(final String diningTableId){
		final String hql = "delete from DiningTablePropRelation where diningTableId = ?";
		hibernateTemplate.execute(new HibernateCallback<Object>(){

			@Override
			public Object doInHibernate(Session session)
					throws HibernateException, SQLException {
				// executeUpdate runs the delete directly in the database as one bulk statement,
				// without loading the relation objects.
				session.createQuery(hql).setParameter(0, diningTableId).executeUpdate();
				return null;
			}
			
		});
	}
}
