package com.veldanex.server.service;

import com.veldanex.server.po.TempTable;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * Plain lookup and persistence for TempTable rows keyed by code; getByCode may return several rows
 * or none.
 */
@Service
public class TempTableService extends CftBaseService{
	
	public List<TempTable> getByCode(String code){
		List<TempTable> list=hibernateTemplate.find("from TempTable t where t.code=?", code);
		return list;
	}

	public void update(TempTable temp){
		hibernateTemplate.update(temp);
	}
	/**
	 * Inserts new rows or updates existing ones, whereas update expects the row to exist already.
	 */
	public void save(TempTable temp){
		hibernateTemplate.saveOrUpdate(temp);
	}

	protected Class getEntityClass() {
		return TempTable.class;
	}
}
