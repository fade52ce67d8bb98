/*
 * Manages dining areas (DiningPlace) through the inherited hibernateTemplate, including a display
 * order kept in idx. findDiningPlace lists places by idx; when the first listed place has no idx,
 * it numbers them all from 1 and saves them. getNewIdx gives the next number to use for a new
 * place.
 */
package com.veldanex.server.service;

import com.veldanex.server.po.DiningPlace;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

/**
 * 就餐区域管理
 */
@Service("diningPlaceService")
public class CftDiningPlaceService extends CftBaseService {

    public void saveDiningPlace(DiningPlace diningPlace) {
        hibernateTemplate.saveOrUpdate(diningPlace);
    }

    public void delete(DiningPlace diningPlace) {
        hibernateTemplate.delete(diningPlace);
    }

    public DiningPlace getDiningPlaceById(String id) {
        return hibernateTemplate.get(DiningPlace.class, id);
    }

    @SuppressWarnings("unchecked")
    public List<DiningPlace> findDiningPlace(Map<String, String> params) {
        String order = " order by idx";
        StringBuffer hql = new StringBuffer("from DiningPlace where 1=1");
        List<Object> values = new ArrayList<Object>();
        if (params != null && params.size() > 0) {
            String name = params.get("name");
            if (StringUtils.isNotEmpty(name)) {
                hql.append(" and name = ?");
                values.add(name);
            }
        }
        List<DiningPlace> list = (List<DiningPlace>) hibernateTemplate.find(hql.append(order).toString(), values.toArray());
        // 第一次没有数据，保存排序
        if (list.size() > 0 && list.get(0).getIdx() == null) {
            for (int i = 0; i < list.size(); i++) {
                DiningPlace dp = list.get(i);
                dp.setIdx(i + 1);
                saveDiningPlace(dp);
            }
            return list;
        } else {
            return list;
        }
    }

    @SuppressWarnings("unchecked")
    public List<DiningPlace> findCanUesDiningPlace() {
        // Returns each place at most once if it has at least one table whose status is '0'.
        String hql = "select distinct p from DiningPlace p,DiningTable t where p.id = t.diningPlace.id and t.status = '0'";
        return (List<DiningPlace>) hibernateTemplate.find(hql);
    }

    @SuppressWarnings("unchecked")
    public List<DiningPlace> findAllDiningPlace() {
        String hql = "from DiningPlace";
        return (List<DiningPlace>) hibernateTemplate.find(hql);
    }

    @SuppressWarnings("unchecked")
    public int getNewIdx() {
        List<Object> list = (List<Object>) hibernateTemplate.find("select max(idx) from DiningPlace where 1 = 1 ");

        // max(idx) is null when no place has an idx, which gives 1; otherwise the result is one
        // more than the largest, so 5 gives 6.
        return list.get(0) == null ? 1 : ((Integer) list.get(0)).intValue() + 1;
    }

    public void deleteAll() {
        String hql = "delete from DiningPlace";
        deleteByHql(hql);
    }
}
