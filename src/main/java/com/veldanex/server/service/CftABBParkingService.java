/*
 * Saves and lists ABBParking records and reports the highest seq value stored.
 */
package com.veldanex.server.service;

import com.veldanex.server.po.ABBParking;

import java.util.List;

import org.springframework.stereotype.Service;

@Service("abbParkingService")
public class CftABBParkingService extends CftBaseService {
    public void save(ABBParking abbParking) {
        hibernateTemplate.saveOrUpdate(abbParking);
    }
    
    public List<ABBParking> findAll(){
        String hql = "from ABBParking";
        return hibernateTemplate.find(hql);
    }
    
    public int getMaxSeq(){
        List<Object> list = hibernateTemplate.find("select max(seq) from ABBParking where 1 = 1 ");
        // max(seq) is null on an empty table, so this yields 1. Otherwise it returns the current
        // maximum unchanged, e.g. seqs 3 and 7 give 7.
        return list.get(0) == null ? 1 : (Integer)list.get(0);
    }
    
}
