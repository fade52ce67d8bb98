/*
 * Reads and saves ABBCustomer records, looked up by the id of the customer they are linked to.
 */
package com.veldanex.server.service;

import com.veldanex.server.po.ABBCustomer;

import java.util.List;

import org.springframework.stereotype.Service;

@Service("abbCustomerService")
public class CftABBCustomerService extends CftBaseService {
    public ABBCustomer getByCustomerId(String id){
        String hql = "from ABBCustomer a where a.customer.id = ?";
        List<ABBCustomer> list = hibernateTemplate.find(hql, id);
        // Returns null for an empty or null result. If several records match, the first is
        // returned.
        return list == null || list.size() == 0 ? null :list.get(0);        
    }
    
    public void save(ABBCustomer abbCustomer){
        hibernateTemplate.saveOrUpdate(abbCustomer);
    }
}
