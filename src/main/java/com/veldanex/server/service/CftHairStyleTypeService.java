/*
 * Maintains HairStyleType records, which link to a parent through parTypeId. It saves types, finds
 * children by parent id, looks types up by id or name, deletes types by a list of ids, and creates
 * types for names not yet stored.
 */
package com.veldanex.server.service;

import com.veldanex.server.po.HairStyleType;

import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.stereotype.Service;

@Service("hairStyleTypeService")
public class CftHairStyleTypeService extends CftBaseService {
	/**
	 * 保存髪型类型
	 * @param type
	 */
	public void saveHairStyleType(HairStyleType type) {
		hibernateTemplate.saveOrUpdate(type);
	}
	
	/**
	 * 通过父ID获得下级髪型类型数组
	 * @return
	 */
	public HairStyleType[] getTypeArrayByParTypeId(String parTypeId){
		// Starts as an empty array, so a parent with no children yields length 0 rather than null.
		HairStyleType[] typeArray = new HairStyleType[]{};
		List<HairStyleType> list = hibernateTemplate.find("FROM HairStyleType WHERE parTypeId = ?", parTypeId);
		if(list != null && list.size() > 0){
			typeArray = new HairStyleType[list.size()];
			for(int i = 0; i < list.size(); i++){
				typeArray[i] = list.get(i);
			}
			return typeArray;
		}
		return typeArray;
	}

	/**
	 * 通过父ID获得下级髪型类型
	 * @return
	 */
	public List<HairStyleType> getHairStyleTypesByParId(String parId){
		return hibernateTemplate.find("FROM HairStyleType where parTypeId = ?", parId);
	}
	
	/**
	 * 通过ID获得类型
	 * @param id
	 * @return
	 */
	public HairStyleType getTypeById(String id) {
		return hibernateTemplate.get(HairStyleType.class, id);
	}
	
	/**
	 * 根据ID数组删除类型
	 * @param typeIdArray
	 */
	public void deleteTypeInArray(String[] typeIdArray) {
		// Runs a bulk HQL delete in its own opened session, with one placeholder per id. The array
		// must hold at least one id, because the clause always opens with a single ?.
		StringBuffer hql = new StringBuffer("delete from HairStyleType where id in (?");
		for(int i = 1; i < typeIdArray.length; i++){
			hql.append(",?");
		}
		hql.append(")");
		Session session = hibernateTemplate.getSessionFactory().openSession();
		Query query = session.createQuery(hql.toString());
		for(int i = 0; i < typeIdArray.length; i++){
			query.setString(i, typeIdArray[i]);
		}
		query.executeUpdate();
		session.close();
	}
	
	/**
	 * 通过类型名称获得类型
	 * @param typeName
	 * @return
	 */
	public HairStyleType getTypeByName(String typeName){
		String hql = "from HairStyleType where name = ?";
		List<HairStyleType> typeList = hibernateTemplate.find(hql, typeName);
		// Returns a type only when exactly one has this name; no match or several matches both
		// give null.
		if(typeList != null && typeList.size() == 1){
			return typeList.get(0);
		}
		return null;
	}
	
	/**
	 * 通过名称更新髪型类型
	 * @param styleNameArray
	 */
	public void saveTypeByName(String[] styleNameArray) {
		for(String styleName : styleNameArray){
			// Creates a type only when getTypeByName returns null. The name fills both of the
			// first two constructor arguments, with an empty string and 1 for the rest.
			if(getTypeByName(styleName) == null){
				saveHairStyleType(new HairStyleType(styleName,
						styleName,"", 1));
			}
		}
	}
}
