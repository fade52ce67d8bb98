/*
 * Manages Function records through the inherited hibernateTemplate: a paged listing with a
 * matching total, removal, saving, and lookups by module, name and index. It also sets the delete
 * flag for all functions of one module. The paged listing builds an HQL page query and a native
 * count query side by side with the same optional name filter, so the two must stay in step. The
 * methods that take a module index first resolve the FuncModule by its moduleIndex, so such a
 * module must already exist.
 */
package com.veldanex.server.service;

import com.veldanex.server.common.PageObject;
import com.veldanex.server.po.FuncModule;
import com.veldanex.server.po.Function;

import java.sql.SQLException;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.eclipse.ui.internal.WorkbenchPlugin;
import org.hibernate.Hibernate;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.stereotype.Service;

@Service()
public class CftFunctionService extends CftBaseService {

	@Override
	public void findPagerResult(final PageObject po, final Object obj) {
		hibernateTemplate.execute(new HibernateCallback<Object>() {
			// The HQL and SQL buffers are fields of the callback so the name condition can be
			// appended to both. The HQL uses entity properties (isDel, funcName) and the count
			// uses table columns (IS_DEL, func_Name).
			StringBuffer hql = new StringBuffer(" from Function where 1=1 and isDel = '0' ");
			StringBuffer sql = new StringBuffer(" select count(id) as count_ from CFT_FUNCTION where 1 = 1 and IS_DEL = '0' ");
			
			@Override
			public Object doInHibernate(Session session) throws HibernateException, SQLException {
				String funcNameParam = null;
				if(obj != null && (obj instanceof Function)){
					Function function = (Function)obj;
					if(function != null){
						String funcName = function.getFuncName();
						// A blank or whitespace-only name adds no filter. Otherwise both queries
						// get the same exact-equality match.
						if(funcName != null && !funcName.trim().equals("")){
							funcNameParam = funcName;
							hql.append(" and funcName = :funcName");
							sql.append(" and func_Name = :funcName");
						}
					}
				}
				
				// Ordering goes only on the page query and only when isColumnOrder accepts the
				// pair; the count needs no order.
				if (StringUtils.isNotEmpty(po.getOrderBy())
						&& StringUtils.isNotEmpty(po.getOrderMethod())
						&& isColumnOrder(po.getOrderBy(), po.getOrderMethod()))
					hql.append(" ORDER BY ").append(po.getOrderBy())
							.append(" ").append(po.getOrderMethod());

				Query q = session.createQuery(hql.toString());
				if(funcNameParam != null){
					q.setString("funcName", funcNameParam);
				}
				// The page window comes from the PageObject. For example, a first-record index of
				// 20 with pageSize 10 fetches rows 21 to 30.
				q.setFirstResult(po.calculateFirstRecordIndex());
				q.setMaxResults(po.getPageSize());
				po.setResult(q.list());
				
				SQLQuery countQuery = session.createSQLQuery(sql.toString());
				// Declaring count_ as INTEGER makes uniqueResult return an Integer, which the cast
				// below depends on.
				countQuery.addScalar("count_", Hibernate.INTEGER);
				if(funcNameParam != null){
					countQuery.setString("funcName", funcNameParam);
				}
				Integer totalSize = (Integer)countQuery.uniqueResult();
				po.setTotalSize(totalSize);	
				return null;
			}
		});
	}
	
	@Override
	public void remove(Object vo) {
		if(vo instanceof Function){
			Function function = (Function)vo;
			// Reloads the entity by id and deletes that persistent instance, so only the id of the
			// passed Function is used.
			hibernateTemplate.delete(hibernateTemplate.get(Function.class, function.getId()));
		}
	}
	
	/**
	 * 保存功能
	 * @param func
	 */
	public void saveFunction(Function func) {
		hibernateTemplate.saveOrUpdate(func);
	}
	
	/**
	 * 获得指定模块下的功能列表
	 * @param moduleId
	 */
	public List<Function> getFunctionListByModuleId(String moduleId) {
		String hql = "from Function where module.id = ?";
		return hibernateTemplate.find(hql, moduleId);
	}
	
	/**
	 * 根据名称获得功能
	 * @param functionName
	 * @return List<Function>
	 */
	public List<Function> findFunctionByName(String functionName){
		String hql = "from Function where funcName = ?";
		return hibernateTemplate.find(hql, functionName);
	}
	
	/**
	 * 根据模块索引更新功能是否删除状态
	 * @param moduleIndex
	 */
	public void updateDelStatusByModuleIndex(int moduleIndex,
			String delStatus) {
		String hql = "from FuncModule where moduleIndex = " + moduleIndex;
		// Takes the first module with this index. The find must return at least one row, or get(0)
		// throws.
		FuncModule module = (FuncModule) hibernateTemplate.find(hql).get(0);
		
		// The native update runs in a separately opened session that is closed after the update.
		// It sets IS_DEL on every function row whose FUNC_MODULE_ID matches, and the affected row
		// count goes to the workbench log.
		Session session = hibernateTemplate.getSessionFactory().openSession();
		Query q = session.createSQLQuery("update CFT_FUNCTION f set f.IS_DEL = ? where f.FUNC_MODULE_ID = ?");
		q.setParameter(0, delStatus);
		q.setParameter(1, module.getId());
		int updatedRows = q.executeUpdate();
		WorkbenchPlugin.log("update function table :" + updatedRows);
		session.close();
	}
	
	/**
	 * 如果是初次使用，则保存功能到数据库
	 * @param functionName
	 * @param module
	 * @param index
	 * @param delStatus
	 */
	public void saveFunctionWhenUnExist(String functionName,
			int module, int index, String delStatus) {
		List<Function> funList = findFunctionByName(functionName);
		// A row is inserted only when no function with this name exists, so repeated calls with
		// the same name add nothing. The new row starts with an empty url.
		if(funList == null || funList.size() == 0){
			Function function = new Function();
			function.setFuncName(functionName);
			function.setFuncUrl("");
			function.setModule((FuncModule) hibernateTemplate.find("from FuncModule where moduleIndex = " + module).get(0));
			function.setIndex(index);
			function.setIsDel(delStatus);
			hibernateTemplate.saveOrUpdate(function);			
		}						
	}
	
	/**
	 * 根据索引获得功能
	 * @param index
	 * @return
	 */
	public Function getFunctionByIndex(int index){
		String hql = "from Function where index = " + index;
		List<Function> list = hibernateTemplate.find(hql);
		// Returns the first function with this index, or null when none matches.
		if(list != null && list.size() != 0){
			return list.get(0);
		}
		return null;
	}
}
