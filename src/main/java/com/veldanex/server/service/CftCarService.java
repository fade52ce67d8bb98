/*
 * Saves, deletes and lists Car entities, listing a customer's cars by matching the customer's id.
 */
package com.veldanex.server.service;

import com.veldanex.server.po.Car;
import com.veldanex.server.po.Customer;

import java.util.List;

import org.springframework.stereotype.Service;

@Service("carService")
public class CftCarService extends CftBaseService{
    public void saveOrUpdate(Car car) {
        hibernateTemplate.saveOrUpdate(car);
    }
    
    public void remove(Car car) {
        hibernateTemplate.delete(car);
    }
    
    public List<Car>  findByCustomer(Customer customer){
        // The id is placed straight into the query text. The result is empty when the customer
        // owns no cars.
        String hql = "from Car where customer.id = '" + customer.getId() + "'";
        return hibernateTemplate.find(hql);
    }
}
