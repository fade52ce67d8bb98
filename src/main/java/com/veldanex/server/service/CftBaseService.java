/*
 * Holds the injected HibernateTemplate and a logger per class. Subclasses override the no-op
 * findPagerResult and remove hooks. Also provides lookup by id, native ALTER TABLE column changes
 * and bulk HQL deletion. Subclasses call isColumnOrder before appending caller-given ordering to a
 * query.
 */
package com.veldanex.server.service;

import com.veldanex.server.common.PageObject;

import java.io.Serializable;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.HibernateTemplate;
import org.springframework.stereotype.Service;

/**
 * 业务逻辑基类
 * 
 */
@Service
public class CftBaseService {
	@Autowired
	protected HibernateTemplate hibernateTemplate;

	protected Log log = LogFactory.getLog(getClass());

	/**
	 * 分页请求的排序只有是字段名（可带.）加 asc 或 desc 时才拼入查询
	 */
	protected static boolean isColumnOrder(String orderBy, String orderMethod) {
		// The field must start with a letter or underscore and hold only letters, digits,
		// underscores and dots, so "a.lastUpdateDate" passes while "a.amount desc" fails. The
		// direction must be asc or desc, in any case.
		return orderBy.matches("[A-Za-z_][A-Za-z0-9_.]*")
				&& ("asc".equalsIgnoreCase(orderMethod) || "desc".equalsIgnoreCase(orderMethod));
	}

	/**
	 * 多条件查询分页记录
	 * 
	 * @param po
	 * @param obj
	 */
	public void findPagerResult(PageObject po, Object obj) {

	}

	/**
	 * 根据pk-id查询对象
	 * 
	 * @param id
	 * @return
	 */
	public Object find(Class entityClass, Serializable id) {
		return hibernateTemplate.get(entityClass, id);
	}

	/**
	 * 删除对象
	 * 
	 * @param vo
	 */
	public void remove(Object vo) {
	}

	/**
	 * 修改指定表字段相关信息
	 * 
	 * @param tableName
	 *            表名
	 * @param columnName
	 *            字段名称
	 * @param newType
	 *            修改后的字段类型
	 * @param updateType
	 *            修改方式
	 */
	public void updateTableColumn(String tableName,String columnName,String newType,String updateType)
	{	
	  // Table T, updateType ALTER, column C and type VARCHAR(20) produce "ALTER TABLE T ALTER
	  // COLUMN C VARCHAR(20)".
	  String updateSQL = new StringBuilder("ALTER TABLE ")
										.append(tableName).append(" ")
										.append(updateType).append(" COLUMN ")
										.append(columnName).append(" ")
										.append(newType)
										.toString();										  
										
	  // Runs on a newly opened session that is closed afterwards, outside any session the template
	  // manages.
	  Session session  = hibernateTemplate.getSessionFactory().openSession();
	  session.createSQLQuery(updateSQL).executeUpdate();
	  session.close();
	}
	
	/**
	 * 根据hql删除信息
	 * @param hql
	 * @return
	 */
	public int deleteByHql(final String hql) {
	  return (Integer)hibernateTemplate.execute(new HibernateCallback() {						
			public Object doInHibernate(Session session) throws HibernateException,
					SQLException {
			  	Query query = session.createQuery(hql);	
			  	// Returns the number of affected rows, which the caller unboxes as Integer.
			  	return query.executeUpdate();
			}
		});
	}
}
