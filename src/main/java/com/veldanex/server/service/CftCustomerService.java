/*
 * Looks up, pages, filters and deletes Customer records through the inherited hibernateTemplate.
 * findPagerResult builds an HQL page query and a native SQL count query side by side from the same
 * filter map. It binds one shared parameter list to both queries by position, then writes the page
 * rows and the total count into the PageObject. The remaining methods are single-statement finds,
 * a save, a delete through an instance reloaded by id, and a bulk HQL delete handed to
 * deleteByHql.
 */
package com.veldanex.server.service;

import com.veldanex.server.common.PageObject;
import com.veldanex.server.po.Customer;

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
public class CftCustomerService extends CftBaseService {
    @Override
    public void findPagerResult(final PageObject po, final Object obj) {
        hibernateTemplate.execute(new HibernateCallback<Object>() {

            // Both query strings are fields of a callback created anew on each call, so every call
            // starts from these base strings.
            StringBuffer hql = new StringBuffer("select cust from Customer cust where 1=1 ");
            // The count SQL has no WHERE yet; the cardNum branch below supplies it, together with
            // the card table join when a card number is given.
            StringBuffer sql = new StringBuffer(" select count(cust.id) as count_ from CFT_CUSTOMER cust");
            // 查询参数，hql与sql按相同顺序绑定
            List<Object> params = new ArrayList<Object>();

            @Override
            public Object doInHibernate(Session session) throws HibernateException, SQLException {

                if (obj != null) {
                    // 构造查询条件
                    @SuppressWarnings("unchecked")
                    Map<String, String> queryMap = (Map<String, String>) obj;
                    String cardNum = queryMap.get("cardNum");
                    // This check must stay first, because either branch opens the count SQL's
                    // WHERE clause that every later " and ..." condition relies on. With a null
                    // filter map no condition is appended, so the count query needs none.
                    if (StringUtils.isNotEmpty(cardNum)) {
                        hql.append(" and card.cardNum like ?");
                        sql.append(" , CFT_CARD card where cust.CARD_ID = card.id and card.CARD_NUM like ?");
                        // Each filter wraps its value in % for a contains match and adds it once
                        // to params, in the same order as its ? in both strings. For name "li"
                        // then mobile "139", params become ["%li%", "%139%"] at positions 0 and 1.
                        params.add("%" + cardNum + "%");
                    } else {
                        sql.append(" where 1=1 ");
                    }
                    String name = queryMap.get("name");
                    if (StringUtils.isNotEmpty(name)) {
                        hql.append(" and name like ?");
                        sql.append(" and cust.NAME like ?");
                        params.add("%" + name + "%");
                    }
                    String tele = queryMap.get("telephone");
                    if (StringUtils.isNotEmpty(tele)) {
                        hql.append(" and telephone like ?");
                        sql.append(" and cust.TELEPHONE like ?");
                        params.add("%" + tele + "%");
                    }
                    String mobile = queryMap.get("mobile");
                    if (StringUtils.isNotEmpty(mobile)) {
                        hql.append(" and mobile like ?");
                        sql.append(" and cust.MOBILE like ?");
                        params.add("%" + mobile + "%");
                    }
                    String haveCard = queryMap.get("haveCard");
                    // Only "1" (has a card) and "0" (no card) filter; any other non-empty value
                    // adds no condition.
                    if (StringUtils.isNotEmpty(haveCard)) {
                        if ("1".equals(haveCard)) {
                            hql.append(" and card is not null");
                            sql.append(" and Length(cust.CARD_ID) > 0");
                        }
                        if ("0".equals(haveCard)) {
                            hql.append(" and card is null");
                            sql.append(" and cust.CARD_ID is null");
                        }
                    }
                    // End query condition
                }

                // The caller's ordering is appended only when both parts are non-empty and
                // isColumnOrder accepts them; otherwise customers come newest first by createTime.
                // The count query needs no ordering.
                if (StringUtils.isNotEmpty(po.getOrderBy()) && StringUtils.isNotEmpty(po.getOrderMethod()) && isColumnOrder(po.getOrderBy(), po.getOrderMethod())) {
                    hql.append(" ORDER BY ").append(po.getOrderBy()).append(" ").append(po.getOrderMethod());
                } else {
                    hql.append(" ORDER BY cust.createTime desc");
                }
                Query q = session.createQuery(hql.toString());
                for (int i = 0; i < params.size(); i++) {
                    q.setParameter(i, params.get(i));
                }
                // The page window comes from the PageObject: the first row from
                // calculateFirstRecordIndex and at most getPageSize rows.
                q.setFirstResult(po.calculateFirstRecordIndex());
                q.setMaxResults(po.getPageSize());
                // 设置分页结果
                po.setResult(q.list());

                SQLQuery sqlQuery = session.createSQLQuery(sql.toString());
                for (int i = 0; i < params.size(); i++) {
                    sqlQuery.setParameter(i, params.get(i));
                }
                // The count is read through the count_ alias declared as an INTEGER scalar, so
                // uniqueResult yields an Integer for setTotalSize.
                Integer totalSize = (Integer) sqlQuery.addScalar("count_", Hibernate.INTEGER).uniqueResult();
                po.setTotalSize(totalSize);
                return null;
            }

        });
    }

    @Override
    public void remove(Object vo) {
        // Non-Customer arguments are ignored. The entity is reloaded by id and that session-bound
        // instance is deleted, so an object carrying only its id is enough.
        if (vo instanceof Customer) {
            hibernateTemplate.delete(hibernateTemplate.get(Customer.class, ((Customer) vo).getId()));
        }

    }

    public void saveCustomerType(Customer customer) {
        hibernateTemplate.saveOrUpdate(customer);
    }

    public List<Customer> getCustomerInfos() {
        String sql = "from Customer ORDER by createTime desc";
        @SuppressWarnings("unchecked")
        List<Customer> list = hibernateTemplate.find(sql);
        return list;
    }

    /**
     * Exact match on the card number of the customer's linked card, so customers without a card
     * never match.
     */
    public List<Customer> findCustomerByCardNo(String cardNo) {
        String hql = "from Customer where card.cardNum = ?";
        return hibernateTemplate.find(hql, cardNo);
    }

    public List<Customer> findAllHaveCard() {
        String hql = "from Customer where card is not null";
        return hibernateTemplate.find(hql);
    }

    public void deleteAll() {
        String hql = "delete from Customer";
        deleteByHql(hql);
    }

    /**
     * A haveCard value must be a Boolean: false restricts to customers with no card, while true or
     * absent adds no card filter. name is skipped only when empty, and mobile also when blank, so
     * a whitespace-only mobile adds no condition but a whitespace-only name does.
     */
    public List<Customer> findByParams(Map<String, Object> params) {
        StringBuilder hql = new StringBuilder("from Customer where 1=1");
        List<Object> values = new ArrayList<Object>();
        Object haveCard = params.get("haveCard");
        if (haveCard != null && !(Boolean) haveCard) {
            hql.append(" and card is null");
        }
        Object name = params.get("name");
        if (name != null && StringUtils.isNotEmpty(name.toString())) {
            hql.append(" and name like ?");
            values.add("%" + name + "%");
        }
        Object mobile = params.get("mobile");
        if (mobile != null && StringUtils.isNotBlank(mobile.toString())) {
            hql.append("  and mobile like ?");
            values.add("%" + mobile + "%");
        }
        return hibernateTemplate.find(hql.toString(), values.toArray());
    }
}
