/*
 * Looks up and maintains staff records through the inherited hibernateTemplate. Paging filters by
 * a name fragment and a base-wage range. It runs an HQL list query and a native SQL count with the
 * same named parameters, and stores both results in the given PageObject. The other methods fetch
 * names, single staff members or lists, or save and delete them.
 */
package com.veldanex.server.service;

import com.veldanex.server.common.PageObject;
import com.veldanex.server.po.StaffInfo;

import java.math.BigDecimal;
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

@Service
public class CftStaffInfoService extends CftBaseService {

	@Override
	public void findPagerResult(final PageObject po, final Object obj) {
		hibernateTemplate.execute(new HibernateCallback() {

			StringBuffer hql = new StringBuffer("from StaffInfo where 1=1");
			StringBuffer sql = new StringBuffer("select count(id) as count_ from CFT_STAFF_INFO where 1=1");
			// 查询条件参数，同时用于列表查询和总数查询
			Map<String, Object> params = new HashMap<String, Object>();

			public Object doInHibernate(Session session)
					throws HibernateException {

				// obj is taken as a map of text criteria. A key that is absent or empty adds no
				// condition.
				if (obj != null) {
					Map<String, String> queryMap = (Map<String, String>) obj;
					String staffName = queryMap.get("name");
					if (StringUtils.isNotEmpty(staffName)) {
						hql.append(" and name like :staffName");
						sql.append(" and NAME like :staffName");
						params.put("staffName", new StringBuilder("%")
								.append(staffName).append("%").toString());
					}
					String wageStart = queryMap.get("wageStart");
					if (StringUtils.isNotEmpty(wageStart)) {
						hql.append(" and baseWage >= :wageStart");
						sql.append(" and BASE_WAGE >= :wageStart");
						// Both wage bounds are parsed as BigDecimal and are inclusive. Text that
						// is not a number throws NumberFormatException.
						params.put("wageStart", new BigDecimal(wageStart));
					}
					String wageEnd = queryMap.get("wageEnd");
					if (StringUtils.isNotEmpty(wageEnd)) {
						hql.append(" and baseWage <= :wageEnd");
						sql.append(" and BASE_WAGE <= :wageEnd");
						params.put("wageEnd", new BigDecimal(wageEnd));
					}
				}

				if (StringUtils.isNotEmpty(po.getOrderBy())
						&& StringUtils.isNotEmpty(po.getOrderMethod())
						&& isColumnOrder(po.getOrderBy(), po.getOrderMethod())) {
					// Ordering goes only into the list query, and only when the inherited
					// isColumnOrder check accepts the pair.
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
				Query countQuery = session
						.createSQLQuery(sql.toString())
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

	public String[] getStaffNameArray() {
		@SuppressWarnings("unchecked")
		List<String> nameList = hibernateTemplate.find("select name from StaffInfo");
				
		String[] nameArray = new String[nameList.size()];
		// An empty result yields null rather than an empty array, so callers must check for null.
		if (nameList != null && nameList.size() > 0) {
			for(int i = 0; i < nameList.size(); i++) {
				nameArray[i] = nameList.get(i);
			}
			return nameArray;
		} else {
			return null;
		}
	}
	
	public void saveStaffInfo(StaffInfo staffInfo) {
		hibernateTemplate.saveOrUpdate(staffInfo);
	}

	/**
	 * 根据name查询StaffInfo
	 * @param staffName
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List<StaffInfo> getStaffByName(String staffName) {
		List<StaffInfo> result = new ArrayList<StaffInfo>();
		// A null or empty name returns an empty list without querying. Otherwise the match is
		// exact, and several staff members may share the name.
		if (StringUtils.isNotEmpty(staffName)) {
			result = (List<StaffInfo>)hibernateTemplate.find(
					"from StaffInfo where name = ?", staffName);
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	public List<StaffInfo> getStaffInfoList(Map<String, String> queryMap) {
		StringBuffer hql = new StringBuffer("from StaffInfo where 1=1 ");
		List<Object> params = new ArrayList<Object>();
		// A null map or a missing departmentId returns all staff.
		if (queryMap != null) {
			String departmentId = queryMap.get("departmentId");
			if (StringUtils.isNotEmpty(departmentId)) {
				hql.append(" and department.id = ?");
				params.add(departmentId);
			}
		}
		return (List<StaffInfo>)hibernateTemplate.find(hql.toString(), params.toArray());
	}

	@Override
	public void remove(Object vo) {
		if (vo instanceof StaffInfo) {
			// The given object itself is deleted, unlike the other services here, which reload by
			// id first.
			hibernateTemplate.delete(vo);
		}
	}

	/**
	 *  根据ID取员工
	 */
	public StaffInfo getStaffInfoById(String id) {
		// Returns null when no staff member has this id.
		return hibernateTemplate.get(StaffInfo.class, id);
	}
	
	@SuppressWarnings("unchecked")
	public List<StaffInfo> findAllStaffInfo() {
		String hql = "from StaffInfo ";
		// Returns every staff member, with no filter or order.
		return (List<StaffInfo>)hibernateTemplate.find(hql);
	}
}
