/*
 * Manages FuncModule records: a paged listing with a matching total, removal by id, saving, and
 * lookups of all live modules, by id and by moduleIndex. The paged listing keeps an HQL page query
 * and a native count query side by side. Both are limited to the '0' delete flag and share the
 * same optional name filter.
 */
package com.veldanex.server.service;

import com.veldanex.server.common.PageObject;
import com.veldanex.server.po.FuncModule;

import java.sql.SQLException;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Hibernate;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.stereotype.Service;

@Service()
public class CftModuleManageService extends CftBaseService {

	@Override
	public void findPagerResult(final PageObject po, final Object obj) {
		hibernateTemplate.execute(new HibernateCallback<Object>() {
			StringBuffer hql = new StringBuffer(" from FuncModule where 1=1 and isDel = '0' ");
			StringBuffer sql = new StringBuffer(" select count(id) as count_ from CFT_FUNC_MODULE where 1 = 1 and IS_DEL = '0' ");
			
			@Override
			public Object doInHibernate(Session session) throws HibernateException, SQLException {
				String moduleNamePattern = null;
				if(obj != null && (obj instanceof FuncModule)){
					FuncModule funcModule = (FuncModule)obj;
					if(funcModule != null){
						String moduleName = funcModule.getModuleName();
						if(moduleName != null && !moduleName.trim().equals("")){
							// Names match as substrings here, so "user" is bound as "%user%" in
							// both queries.
							moduleNamePattern = "%" + moduleName + "%";
							hql.append(" and moduleName like :moduleName");
							sql.append(" and module_Name like :moduleName");
						}
					}
				}
				
				// The order is added to the page query only when both parts are non-empty and
				// isColumnOrder accepts them.
				if (StringUtils.isNotEmpty(po.getOrderBy())
						&& StringUtils.isNotEmpty(po.getOrderMethod())
						&& isColumnOrder(po.getOrderBy(), po.getOrderMethod()))
					hql.append(" ORDER BY ").append(po.getOrderBy())
							.append(" ").append(po.getOrderMethod());

				Query q = session.createQuery(hql.toString());
				if(moduleNamePattern != null){
					q.setString("moduleName", moduleNamePattern);
				}
				q.setFirstResult(po.calculateFirstRecordIndex());
				q.setMaxResults(po.getPageSize());
				po.setResult(q.list());
				
				SQLQuery countQuery = session.createSQLQuery(sql.toString());
				// Declared as INTEGER so the cast below holds. The count ignores paging, so it
				// gives the total of all matching rows.
				countQuery.addScalar("count_", Hibernate.INTEGER);
				if(moduleNamePattern != null){
					countQuery.setString("moduleName", moduleNamePattern);
				}
				Integer totalSize = (Integer)countQuery.uniqueResult();
				po.setTotalSize(totalSize);	
				return null;
			}
		});
	}
	
	/**
	 * 删除模块信息 vo为FuncModule对象
	 * 
	 * @param vo
	 *            Object
	 */
	@Override
	public void remove(Object vo) {
		if(vo instanceof FuncModule){
			FuncModule funcModule = (FuncModule)vo;
			// Deletes by reloading the module from its id, so only the id of the passed object is
			// used.
			hibernateTemplate.delete(hibernateTemplate.get(FuncModule.class, funcModule.getId()));
		}
	}

	/**
	 * 保存模块信息
	 * @param funcModule
	 */
	public void saveFuncModule(FuncModule funcModule) {
		hibernateTemplate.saveOrUpdate(funcModule);
	}

	/**
	 * 获得所有模块信息
	 * @return
	 */
	public List<FuncModule> getAllModules() {
		// Returns only modules whose isDel is '0'.
		return hibernateTemplate.find("from FuncModule where isDel = '0'");
	}

	public FuncModule getFuncModuleById(String id) {
		return hibernateTemplate.get(FuncModule.class, id);
	}
	
	/**
	 * 根据模块索引获得模块实体
	 * @param index
	 * @return
	 */
	public FuncModule getFuncModuleByIndex(int index){
		String hql = "from FuncModule where moduleIndex = " + index;
		List<FuncModule> list = hibernateTemplate.find(hql);
		// Returns the first module with the given index, or null when none matches.
		if(list != null && list.size() != 0){
			return list.get(0);
		}
		return null;
	}
}
