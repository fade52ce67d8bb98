/*
 * Manages staff roles. A paged search by role name fills a PageObject with one page from an HQL
 * query and the total from a native SQL count bound to the same parameters. Roles can also be
 * listed, saved and deleted.
 */
package com.veldanex.server.service;

import com.veldanex.server.common.PageObject;
import com.veldanex.server.po.StaffRole;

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

@Service
public class CftStaffRoleService extends CftBaseService {

	@Override
	public void findPagerResult(final PageObject po, final Object obj) {
		// A new callback per call keeps the builders and the parameter map from carrying filters
		// over between searches.
		hibernateTemplate.execute(new HibernateCallback() {

			StringBuffer hql = new StringBuffer("from StaffRole where 1=1");
			StringBuffer sql = new StringBuffer("select count(id) as count_ from CFT_STAFF_ROLE where 1=1");
			// 查询条件参数，同时用于列表查询和总数查询
			Map<String, Object> params = new HashMap<String, Object>();

			public Object doInHibernate(Session session)
					throws HibernateException {

				if (obj != null && obj instanceof StaffRole) {
					StaffRole staffRole = (StaffRole) obj;
					// Only a StaffRole criterion filters, as a contains match: role name "adm"
					// binds "%adm%". Any other object type lists all roles.
					if (StringUtils.isNotEmpty(staffRole.getRoleName())) {
						hql.append(" and roleName like :roleName");
						sql.append(" and ROLE_NAME like :roleName");
						params.put("roleName", new StringBuilder("%")
								.append(staffRole.getRoleName())
								.append("%").toString());
					}
				}

				if (StringUtils.isNotEmpty(po.getOrderBy())
						&& StringUtils.isNotEmpty(po.getOrderMethod())
						&& isColumnOrder(po.getOrderBy(), po.getOrderMethod())) {
					// Ordering goes only into the list query, and only when the inherited
					// isColumnOrder check accepts the pair. Counting needs no order.
					hql.append(" ORDER BY ").append(po.getOrderBy()).append(" ")
							.append(po.getOrderMethod());
				}

				Query q = session.createQuery(hql.toString());
				for (Map.Entry<String, Object> param : params.entrySet()) {
					q.setParameter(param.getKey(), param.getValue());
				}

				q.setFirstResult(po.calculateFirstRecordIndex());
				q.setMaxResults(po.getPageSize());

				po.setResult(q.list());

				// 设置查询结果的总数
				Query countQuery = session.createSQLQuery(sql.toString())
						.addScalar("count_", Hibernate.INTEGER);
				for (Map.Entry<String, Object> param : params.entrySet()) {
					countQuery.setParameter(param.getKey(), param.getValue());
				}
				Integer totalSize = (Integer) countQuery.uniqueResult();
				po.setTotalSize(totalSize);

				return null;
			}

		});

	}

	public List<StaffRole> getStaffRoleList() {
		@SuppressWarnings("unchecked")
		List<StaffRole> result = hibernateTemplate.find("from StaffRole");
		return result;
	}

	public void saveStaffRole(StaffRole staffRole) {
		// Inserts a new role or updates an existing one, as Hibernate's saveOrUpdate decides from
		// its identifier.
		hibernateTemplate.saveOrUpdate(staffRole);
	}

	@Override
	public void remove(Object vo) {
		if(vo instanceof StaffRole) {
			// The role is reloaded by id before deleting, so a StaffRole that holds only its id is
			// enough. Other types are ignored.
			hibernateTemplate.delete(hibernateTemplate.get(StaffRole.class, ((StaffRole)vo).getId()));
		}
	}

}
