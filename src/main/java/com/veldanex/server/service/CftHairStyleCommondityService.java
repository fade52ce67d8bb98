/*
 * Stores and queries the link rows that join a HairStyle to Commondity entries, looking them up by
 * the hair style's id.
 */
package com.veldanex.server.service;

import com.veldanex.server.po.Commondity;
import com.veldanex.server.po.HairStyle;
import com.veldanex.server.po.HairStyleCommondity;

import java.util.List;

import org.springframework.stereotype.Service;

@Service("hairStyleCommondityService")
public class CftHairStyleCommondityService extends CftBaseService {
	public List<HairStyleCommondity> findByHairStyle(HairStyle hairStyle) {
		String hql = "from HairStyleCommondity where hairStyle.id = ?";
		return hibernateTemplate.find(hql, hairStyle.getId());
	}

	public List<Commondity> findCommondityByHairStyle(HairStyle hairStyle) {
		// Projects the linked Commondity of each link row instead of returning the link rows
		// themselves.
		String hql = "select a.commondity from HairStyleCommondity a where a.hairStyle.id = ?";
		return hibernateTemplate.find(hql, hairStyle.getId());
	}

	public void saveHairStyleCommondity(HairStyleCommondity hsc) {
		hibernateTemplate.saveOrUpdate(hsc);
	}

	public void deleteHairStyleCommondity(HairStyleCommondity hsc) {
		hibernateTemplate.delete(hsc);
	}

	public void deleteAllByHairStyle(HairStyle hairStyle) {
		// Loads every link row of this hair style through findByHairStyle and passes the whole
		// list to deleteAll.
		hibernateTemplate.deleteAll(this.findByHairStyle(hairStyle));
	}
}
