/*
 * Serves operator administration: paged operator search, role assignment, login lookup and the
 * functions an operator reaches through their roles. findPagerResult builds an HQL page query and
 * a native SQL count query side by side, so the page and the total apply the same filters. Each
 * operator's functions are cached in two static maps that are filled together on first request.
 * Every method here that adds or removes role links clears that operator's entries in both maps,
 * so the next request reloads them from the database. The cache methods are synchronized.
 */
package com.veldanex.server.service;

import com.veldanex.server.common.PageObject;
import com.veldanex.server.po.Function;
import com.veldanex.server.po.Operator;
import com.veldanex.server.po.OperatorRole;
import com.veldanex.server.po.Role;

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

/**
 * 
 * Operator Service
 * 
 */
@Service
public class CftOperatorService extends CftBaseService {

	/**
	 * Function list per operator id, filled lazily by getFunctionByOperatorId and cleared per
	 * operator by dropFunctions; static, so every instance of the service shares it.
	 */
	private static Map<String, List<Function>> operFuncMap = new HashMap<String, List<Function>>();
	/**
	 * Same operators as operFuncMap, but keyed by function index; it is always put and removed in
	 * the same step as operFuncMap, so both maps hold an operator or neither does.
	 */
	private static Map<String, Map<Integer,Function>> operFuncIndexMap = new HashMap<String, Map<Integer,Function>>();

	/**
	 * Sort column and direction are appended to the HQL as text, not bound, so only a plain or
	 * dotted identifier with asc or desc in any case passes: "staffInfo.name", "DESC" is accepted,
	 * while "name; x" or "up" is rejected.
	 */
	private static boolean isOrderClause(String orderBy, String orderMethod) {
		return orderBy.matches("[A-Za-z_][A-Za-z0-9_.]*")
				&& ("asc".equalsIgnoreCase(orderMethod) || "desc".equalsIgnoreCase(orderMethod));
	}

	@SuppressWarnings("unchecked")
	public void findPagerResult(final PageObject po, final Object obj) {
		// The HQL and SQL buffers are fields of a new callback on each call, so appended
		// conditions never carry over between searches.
		this.hibernateTemplate.execute(
				new HibernateCallback() {
					
					StringBuffer hql = new StringBuffer(" from Operator where 1=1 ");
					// 拼接count查询语句
					StringBuffer sql = new StringBuffer(" select count(o.id) as count_ from CFT_OPERATOR o left join CFT_STAFF_INFO s on o.STAFF_ID = s.ID where 1=1 ");
					
					@Override
					public Object doInHibernate(Session session) throws HibernateException, SQLException {
						Map<String, String> params = new HashMap<String, String>();
						// Only a Map of strings is read as filters; any other obj, or null, gives
						// an unfiltered search.
						if ( obj != null && obj instanceof Map)
						{
							Map<String, String> queryMap = (Map<String, String>) obj;
														
							// 获取userId
							String userId = queryMap.get("userId");
							// isNotEmpty skips both null and "", so a blank form field adds no
							// condition.
							if ( StringUtils.isNotEmpty(userId) )
							{
								hql.append(" and userId = :userId");
								sql.append(" and o.USERID = :userId");
								params.put("userId", userId);
							}
							
							// 获取员工姓名
							String name = queryMap.get("name");
							// Name is a substring match on the joined staff record, so "li" is
							// bound as "%li%"; userId stays an exact match.
							if ( StringUtils.isNotEmpty(name) )
							{
								hql.append(" and staffInfo.name like :name");
								sql.append(" and s.NAME like :name");
								params.put("name", "%" + name + "%");
							}
						}
						
						// 判断是否存在排序条件
						if (StringUtils.isNotEmpty(po.getOrderBy())
								&& StringUtils.isNotEmpty(po.getOrderMethod())
								&& isOrderClause(po.getOrderBy(), po.getOrderMethod())) {
							// Ordering is added to the page query only, because the count query
							// does not need it.
							hql.append(" ORDER BY ").append(po.getOrderBy())
									.append(" ").append(po.getOrderMethod());
						}

						Query q = session.createQuery(hql.toString());
						// The count column is aliased count_ so addScalar can read it back as an
						// Integer.
						Query countQuery = session.createSQLQuery(sql.toString()).addScalar("count_", Hibernate.INTEGER);
						// Each filter is bound by name on both queries; a key reaches params only
						// when its placeholder was appended to both texts.
						for (Map.Entry<String, String> param : params.entrySet()) {
							q.setString(param.getKey(), param.getValue());
							countQuery.setString(param.getKey(), param.getValue());
						}
						// 启始记录,以0开始
						q.setFirstResult(po.calculateFirstRecordIndex());
						// 设置每页显示记录数
						q.setMaxResults(po.getPageSize());
						// 当前页记录返回前台
						po.setResult(q.list());

						// The count ignores first-result and max-results, so it reports the total
						// of all matching rows, not the page size.
						Integer totalSize = (Integer) countQuery.uniqueResult();
						po.setTotalSize(totalSize);

						return null;
					}
				});
	}

	/**
	 * 获取所有的角色
	 * 
	 * @return
	 */
	public List<Role> getRoles()
	{
		String sql = "from Role";
		return this.hibernateTemplate.find(sql);
	}
	
	/**
	 * 获取未分配给操作员的角色
	 * @param operatorId
	 * @return
	 */
	public List getUnAllocatRoles(String operatorId)
	{		
		// Returns the roles not yet linked to the operator, or an empty list when no roles exist.
		List allRoles = this.getRoles();
		List allocateRoles = this.getAllocateRoles(operatorId);
		// 以逗号分隔的已分配角色ID，首尾均带逗号以便整体匹配
		StringBuffer allocatedRoleIds = new StringBuffer(",");
		if(allocateRoles!=null&&allocateRoles.size()>0)
		{
			for(int i=0;i<allocateRoles.size();i++)
			{
				Role r = (Role)allocateRoles.get(i);
				allocatedRoleIds.append(r.getId().trim()+",");
			}
		}
		List roles = new ArrayList<Role>();
		if(allRoles!=null&&allRoles.size()>0)
		{
			for(int i=0;i<allRoles.size();i++)
			{
				Role role = (Role)allRoles.get(i);
				String roleId = role.getId().trim();
				// Ids are matched with commas on both sides: with assigned ids "1" and "12" the
				// buffer is ",1,12,", so role "2" searches ",2," and is kept, whereas a bare "2"
				// would match inside "12".
				if(allocatedRoleIds!=null&&allocatedRoleIds.indexOf(","+roleId+",")<0)
				{
					roles.add(role);
				}
			}
			return roles;
		}
		else
		{
			return roles;
		}
		
		
	}
	
	/**
	 * 获取操作员已经分配的角色
	 * @param operatorId
	 * @return
	 */
	public List<Role> getAllocateRoles(String operatorId)
	{
		// Opens its own session rather than going through the template; it is closed before
		// returning.
		Session session = this.hibernateTemplate.getSessionFactory()
				.openSession();
		// The projection yields Object[] rows in the order id, roleName, roleDesc, which the loop
		// reads by position.
		String sql = "select R.id,R.roleName,R.roleDesc from Role as R ,OperatorRole as OP,Operator O where OP.operatorId = O.id and R.id = OP.roleId and OP.operatorId = ?";
		List list = session.createQuery(sql).setString(0, operatorId).list();
		List<Role> roles = new ArrayList<Role>();
		try {
			if (list != null && list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					Object[] row = (Object[]) list.get(i);
					Role r = new Role();
					// toString turns whatever type the id column maps to into the String id of
					// Role.
					r.setId(row [0].toString() );
					r.setRoleName((String) row[1]);
					r.setRoleDesc((String) row[2]);
					roles.add(r);
				}
			}
		} catch (Exception e) {
			// An error while building rows is printed, and the roles built so far are still
			// returned.
			e.printStackTrace();
		}
		session.close();
		return roles;
	}
	
	/**
	 * 根据操作员的主键和角色ID删除已经分配的角色
	 * @param operatorId
	 * @param roleId
	 */
	public void deleteAllocateRoles(String operatorId,String roleId)
	{
		String sql = "from OperatorRole where operatorId = ? and roleId = ?";
		
		// If the same role is linked more than once, only the first row found is removed.
		List list = this.hibernateTemplate.find(sql, new Object[] { operatorId, roleId });
		if(list!=null&&list.size()>0)
		{
			OperatorRole operatorRole = (OperatorRole)list.get(0);
			this.hibernateTemplate.delete(this.hibernateTemplate.get(OperatorRole.class, operatorRole.getId() ));	
		}
		// The operator's role set changed, so the cached functions are dropped and reloaded on
		// next use.
		this.dropFunctions(operatorId);
	}
	
	/**
	 * 根据操作员的主键删除已经分配的角色
	 * @param operatorId
	 */
	public void deleteAllocateRoles(String operatorId)
	{
		String sql = "from OperatorRole where operatorId = ?";
		
		List list = this.hibernateTemplate.find(sql, operatorId);
		if(list!=null&&list.size()>0)
		{
			this.hibernateTemplate.deleteAll(list);
		}
		this.dropFunctions(operatorId);
	}
	
	/**
	 * 登录验证
	 * @return
	 */
	public Operator getLoginOperator(String userName,String passward)
	{
		// Returns the first operator whose userId and pwd both equal the given values, or null
		// when none does.
		String sql = "from Operator where userId = ? and pwd = ?";
		List list = this.hibernateTemplate.find(sql, new Object[] { userName, passward });
		Operator operator = null;
		if(list!=null&&list.size()>0)
		{
			operator = (Operator)list.get(0);
		}
		return operator;
	}
	
	
	/**
	 * 保存操作员角色
	 */
	public void saveUnAllocateRoles(OperatorRole operatorRole)
	{
		this.hibernateTemplate.saveOrUpdate(operatorRole);
		// Drops the cache after the save so newly granted functions show on the next lookup.
		this.dropFunctions(operatorRole.getOperatorId());
	}
	
	/**
	 * 根据操作员的ID获取所属的功能
	 * @param operatorId
	 * @return
	 */
	public synchronized List<Function> getFunctionByOperatorId(String operatorId)
	{
		// The join through OperatorRole and RoleFunction can list a function once per role that
		// grants it.
		if(operFuncMap.get(operatorId) == null)
		{
			String hql = "select F from Function as F ,OperatorRole as OP,RoleFunction RF where OP.roleId = RF.roleId and F.id = RF.functionId and OP.operatorId = ?";
			List<Function> functionList = this.hibernateTemplate.find(hql, operatorId);
			operFuncMap.put(operatorId, functionList);
			operFuncIndexMap.put(operatorId, this.getFunctionMapFromList(functionList));
		}
		return operFuncMap.get(operatorId);
	}
	
	/**
	 * Keys functions by getIndex; when two share an index, the later one in list order wins.
	 */
	public Map<Integer,Function> getFunctionMapFromList(List<Function> functionList)
	{
		Map<Integer,Function> map = new HashMap<Integer,Function>();
		for (Function function : functionList) {
			map.put(function.getIndex(), function);
		}
		return map;
	}
	
	/**
	 * 根据操作员的ID获取所属的功能索引
	 * @param operatorId
	 * @return
	 */
	public synchronized Map<Integer,Function> getFunctionIndexMapByOperId(String operatorId)
	{
		if(operFuncIndexMap.get(operatorId) == null)
		{
			// Fills both maps as a side effect; the nested synchronized call re-enters the lock
			// this thread already holds.
			this.getFunctionByOperatorId(operatorId);
		}
		return operFuncIndexMap.get(operatorId);
	}
	
	/**
	 * 操作员的角色变化后，丢弃其缓存的功能
	 * @param operatorId
	 */
	private synchronized void dropFunctions(String operatorId)
	{
		operFuncMap.remove(operatorId);
		operFuncIndexMap.remove(operatorId);
	}
	
	/**
	 * 根据PO删除记录
	 */
	public void remove(Object vo) {
		if ( vo instanceof Operator)
		{
			// Reloads the operator by id before deleting; objects that are not Operator are
			// ignored.
			this.hibernateTemplate.delete( this.hibernateTemplate.get(Operator.class, ((Operator)vo).getId()) );
		}
	}
	
	/**
	 * 保存操作员的信息
	 * 
	 * @param operator
	 */
	public void saveOperator(Operator operator) {
		this.hibernateTemplate.saveOrUpdate(operator);
	}
	
	/**
	 * 查询所有操作员信息
	 * 
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List<Operator> findAllOperators(Map<String, String> queryMap) {
		// 不带员工信息的操作员
		StringBuffer hql = new StringBuffer("select o from Operator o, OperatorRole oar, Role r where 1=1 and o.id = oar.operatorId and r.id = oar.roleId");
		// Values are added in the same order as their ? placeholders.
		List<Object> params = new ArrayList<Object>();
		if ( queryMap != null)
		{
			String userId = queryMap.get("userId");
			if ( StringUtils.isNotEmpty(userId) )
			{
				hql.append(" and o.userId = ?");
				params.add(userId);
			}
		}
		// The inner joins with OperatorRole and Role return only operators that have a role, once
		// per role link.
		return this.hibernateTemplate.find(hql.toString(), params.toArray());
	}
	
	/**
	 * 通过userId查询操作员
	 * 
	 * @param userId
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List<Operator> findOperatorByUserId(String userId) {

		String hql = "from Operator o where o.userId = ?";
		return this.hibernateTemplate.find(hql, userId);
	}
	
	/**
	 * 查询所有关联员工的操作员信息
	 * 
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List<Operator> findAllHaveRelateStaffOperator() {
		// Operators with no linked staff record are left out.
		String hql = "from Operator where staffInfo is not null";
		return this.hibernateTemplate.find(hql);
	}
	
	/**
	 * 根据loginPwd和userId查找员工登录
	 * 
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public Operator getOperatorByPwdIsStaff(String loginName, String loginPwd) {
		String hql = "from Operator where userId = ? and pwd = ?";
		List<Operator> list = this.hibernateTemplate.find(hql, new Object[] { loginName, loginPwd });
		// Returns the first match, or null when the list is null or empty.
		if ( list != null && list.size() != 0)
		{
			return list.get(0);
		}
		else
		{
			return null;
		}
	}
	
	/**
	 * 根据staffId查找员工是否启用登录能力
	 * 
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List<Operator> findHavedOperatorStaffByStaffId(String staffId) {
		String hql = "from Operator where staffInfo is not null and staffInfo.id = ?";
		return this.hibernateTemplate.find(hql, staffId);
	}
}
