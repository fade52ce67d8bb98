/*
 * Manages CommondityUnit rows: listing live units, looking them up by name or id, saving them,
 * soft deletion that sets isDel to '1', and a hard delete limited to units that no Commondity
 * uses.
 */
package com.veldanex.server.service;

import com.veldanex.server.po.CommondityUnit;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class CommondityUnitService extends CftBaseService{
    public List<CommondityUnit> findAllUnit(){
    	// Returns only units whose isDel is exactly '0'; a null isDel is excluded as well.
    	String hql = "from CommondityUnit where isDel = '0'";
    	return hibernateTemplate.find(hql);
    }
    
    /**
     * Returns the first match when several units share the name, and null when none does.
     */
    public CommondityUnit getUnitByName(String name){
    	String hql = "from CommondityUnit where name = ?";
    	List<CommondityUnit> list = hibernateTemplate.find(hql, name);
    	if(list==null||list.size()==0){
    		return null;
    	}else{
    		return list.get(0);
    	}
    }
    
    public void saveOrUpdateCommondityUnit(CommondityUnit commUnit){
    	hibernateTemplate.saveOrUpdate(commUnit);
    }
    
    public void removeUnit(CommondityUnit unit){
    	unit.setIsDel("1");
    	hibernateTemplate.saveOrUpdate(unit);
    }
    
    /**
     * Each element is cast to CommondityUnit, so an element of any other type throws
     * ClassCastException after the earlier units have already been marked.
     */
    public void removeUnitArray(Object[] array){
    	for(Object unitObj:array){
    		CommondityUnit unit = (CommondityUnit)unitObj;
    		removeUnit(unit);
    	}
    }
    
    public CommondityUnit getById(String id){
		return hibernateTemplate.get(CommondityUnit.class, id);
	}
    
    public void deleteAll(){
		String hql = "delete from CommondityUnit cu where cu.id not in (select c.commondityUnit.id from Commondity c where c.commondityUnit is not null)";
		deleteByHql(hql);
	}
}
