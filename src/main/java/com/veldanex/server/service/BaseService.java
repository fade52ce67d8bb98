/*
 * Runs HQL and native SQL for subclasses through an injected HibernateTemplate. Some finders pass
 * positional parameters straight to the template's find. Others get a session from getSession,
 * build a Query (buildHqlQuery binds named parameters), list it and then hand the session back
 * through releaseSession. Count variants first rewrite the query with buildCountSql and then read
 * its single numeric row. Subclasses supply getEntityClass, which the one-argument getById uses.
 */
package com.veldanex.server.service;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataAccessResourceFailureException;
import org.springframework.dao.support.DataAccessUtils;
import org.springframework.orm.hibernate3.HibernateTemplate;
import org.springframework.orm.hibernate3.SessionFactoryUtils;

/**
 * 业务逻辑基类
 */
public abstract class BaseService {
    protected static final String HQL_COUNT_PREFIX = " select count(*) ";

    @Autowired
    protected HibernateTemplate hibernateTemplate;

    /**
     * The logger is created with getClass(), so messages carry the concrete subclass name.
     */
    protected Log log = LogFactory.getLog(getClass());

    /**
     * Binds each list element as a positional parameter, in list order from index 0, then releases
     * the session after listing.
     */
    protected List findResult(StringBuffer findHql, List parameters) {
		Session session = getSession(true);
		Query query = session.createQuery(findHql.toString());
		for (int i = 0; i < parameters.size(); i++) {
			query.setParameter(i, parameters.get(i));
		}
		List list = query.list();
		releaseSession(session);
		return list;
	}

	

	/**
	 * 根据id查找实体对象基类
	 * @param id
	 * @return
	 */
	public Object getById(Serializable id){
		// Looks up the entity class chosen by the subclass; the template's get returns null when
		// no row has that id.
		return hibernateTemplate.get(getEntityClass(), id);
	}
	/**
	 * 根据id及实体类型查找实体对象基类
	 * @param id
	 * @return
	 */
	public Object getById(Class clazz,Serializable id){
		return hibernateTemplate.get(clazz, id);
	}
	
	/**
	 * 获取实体对象class
	 * @return
	 */
	protected abstract Class getEntityClass();
	
    /**
     * 通过带有参数的Hql语句查找对象
     */
    @SuppressWarnings("unchecked")
    public List findByHql(String hql, Map<String,String> params) {
    	Session session = getSession(true);
		Query query = buildHqlQuery(session, hql,params);
		    List list =  query.list();
			releaseSession(session);		
        return list;	
    }
    
    /**
     * 通过带参数的Hql语句查找对象
     */
    @SuppressWarnings("unchecked")
    public List findByHql(String hql, Object param ) {
        return hibernateTemplate.find( hql, param); 
    }
        
    @SuppressWarnings("unchecked")
    public List findByHql(String hql, Object[] param) {
        return hibernateTemplate.find(hql , param);
    }
    
    @SuppressWarnings("unchecked")
    public Object findFirstByHql(String hql, Object[] param) {
    	// Returns null for an empty result and otherwise only the first row, though the template
    	// loads the whole result.
    	List list = hibernateTemplate.find(hql , param);
        if (list.size() == 0)
            return null;
        return list.get(0);
    }
    
    @SuppressWarnings("unchecked")
    public Object findFirstByHql(String hql, Object param) {
    	List list = hibernateTemplate.find(hql , param);
        if (list.size() == 0)
            return null;
        return list.get(0);
    }
    
    /**
     * 根据Hql语句统计该语句查询结果的记录数(带参数 )
     * @param hql
     * @param params
     * @return
     */
    public int findCountByHql(String hql , Map<String ,String> params){
      // The query is turned into a count query before the same named parameters are bound; its
      // single row holds a Number, which is narrowed to int.
      hql = buildCountSql(hql);
      Session session = getSession(true);
	  Query query = buildHqlQuery(session, hql,params);
	  List list =  query.list();
	  releaseSession(session);	
	  return ((Number)list.get(0)).intValue();
    }
    /**
     * 根据Hql语句统计该语句查询结果的记录数(带参数一)
     */
    public int findCountByHql(String hql , Object param) {
    	hql = buildCountSql(hql);
        List list = hibernateTemplate.find(hql, param);
        // DataAccessUtils.intResult expects exactly one non-null numeric result and throws
        // otherwise.
        return DataAccessUtils.intResult(list);
    }    
    
    /**
     * 根据Hql语句查找对象(不带参数)
     */
    public List findByHql(String hql){
		return hibernateTemplate.find(hql);
	}
    /**
     * 根据Hql语句统计该语句查询结果的记录数(参数数组)
     */
    public int findCountByHql(String hql , Object[] params) {
    	
    	hql = buildCountSql(hql);
        List list = hibernateTemplate.find(hql, params);
        return DataAccessUtils.intResult(list);
    }  	
    
    private Session getSession(boolean allowCreate)
		throws DataAccessResourceFailureException, IllegalStateException {

		// With allowCreate false, only an existing session bound to the current thread is
		// accepted. With true, a session may be created with the template's entity interceptor and
		// JDBC exception translator.
		return (!allowCreate) ? SessionFactoryUtils.getSession(getSessionFactory(), false)
		: SessionFactoryUtils.getSession(getSessionFactory(), hibernateTemplate.getEntityInterceptor(), 
                hibernateTemplate.getJdbcExceptionTranslator());
		
	}
	
	private SessionFactory getSessionFactory(){
		return (hibernateTemplate != null ? hibernateTemplate.getSessionFactory() : null);
	}
	
	private Query buildHqlQuery(Session session,String hql,Map<String,String> params){
		Query query = session.createQuery(hql);
		// A null map runs the query with nothing bound; each entry is bound by name with its
		// String value.
		if(null != params){
		   for(Map.Entry<String,String> entry: params.entrySet()){
			   query.setParameter(entry.getKey(),entry.getValue());
		   }
		}
		return query;
	}

	
	/**
	 * 组装一个返回记录条数的sql
	 * @param sql
	 * @return String
	 */
	private String buildCountSql(String sql){
		// Finds the first "from" in any case and replaces everything before it. For example,
		// "select a.name FROM Card a where a.id=?" becomes "select count(*) FROM Card a where
		// a.id=?". A query without "from" is returned unchanged.
		int from_index = sql.toLowerCase().indexOf("from");
		if (from_index != -1){
			sql =new StringBuilder("select count(*) ").append(sql.substring(from_index)).toString();
		}
		return sql;
	}
	
	private void releaseSession(Session s) {
		// Releases through the same factory the session came from, so a session bound to a
		// transaction stays open for that transaction.
		SessionFactoryUtils.releaseSession(s, getSessionFactory());
	}
	
	 /**
	  * Binds params by position from index 0 and returns the row count that executeUpdate reports.
	  */
	 public int excuteBySql(String sql,Object[] params){
		Session session = getSession(true);
		Query query = session.createSQLQuery(sql);
		for(int i=0;i<params.length;i++){
			query.setParameter(i,params[i]);
		}
		int row = query.executeUpdate();
		releaseSession(session);
		return row;
	}

}
