/*
 * Reads and writes BaseStation records through the inherited hibernateTemplate. The lookup methods
 * fill a filter map and pass it to findAll, which turns each non-empty filter into an HQL
 * condition with a positional parameter.
 */
package com.veldanex.server.service;

import com.veldanex.server.po.BaseStation;
import com.veldanex.server.util.CftConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class CftBaseStationService extends CftBaseService {

    /**
     * Integer.parseInt throws NumberFormatException when id is null or not numeric.
     */
    public BaseStation getById(String id) {
        return hibernateTemplate.get(BaseStation.class, Integer.parseInt(id));
    }

    public List<BaseStation> findAll(Map<String, String> param) {

        // Starting with "1=1" lets each filter add its clause with " and". With no non-empty
        // filters, every row is returned.
        StringBuffer hql = new StringBuffer("from BaseStation where 1=1");
        List<Object> values = new ArrayList<Object>();

        String status = param.get("status");
        if (StringUtils.isNotEmpty(status)) {
            hql.append(" and status = ?");
            values.add(status);
        }

        String comCode = param.get("comCode");
        if (StringUtils.isNotEmpty(comCode)) {
            hql.append(" and comCode = ?");
            values.add(comCode);
        }

        // The values list is filled in the same order as the placeholders it binds to.
        return hibernateTemplate.find(hql.toString(), values.toArray());
    }

    public List<BaseStation> findAllNormalStation() {

        Map<String, String> param = new HashMap<String, String>();

        param.put("status", CftConstants.COMMON_STATUS_NORMAL);

        return findAll(param);
    }

    /**
     * An empty or null comCode skips that filter, so this returns every normal station.
     */
    public List<BaseStation> finalByComNo(String comCode) {
        Map<String, String> param = new HashMap<String, String>();

        param.put("status", CftConstants.COMMON_STATUS_NORMAL);
        param.put("comCode", comCode);

        return findAll(param);
    }

    public void saveOrUpdate(BaseStation baseStation) {
        hibernateTemplate.saveOrUpdate(baseStation);
    }

    public void delete(BaseStation baseStation) {
        hibernateTemplate.delete(baseStation);
    }
}
