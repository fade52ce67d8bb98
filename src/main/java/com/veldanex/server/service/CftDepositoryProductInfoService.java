/*
 * Tracks how many of each commodity a depository holds, using DepositoryProductInfo rows that link
 * a DepositoryInfo and a Commondity. findPagerResult pages these rows filtered by depository id
 * and product name, and counts them with a native join on the commodity table.
 * getInfoByDepositoryAndProdId finds the row for one pair. save persists a row and, for one
 * depository, mirrors its quantity onto the commodity. findCommCountInDepository sums quantities
 * per commodity across depositories.
 */
package com.veldanex.server.service;

import com.veldanex.server.common.PageObject;
import com.veldanex.server.po.Commondity;
import com.veldanex.server.po.DepositoryInfo;
import com.veldanex.server.po.DepositoryProductInfo;
import com.veldanex.server.util.CftConstants;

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
public class CftDepositoryProductInfoService extends CftBaseService {
    @Override
    public void findPagerResult(final PageObject po, final Object obj) {
        hibernateTemplate.execute(new HibernateCallback<Object>() {

            StringBuffer hql = new StringBuffer(" from DepositoryProductInfo where 1=1");
            // The count joins CFT_COMMONDITY even without a name filter, so a row is counted only
            // if its commodity row exists in that table.
            StringBuffer sql = new StringBuffer(" select count(d.id) as count_ from CFT_DEPOSITORY_PRODUCT_INFO d, CFT_COMMONDITY c where 1=1 and d.COMMONDITY_ID = c.ID");
            // 查询参数，hql与sql按相同顺序绑定
            List<Object> params = new ArrayList<Object>();

            @Override
            public Object doInHibernate(Session session) throws HibernateException, SQLException {

                if (obj != null) {
                    // 构造查询条件
                    @SuppressWarnings("unchecked")
                    Map<String, String> queryMap = (Map<String, String>) obj;
                    String depository = queryMap.get("depository");
                    if (StringUtils.isNotEmpty(depository)) {
                        hql.append(" and depositoryInfo.id = ?");
                        sql.append(" and d.DEPOSITORY_ID = ?");
                        // The depository id is bound as given, while the name gets % wrappers.
                        // With both keys the params are [id, "%name%"] in that order for both
                        // queries.
                        params.add(depository);
                    }
                    String prodName = queryMap.get("prodName");
                    if (StringUtils.isNotEmpty(prodName)) {
                        hql.append(" and commondity.name like ?");
                        sql.append(" and c.name like ?");
                        params.add("%" + prodName + "%");
                    }
                }

                // No default ordering is applied when the requested one is missing or rejected by
                // isColumnOrder.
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
                Integer totalSize = (Integer) sqlQuery.addScalar("count_", Hibernate.INTEGER).uniqueResult();
                po.setTotalSize(totalSize);
                return null;
            }

        });

    }

    /**
     * Returns the row only when exactly one matches; zero or several matches both give null, so
     * callers cannot tell the two apart.
     */
    public DepositoryProductInfo getInfoByDepositoryAndProdId(String depositoryId, String prodId) {

        @SuppressWarnings("unchecked")
        List<DepositoryProductInfo> list = (List<DepositoryProductInfo>) hibernateTemplate
                .find(" from DepositoryProductInfo where depositoryInfo.id = ? and commondity.id = ?", new Object[] { depositoryId, prodId });
        if (list != null && list.size() == 1) {
            return list.get(0);
        } else {
            return null;
        }
    }

    /**
     * dp must have a depository set, since its id is read after the save. When that id equals
     * CftConstants.DEPOSITORY_MD, the commodity's num is overwritten with the row's commNum as a
     * string; for example, commNum 12 stores "12". Rows in other depositories leave the commodity
     * untouched.
     */
    public void save(DepositoryProductInfo dp) {
        dp.getId();
        hibernateTemplate.saveOrUpdate(dp);
        DepositoryInfo depository = dp.getDepositoryInfo();
        if (CftConstants.DEPOSITORY_MD.equals(depository.getId())) {
            Commondity comm = dp.getCommondity();
            comm.setNum(String.valueOf(dp.getCommNum()));
            hibernateTemplate.saveOrUpdate(comm);
        }
    }

    @SuppressWarnings("unchecked")
    public List<Object[]> findCommCountInDepository(final Map<String, String> queryMap) {
        return (List<Object[]>) hibernateTemplate.execute(new HibernateCallback() {
            @Override
            public Object doInHibernate(Session session) throws HibernateException, SQLException {

                StringBuffer sql = new StringBuffer(
                        "select c.ID,sum(cast(d.COMMONDITY_NUM as NUMERIC)) from CFT_DEPOSITORY_PRODUCT_INFO d,CFT_COMMONDITY c,CFT_COMMONDITY_TYPE t where d.COMMONDITY_ID = c.ID and c.TYPE_ID = t.ID");
                List<Object> params = new ArrayList<Object>();
                if (queryMap != null) {
                    String commName = queryMap.get("commName");
                    if (StringUtils.isNotEmpty(commName)) {
                        sql.append(" and c.NAME like ?");
                        params.add("%" + commName + "%");
                    }
                    String commType = queryMap.get("commType");
                    if (StringUtils.isNotEmpty(commType)) {
                        sql.append(" and t.id = ?");
                        params.add(commType);
                    }
                }
                // GROUP BY must follow every WHERE condition, so it is appended only after the
                // optional filters. The rows come ordered by commodity ID descending.
                sql.append(" group by c.ID order by c.ID desc");
                SQLQuery sqlQuery = session.createSQLQuery(sql.toString());
                for (int i = 0; i < params.size(); i++) {
                    sqlQuery.setParameter(i, params.get(i));
                }
                return sqlQuery.list();
            }
        });
    }

    /**
     * Removes all depository-product rows with one HQL delete handed to deleteByHql.
     */
    public void deleteAll() {
        String hql = "delete from DepositoryProductInfo";
        deleteByHql(hql);
    }

}
