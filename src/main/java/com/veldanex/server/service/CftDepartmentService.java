/*
 * Manages Department records through the inherited hibernateTemplate. findPagerResult fills a
 * PageObject with one page of departments matching an optional name filter, plus a native SQL
 * count using the same filter and bound parameters. getAllDepartment lists departments by exact
 * name, and the rest load, save and delete single entities.
 */
package com.veldanex.server.service;

import com.veldanex.server.common.PageObject;
import com.veldanex.server.po.Department;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Hibernate;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.stereotype.Service;

@Service
public class CftDepartmentService extends CftBaseService {
    @Override
    public void findPagerResult(final PageObject po, final Object obj) {
        hibernateTemplate.execute(new HibernateCallback<Object>() {
            StringBuffer hql = new StringBuffer(" from Department where 1 = 1 ");
            StringBuffer sql = new StringBuffer(" select count(o.id) as count_ from CFT_DEPARTMENT o where 1 = 1 ");
            // 查询参数，hql与sql按相同顺序绑定
            List<Object> params = new ArrayList<Object>();

            @Override
            public Object doInHibernate(Session session) throws HibernateException, SQLException {
                if (obj != null && obj instanceof Map<?, ?>) {
                    // 构造查询条件
                    @SuppressWarnings("unchecked")
                    Map<String, String> queryMap = (Map<String, String>) obj;
                    String name = queryMap.get("name");
                    if (StringUtils.isNotEmpty(name)) {
                        hql.append(" and name like ?");
                        sql.append(" and o.name like ?");
                        params.add("%" + name + "%");
                    }
                }

                // Without an ordering accepted by isColumnOrder the page query gets no ORDER BY,
                // so row order across pages is left to the database.
                if (StringUtils.isNotEmpty(po.getOrderBy()) && StringUtils.isNotEmpty(po.getOrderMethod()) && isColumnOrder(po.getOrderBy(), po.getOrderMethod())) {
                    hql.append(" ORDER BY ").append(po.getOrderBy()).append(" ").append(po.getOrderMethod());
                }
                Query q = session.createQuery(hql.toString());
                for (int i = 0; i < params.size(); i++) {
                    q.setParameter(i, params.get(i));
                }
                q.setFirstResult(po.calculateFirstRecordIndex());
                q.setMaxResults(po.getPageSize());
                // 设置分页结果
                po.setResult(q.list());

                SQLQuery sqlQuery = session.createSQLQuery(sql.toString());
                for (int i = 0; i < params.size(); i++) {
                    sqlQuery.setParameter(i, params.get(i));
                }
                // The total count for paging is read from the count_ alias typed as INTEGER, which
                // makes the Integer cast hold.
                Integer totalSize = (Integer) sqlQuery.addScalar("count_", Hibernate.INTEGER).uniqueResult();
                po.setTotalSize(totalSize);
                return null;
            }

        });

    }

    /**
     * Unlike the paged search, the name filter here is an exact match; a null map or an empty name
     * returns every department.
     */
    public List<Department> getAllDepartment(Map<String, String> queryMap) {
        StringBuffer hql = new StringBuffer("from Department where 1=1 ");
        List<Object> values = new ArrayList<Object>();

        if (queryMap != null) {
            String name = queryMap.get("name");
            if (StringUtils.isNotEmpty(name)) {
                hql.append(" and name = ?");
                values.add(name);
            }
        }
        return hibernateTemplate.find(hql.toString(), values.toArray());
    }

    public Department getDepartmentById(String id) {
        return hibernateTemplate.get(Department.class, id);
    }

    public void save(Department department) {
        hibernateTemplate.saveOrUpdate(department);
    }

    @Override
    public void remove(Object vo) {
        // The argument is cast without a type check, so anything other than a Department fails at
        // the cast. The passed instance itself is deleted, not a copy reloaded by id.
        hibernateTemplate.delete((Department) vo);
    }

}
