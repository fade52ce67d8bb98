/*
 * Pages, saves, lists and deletes depository records (DepositoryInfo). findPagerResult takes a
 * DepositoryInfo as a filter example and turns its depository name into a contains match for both
 * an HQL page query and a native count query. It then stores the rows and the total in the
 * PageObject.
 */
package com.veldanex.server.service;

import com.veldanex.server.common.PageObject;
import com.veldanex.server.po.DepositoryInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Hibernate;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.stereotype.Service;

@Service
public class CftDepositoryInfoService extends CftBaseService {

    @Override
    public void findPagerResult(final PageObject po, final Object obj) {
        hibernateTemplate.execute(new HibernateCallback() {

            StringBuffer hql = new StringBuffer(" from DepositoryInfo where 1=1");
            StringBuffer sql = new StringBuffer(" select count(id) as count_ from  CFT_DEPOSITORY_INFO where 1=1");
            // 查询参数，hql与sql按相同顺序绑定
            List<Object> params = new ArrayList<Object>();

            @Override
            public Object doInHibernate(Session session) throws HibernateException, SQLException {
                // Only a DepositoryInfo filter is used; null or any other type pages all
                // depositories unfiltered. For example, the name "North" binds "%North%" at
                // position 0 in both queries.
                if (obj != null && obj instanceof DepositoryInfo) {
                    // 构造查询条件
                    DepositoryInfo depository = (DepositoryInfo) obj;
                    String depositoryName = depository.getDepositoryName();
                    if (StringUtils.isNotEmpty(depositoryName)) {
                        hql.append(" and depositoryName like ?");
                        sql.append(" and DEPOSITORY_NAME like ?");
                        params.add("%" + depositoryName + "%");
                    }
                }

                // Ordering is added only when isColumnOrder accepts the requested column and
                // direction, and there is no default order.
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
                // The count_ scalar is typed INTEGER, so the cast to Integer holds.
                Integer totalSize = (Integer) sqlQuery.addScalar("count_", Hibernate.INTEGER).uniqueResult();
                po.setTotalSize(totalSize);
                return null;
            }
        });
    }

    @Override
    public void remove(Object vo) {
        // Other argument types are ignored, and deletion goes through an instance reloaded by id.
        if (vo instanceof DepositoryInfo) {
            hibernateTemplate.delete(hibernateTemplate.get(DepositoryInfo.class, ((DepositoryInfo) vo).getId()));
        }

    }

    public void saveDepository(DepositoryInfo depositoryInfo) {
        hibernateTemplate.saveOrUpdate(depositoryInfo);
    }

    @SuppressWarnings("unchecked")
    public List<DepositoryInfo> getAll() {
        return (List<DepositoryInfo>) hibernateTemplate.find(" from DepositoryInfo");
    }
}
