/*
 * Reads and writes HairStyle entities. It looks them up by id, counts and pages them by a set of
 * hair style type ids, searches them by a parameter map, saves and deletes them, and recomputes a
 * style's price from its linked commodities. Queries over a variable-length id list build one
 * positional placeholder per id, so the placeholders and bound values line up.
 */
package com.veldanex.server.service;

import com.veldanex.server.po.Commondity;
import com.veldanex.server.po.HairStyle;
import com.veldanex.server.po.HairStyleCommondity;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.stereotype.Service;

@Service("hairStyleService")
public class CftHairStyleService extends CftBaseService {

	public HairStyle getHairStyleById(String id) {
		return hibernateTemplate.get(HairStyle.class, id);
	}

	/**
	 * 通过髪型类型ID数组获得该类型下的髪型总数
	 * 
	 * @param idArray
	 * @return
	 */
	public int getHairStyleCountByTypeId(String[] idArray) {
		StringBuffer hql = new StringBuffer(
				"select count(id) from HairStyle where 1=1 ");
		// With no ids, the empty array binds nothing and the count covers all hair styles.
		Object[] values = new Object[0];
		if (idArray != null && idArray.length > 0) {
			// Adds one ? per id. For three ids the clause becomes "in (?,?,?)".
			hql.append(" and hairStyleType.id in (?");
			for (int i = 1; i < idArray.length; i++) {
				hql.append(",?");
			}
			hql.append(")");
			values = idArray;
		}
		// The count comes back as a single-row result and is parsed through toString. For example,
		// a count of 5 becomes the int 5.
		return Integer.parseInt(hibernateTemplate.find(hql.toString(), values).get(0)
				.toString());
	}

	/**
	 * 通过查询条件查询髪型
	 * 
	 * @param params
	 * @return
	 */
	public List<HairStyle> getListByParams(Map<String, String> params) {
		StringBuffer hql = new StringBuffer("from HairStyle where 1=1");
		List<Object> values = new ArrayList<Object>();
		// Each non-empty key adds one condition and one value in the same order. The no and name
		// keys match as substrings, so "A1" is bound as "%A1%".
		if (params != null && params.size() > 0) {
			String no = params.get("no");
			if (StringUtils.isNotEmpty(no)) {
				hql.append(" and no like ?");
				values.add("%" + no + "%");
			}
			String name = params.get("name");
			if (StringUtils.isNotEmpty(name)) {
				hql.append(" and name like ?");
				values.add("%" + name + "%");
			}
			String typeId = params.get("typeId");
			if (StringUtils.isNotEmpty(typeId)) {
				hql.append(" and hairStyleType.id = ?");
				values.add(typeId);
			}
			String startPrice = params.get("startPrice");
			String endPrice = params.get("endPrice");
			// The price range applies only when both bounds are given, and both ends are
			// inclusive. Non-numeric text makes the BigDecimal constructor throw
			// NumberFormatException.
			if (StringUtils.isNotEmpty(startPrice)
					&& StringUtils.isNotEmpty(endPrice)) {
				hql.append(" and price >= ? and price <= ?");
				values.add(new BigDecimal(startPrice));
				values.add(new BigDecimal(endPrice));
			}
		}
		return hibernateTemplate.find(hql.toString(), values.toArray());
	}

	/**
	 * 保存髪型
	 * 
	 * @param hairStyle
	 */
	public void saveHairStyle(HairStyle hairStyle) {
		hibernateTemplate.saveOrUpdate(hairStyle);
	}

	/**
	 * 删除髪型
	 * 
	 * @param hairStyle
	 */
	public void deleteHairStyle(HairStyle hairStyle) {
		hibernateTemplate.delete(hairStyle);
	}

	public void reCalculatePrice(HairStyle hairStyle,
			List<HairStyleCommondity> hscList) {
		BigDecimal price = new BigDecimal("0");
		// The price is the sum of unit price times count over all links. For example, 20×2 + 15×1
		// = 55, and an empty list gives 0. The style is saved with that price.
		for (HairStyleCommondity hsc : hscList) {
			Commondity comm = hsc.getCommondity();
			price = price.add(comm.getPrice().multiply(
					new BigDecimal(hsc.getCount())));
		}
		hairStyle.setPrice(price);
		this.saveHairStyle(hairStyle);
	}
	
	public List<HairStyle> findPagerResultByMobile(final String[] idArray, 
			final int pageIndex, final int pageSize) {
		return hibernateTemplate.executeFind(new HibernateCallback<List<HairStyle>>() {

			StringBuffer hql = new StringBuffer(
					"from HairStyle c where 1=1 ");
			// pageIndex is 1-based, so page 3 with pageSize 10 skips 20 rows.
			int firstResult = (pageIndex - 1) * pageSize;

			@Override
			public List<HairStyle> doInHibernate(Session session)
					throws HibernateException, SQLException {
				if (idArray != null && idArray.length > 0) {
					hql.append(" and hairStyleType.id in (?");
					for (int i = 1; i < idArray.length; i++) {
						hql.append(",?");
					}
					hql.append(")");
				}
				Query q = session.createQuery(hql.toString());
				// An empty array adds no clause and binds nothing, so every style is paged.
				if (idArray != null) {
					for (int i = 0; i < idArray.length; i++) {
						q.setString(i, idArray[i]);
					}
				}
				q.setFirstResult(firstResult);
				q.setMaxResults(pageSize);
				return q.list();
			}
		});
	}
}
