/*
 * Administers roles and their function permissions. Roles are paged, saved and deleted.
 * RoleFunction rows link a role id to a function id with a read-only flag, and the methods here
 * list, add, delete and flag those links. Function lists keep only entries whose isDel is '0', and
 * retiring modules or functions marks them deleted and then removes their RoleFunction links.
 * Super roles, those with isSuper '1', can be granted every function of a module in one call.
 */
package com.veldanex.server.service;

import com.veldanex.server.common.PageObject;
import com.veldanex.server.po.FuncModule;
import com.veldanex.server.po.Function;
import com.veldanex.server.po.Role;
import com.veldanex.server.po.RoleFunction;
import com.veldanex.server.util.CftConstants;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Hibernate;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.stereotype.Service;

@Service
public class CftRoleService extends CftBaseService {

	@Override
	public void findPagerResult(final PageObject po, final Object obj) {
		hibernateTemplate.execute(new HibernateCallback() {
			// The buffers are fresh on each call because the callback object is created per
			// invocation. The count runs against CFT_ROLE through native SQL.
			StringBuffer hql = new StringBuffer(" from Role where 1=1 ");
	    	StringBuffer sql = new StringBuffer(" select count(id) as count_ from CFT_ROLE where 1 = 1 ");

            @Override
            public Object doInHibernate(Session session) throws HibernateException, SQLException {
            	// Set only for a non-blank role name, and then bound at position 0 of both
            	// queries.
            	String roleNameParam = null;
            	if (obj != null && (obj instanceof Role)) {
            		Role role = (Role)obj;
            		if (role != null) {
                		String roleName = role.getRoleName();
                		if (roleName != null && !roleName.trim().equals("")){
                			hql.append(" and roleName like ?");
                			sql.append(" and role_Name like ?");
                			roleNameParam = "%" + roleName + "%";
                		}
                	}
            	}
            	// The sort reaches only the page query, and only once isOrderClause has accepted
            	// it.
            	if (StringUtils.isNotEmpty(po.getOrderBy()) && StringUtils.isNotEmpty(po.getOrderMethod())
            			&& isOrderClause(po.getOrderBy(), po.getOrderMethod())) {
            		hql.append(" ORDER BY ").append(po.getOrderBy()).append(" ").append(po.getOrderMethod());
                }
                Query q = session.createQuery(hql.toString());
                Query countQuery = session.createSQLQuery(sql.toString()).addScalar("count_", Hibernate.INTEGER);
                if (roleNameParam != null) {
                	q.setString(0, roleNameParam);
                	countQuery.setString(0, roleNameParam);
                }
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
	 * Accepts asc or desc in any case, and an orderBy made only of Java identifiers joined by
	 * single dots, e.g. "roleName" but not "roleName;x".
	 */
	private static boolean isOrderClause(String orderBy, String orderMethod) {
		if (!"asc".equalsIgnoreCase(orderMethod) && !"desc".equalsIgnoreCase(orderMethod)) {
			return false;
		}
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

	public List getFunctions() {
		// Only functions with isDel '0' are listed, ordered by module id.
		String sql = "from Function where isDel = '0' order by module.id";
		return hibernateTemplate.find(sql);
	}

	public List getUnAllocatFunctions(String roleId) {
		List allFunctions = this.getFunctions();
		List allocateFunctions = this.getAllocateFunctions(roleId);
		// Allocated ids are collected as ",id1,id2," so the check below tests ",id," and id "1"
		// does not match inside "11". Ids are trimmed on both sides so padding does not break the
		// match.
		StringBuffer sb = new StringBuffer(",");
		if (allocateFunctions != null && allocateFunctions.size() > 0) {
			for (int i = 0; i < allocateFunctions.size(); i++) {
				Object[] objArray = (Object[]) allocateFunctions.get(i);
				Function function = (Function) objArray[0];
				sb.append(function.getId().trim()).append(",");
			}
		}
		// The result keeps the module order of getFunctions and holds only the functions the role
		// does not have.
		List functions = new ArrayList();
		if (allFunctions != null && allFunctions.size() > 0) {
			for (int i = 0; i < allFunctions.size(); i++) {
				Function function = (Function) allFunctions.get(i);
				String functionId = function.getId().trim();
				if (sb != null && sb.indexOf("," + functionId + ",") < 0) {
					functions.add(function);
				}
			}

			return functions;
		} else {
			return functions;
		}
	}

	public List getAllocateFunctions(String roleId) {
		// Uses its own session from the factory rather than the template, and closes it after
		// building the result.
		Session session = hibernateTemplate.getSessionFactory().openSession();
		// Each row is F.id, F.funcName, the module name, RF.readOnly and R.id, limited to the
		// undeleted functions of the role.
		String sql = "select F.id,F.funcName,F.module.moduleName, RF.readOnly, R.id from Function as F ,RoleFunction as RF,Role R where F.id = RF.functionId and RF.roleId = R.id and F.isDel = '0' and RF.roleId = ? order by F.module.id";
		List list = session.createQuery(sql).setParameter(0, roleId).list();
		List<Object[]> functions = new ArrayList<Object[]>();
		try{
			if (list != null && list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					Object[] row = (Object[]) list.get(i);
					Function function = new Function();
					function.setId(row[0].toString());
					function.setFuncName(row[1].toString());
					FuncModule module = new FuncModule();
					module.setModuleName(row[2].toString());
					function.setModule(module);
					// Each entry is Object[]{Function, readOnly, roleId}. The Function carries
					// only id, name and a module holding just its name, and getUnAllocatFunctions
					// reads element 0 of it.
					functions.add(new Object[]{function, row[3].toString(), row[4].toString()});
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		session.close();
		return functions;
	}

	public void deleteAllocateFunctions(String functionId, String roleId) {
		String sql = "from RoleFunction where functionId = ? and roleId = ?";
		List list = hibernateTemplate.find(sql, functionId, roleId);
		if (list != null && list.size() > 0) {
			// Only the first matching link is removed, deleted through the instance loaded by its
			// id.
			RoleFunction roleFunction = (RoleFunction) list.get(0);
			hibernateTemplate.delete(hibernateTemplate.get(RoleFunction.class, roleFunction.getId()));
		}
	}

	public void saveUnAllocateFunctions(RoleFunction roleFunction) {
		hibernateTemplate.saveOrUpdate(roleFunction);
	}

	public void saveOrUpdate(Role vo) {
		hibernateTemplate.saveOrUpdate(vo);
	}

	@Override
	public void remove(Object vo) {
		if (vo instanceof Role){
            Role role = hibernateTemplate.get(Role.class, ((Role) vo).getId());
            hibernateTemplate.delete(role);
        }
	}

	public void save(Role vo) {
		hibernateTemplate.save(vo);
	}

	public void updateReadOnly(String functionId, String roleId, String flag) {
		Session session = hibernateTemplate.getSessionFactory().openSession();
		// A bulk update on a separately opened session. The three positional values are flag,
		// functionId and roleId, in that order.
		Query q = session.createQuery("update RoleFunction set readOnly = ? where functionId = ? and  roleId = ?"); 
		q.setParameter(0, flag);
		q.setParameter(1, functionId);
		q.setParameter(2, roleId);
		q.executeUpdate(); 
		session.close();
	}

	public String getReadOnlyByFuncIdAndOperaId(String operatorId, String functionId) {
		String hql = "select RF from Function as F,RoleFunction as RF,Role as R,Operator as O, OperatorRole as OAR where F.id = RF.functionId and RF.roleId = R.id and O.id = OAR.operatorId and OAR.roleId = R.id and O.id = ? and RF.functionId = ?";
		// Takes the first RoleFunction granted to the operator for the function through any of the
		// operator's roles. When none exists, get(0) throws IndexOutOfBoundsException.
		RoleFunction rf = (RoleFunction)hibernateTemplate.find(hql, operatorId, functionId).get(0);
		return rf.getReadOnly();
	}

	public void addAuthFormSuperAdminRoleByModuleIndex(int moduleIndex) {
		String superRoleHql = "from Role where isSuper = '1'";
		List<Role> superRoleList = hibernateTemplate.find(superRoleHql);
		// moduleIndex is an int, so concatenating it adds only a number to the query.
		String findFunctionByModuleIndexHql = "from Function where module.moduleIndex = " + moduleIndex;
		List<Function> functionList = hibernateTemplate.find(findFunctionByModuleIndexHql);
		
		for (Role role : superRoleList) {
			String roleHaveFuncHql = "select functionId from RoleFunction where roleId = ?";
			// Loaded once per super role so that functions it already holds are skipped, and a
			// repeated call adds nothing twice.
			List<String> roleHaveFuncList = hibernateTemplate.find(roleHaveFuncHql, role.getId());
			for (Function function : functionList) {
				if(roleHaveFuncList.contains(function.getId())){
					continue;
				}
				RoleFunction roleFunction = new RoleFunction();
				roleFunction.setRoleId(role.getId());
				roleFunction.setFunctionId(function.getId());
				// New grants are created with the not-read-only flag.
				roleFunction.setReadOnly(CftConstants.SYS_READ_ONLY_NOT);
				hibernateTemplate.save(roleFunction);
			}
		}
	}

	public void deleteFuncModuleByModuleIndexList(List<Integer> indexList) {
		DetachedCriteria criteria = DetachedCriteria.forClass(FuncModule.class); 
        criteria.add(Restrictions.in("moduleIndex", indexList));
		List<FuncModule> fmList = hibernateTemplate.findByCriteria(criteria);
		
		for (FuncModule fm : fmList) {
			// The module is soft-deleted with isDel "1" and its functions with
			// FUNCTION_IS_DEL_TRUE. Only their RoleFunction links are removed for good.
			fm.setIsDel("1");
			hibernateTemplate.update(fm);
			
			List<String> functionIdList = new ArrayList<String>();
			DetachedCriteria functionCriteria = DetachedCriteria.forClass(Function.class); 
			functionCriteria.add(Restrictions.eq("module.id", fm.getId()));
			List<Function> functionList = hibernateTemplate.findByCriteria(functionCriteria);
			for (Function function : functionList) {
				function.setIsDel(CftConstants.FUNCTION_IS_DEL_TRUE);
				hibernateTemplate.update(function);
				functionIdList.add(function.getId());
			}
			
			// Links are removed per module, for that module's function ids.
			deleteRoleFunctionByFunctionId(functionIdList);
		}
	}

	public void deleteFunctionByIndexList(List<Integer> indexList) {
		List<String> functionIdList = new ArrayList<String>();
		DetachedCriteria criteria = DetachedCriteria.forClass(Function.class); 
		// Same soft delete as for modules, but functions are picked directly by their index field.
		criteria.add(Restrictions.in("index", indexList));
		List<Function> functionList = hibernateTemplate.findByCriteria(criteria);
		for (Function function : functionList) {
			function.setIsDel(CftConstants.FUNCTION_IS_DEL_TRUE);
			hibernateTemplate.update(function);
			functionIdList.add(function.getId());
		}

		deleteRoleFunctionByFunctionId(functionIdList);
	}
	
	private void deleteRoleFunctionByFunctionId(List<String> functionIdList){
		// An empty or null list has nothing to remove, so no query runs.
		if(functionIdList == null || functionIdList.size() == 0){
			return;
		}
		DetachedCriteria criteria = DetachedCriteria.forClass(RoleFunction.class); 
		criteria.add(Restrictions.in("functionId", functionIdList));
		List<RoleFunction> rfList = hibernateTemplate.findByCriteria(criteria);
		for(RoleFunction rf : rfList){
			hibernateTemplate.delete(rf);
		}
	}
	
	@SuppressWarnings("unchecked")
	public List<Role> findAllRole(){
		String hql = "from Role";
		// Returns all roles, with no filtering by any flag.
		return hibernateTemplate.find(hql);
	}
	
}
