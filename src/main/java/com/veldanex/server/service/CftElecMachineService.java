/*
 * Looks up, saves and deletes ElecMachine records through the inherited Hibernate template.
 * findAll assembles an HQL query from whichever filters are present in a string map, and the other
 * finders fill that map with fixed keys and delegate to it.
 */
package com.veldanex.server.service;

import com.veldanex.server.po.ElecMachine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class CftElecMachineService extends CftBaseService {
	
	@SuppressWarnings("unchecked")
	public List<ElecMachine> findAll(Map<String, String> param) {
		// The "1=1" lets every filter below append " and ..." without checking whether it is
		// first, so an empty map returns every ElecMachine.
		StringBuffer hql = new StringBuffer("from ElecMachine where 1=1");
		List<Object> values = new ArrayList<>();
		
		String type = param.get("type");
		if (StringUtils.isNotEmpty(type)) {
			hql.append(" and type = ?");
			values.add(type);
		}
		
		String code = param.get("code");
		if (StringUtils.isNotEmpty(code)) {
			hql.append(" and code = ?");
			values.add(code);
		}
		
		String status = param.get("status");
		if (StringUtils.isNotEmpty(status)) {
			hql.append(" and status = ?");
			values.add(status);
		}
		
		String baseStationId = param.get("baseStationId");
		if (StringUtils.isNotEmpty(baseStationId)) {
			// The station id is trimmed, parsed and inlined rather than bound, so a value like
			// "abc" throws NumberFormatException before any query runs.
			hql.append(new StringBuilder(" and station is not null and station.id = ").append(Long.parseLong(baseStationId.trim())).toString());
		}
		
		// Bound values match the "?" markers because both were appended in the same order: type,
		// code, status.
		return this.hibernateTemplate.find(hql.toString(), values.toArray());
	}
	
	/**
	 * Return all {@link ElecMachine} which has binded with stationId
	 * 
	 * @param stationId
	 */
	@SuppressWarnings("unchecked")
	public List<ElecMachine> findByBaseStationId(int stationId) {
		Map<String, String> params = new HashMap<>();
		params.put("baseStationId", String.valueOf(stationId));
		return findAll(params);
	}
	
	/**
	 * Return all ElecMachine whose type is 1(电采包) & status is 1(开启)
	 */
	@SuppressWarnings("unchecked")
	public List<ElecMachine> findAllDiancaibao() {
		Map<String, String> params = new HashMap<>();
		params.put("type", "1");
		params.put("status", "1");
		return findAll(params);
	}
	
	public ElecMachine findByTypeAndCode(String type, String code){
		Map<String, String> params = new HashMap<>();
		params.put("type", type);
		params.put("code", code);
		List<ElecMachine> list = findAll(params);
		// Without an ORDER BY, the row returned when several match is not fixed by this query;
		// null means none matched.
		if(list != null && list.size() > 0){
			return list.get(0);
		}
		return null;
	}
	
	public void save(ElecMachine machine) {
		this.hibernateTemplate.saveOrUpdate(machine);
	}
	
	public void delete(ElecMachine elecMachine){
		hibernateTemplate.delete(elecMachine);
	}
	
}
