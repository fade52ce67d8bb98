/*
 * Reads and writes purchase detail rows through the inherited hibernateTemplate, filtering by
 * purchase, depository or commodity. Lookups return detail entities, the distinct commodities the
 * details reference, or per-commodity quantity totals for details that have a depository. Deletion
 * works either on one detail loaded by its id or on every detail of a purchase in one bulk
 * statement.
 */
package com.veldanex.server.service;

import com.veldanex.server.po.Commondity;
import com.veldanex.server.po.PurchaseDetail;
import com.veldanex.server.po.PurchaseInfo;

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

@Service
public class CftPurchaseDetailService extends CftBaseService {
	
	@SuppressWarnings("unchecked")
	public List<PurchaseDetail> getDetailByPurchase(PurchaseInfo purchase, Map<String, String> queryMap) {
		// Only the purchase id is bound, so purchase must be non-null because its id fills the
		// single placeholder.
		StringBuffer hql = new StringBuffer(" from PurchaseDetail where purchaseInfo.id = ?");
		if (queryMap != null && queryMap.size() != 0) {
			String depositoryId = queryMap.get("depositoryId");
			// The depositoryId value itself is never bound. Its presence only restricts the result
			// to details assigned to some depository.
			if (StringUtils.isNotEmpty(depositoryId)) {
				hql.append(" and depositoryInfo is not null");
			}
		}
		return (List<PurchaseDetail>) hibernateTemplate.find(hql.toString(), purchase.getId());
	}
	
	@Override
	public void remove(Object vo) {
        if (vo == null || !(vo instanceof PurchaseDetail)){
            return;
        }
        // The instance loaded by id is the one deleted, not the object passed in, so the argument
        // only needs its id set.
        PurchaseDetail detail = hibernateTemplate.get(PurchaseDetail.class, ((PurchaseDetail) vo).getId());
        hibernateTemplate.delete(detail);
	}
	
	public void saveDetail(PurchaseDetail detail) {
		hibernateTemplate.saveOrUpdate(detail);
	}

	@SuppressWarnings("unchecked")
	public List<Commondity> getAllStockProd() {
		// Lists each commodity referenced by at least one detail once, whatever its purchase.
		return (List<Commondity>) hibernateTemplate.find("select distinct commondity from PurchaseDetail");
	}

	@SuppressWarnings("unchecked")
	public List<Commondity> getProdInPurchase(String purchaseId) {
		return (List<Commondity>) hibernateTemplate.find(" select distinct commondity from PurchaseDetail p where p.purchaseInfo.id = ?", purchaseId);
	}

	@SuppressWarnings("unchecked")
	public List<PurchaseDetail> getPurchaseByDepository(String depositoryId) {
		return (List<PurchaseDetail>) hibernateTemplate.find(" from PurchaseDetail where depositoryInfo.id = ?", depositoryId);
	}

	public void deleteDetailByInfoId(final String infoId) {
		hibernateTemplate.execute(new HibernateCallback<Object>() {
			@Override
			public Object doInHibernate(Session session) throws HibernateException,
					SQLException {
				// A bulk HQL delete removes the rows directly, without loading each detail as an
				// entity.
				String hql = "delete PurchaseDetail where purchaseInfo.id = ?";
				Query query = session.createQuery(hql);
				query.setParameter(0, infoId);
				query.executeUpdate();
				session.close();
				return null;
			}
		});
	}

	@SuppressWarnings("unchecked")
	public List<Object[]> findCommCountHaveStock(Map<String, String> queryMap) {
		// Each row is an Object[] of commodity id and the summed commCount over details that have
		// a depository.
		StringBuffer hql = new StringBuffer("select commondity.id, sum(commCount) from PurchaseDetail where depositoryInfo is not null");
		List<Object> params = new ArrayList<Object>();
		if (queryMap != null) {
			String commName = queryMap.get("commName");
	        if (StringUtils.isNotEmpty(commName)) {
	        	hql.append(" and commondity.name like ?");
	        	// Wrapped in % so the name matches anywhere, e.g. "tea" matches "green tea 500g".
	        	params.add("%" + commName + "%");
	        }
			String commType = queryMap.get("commType");
	        if (StringUtils.isNotEmpty(commType)) {
	        	hql.append(" and commondity.commondityType.id = ?");
	        	params.add(commType);
	        }
		}
		// params grows in the same order as the placeholders are appended, so the array passed
		// here lines up by position.
		hql.append(" group by commondity.id");
		return (List<Object[]>) hibernateTemplate.find(hql.toString(), params.toArray());
	}

}
