/*
 * Pages through shop records with an optional name filter, and saves, deletes and lists them
 * through the inherited hibernateTemplate. Paging builds an HQL list query and a native SQL count
 * query side by side from the same filter, then stores both the page and the total in the given
 * PageObject.
 */
package com.veldanex.server.service;

import com.veldanex.server.common.PageObject;
import com.veldanex.server.po.Shop;

import java.sql.SQLException;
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
public class CftShopService extends CftBaseService {

	@Override
	public void findPagerResult(final PageObject po, final Object obj) {
		// Each call creates a new callback, so the query builders and parameter map below start
		// empty every time.
		hibernateTemplate.execute(new HibernateCallback<Object>() {

			StringBuffer hql = new StringBuffer(" from Shop where 1=1 ");
			StringBuffer sql = new StringBuffer(" select count(id) as count_ from CFT_SHOP where 1 = 1 ");
			// 查询条件参数，同时用于列表查询和总数查询
			Map<String, Object> params = new HashMap<String, Object>();

			public Object doInHibernate(Session session)
					throws HibernateException, SQLException {

				if (obj != null && obj instanceof Shop) {
					Shop shop = (Shop) obj;
					if (shop != null) {
						String name = shop.getName();
						// A blank name adds no filter. Otherwise the untrimmed name is wrapped for
						// a contains match, so " ab" becomes "% ab%", and that value is bound in
						// both queries.
						if (name != null && !name.trim().equals("")) {
							hql.append(" and name like :name");
							sql.append(" and name like :name");
							params.put("name", new StringBuilder("%")
									.append(shop.getName()).append("%")
									.toString());
						}
					}
				}

				// Ordering goes only into the list query, and only when the inherited
				// isColumnOrder check accepts the pair. The count query needs no order.
				if (StringUtils.isNotEmpty(po.getOrderBy())
						&& StringUtils.isNotEmpty(po.getOrderMethod())
						&& isColumnOrder(po.getOrderBy(), po.getOrderMethod())) {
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

	public void saveOrUpdate(Shop vo) {
		hibernateTemplate.saveOrUpdate(vo);
	}

	@Override
	public void remove(Object vo) {
		if(vo instanceof Shop) {
			// The Shop is reloaded by id before deleting, so a Shop that carries only its id is
			// enough. Objects of other types are ignored.
			hibernateTemplate.delete(hibernateTemplate.get(Shop.class, ((Shop)vo).getId()));
		}
	}

	public void save(Shop vo) {
		hibernateTemplate.save(vo);
	}

	public List<Shop> getShopInfos() {
		String sql = "from Shop ";
		return hibernateTemplate.find(sql);
	}

}
