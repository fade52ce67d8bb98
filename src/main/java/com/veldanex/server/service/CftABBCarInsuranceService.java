/*
 * Works out and stores two insurance quotes for a car, type "1" and type "2", from the car's
 * price. saveInsurance is the entry point: only when the car has no quotes yet does it call
 * saveIns1 and then saveIns2. Each of these derives line items from the price, sums them into a
 * business total, adds two fixed amounts to get the overall total, and saves one ABBCarInsurance.
 * All amounts are stored as two-decimal strings. getIns reads a stored quote back by type, and all
 * persistence goes through the inherited hibernateTemplate.
 */
package com.veldanex.server.service;

import com.veldanex.server.po.ABBCarInsurance;
import com.veldanex.server.po.Car;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import org.springframework.stereotype.Service;

@Service("abbCarInsuranceService")
public class CftABBCarInsuranceService extends CftBaseService {
    public void save(ABBCarInsurance carInsurance) {
        hibernateTemplate.saveOrUpdate(carInsurance);
    }
    
    public List<ABBCarInsurance> findAll(){
        String hql = "from ABBCarInsurance ";
        return hibernateTemplate.find(hql);
    }
    
    public void saveInsurance(Car car){
        // The check covers quotes of either type for this car.
        List<ABBCarInsurance> list = hibernateTemplate.find(" from ABBCarInsurance where car.id = '" + car.getId() +"'");
        // If any quote exists nothing is written, so repeat calls add no duplicates and existing
        // quotes are never recalculated.
        if(list.size() == 0){
            saveIns1(car);
            saveIns2(car);
        }
    }

    /**
     * 保存保险1
     */
    private void saveIns1(Car car) {
        ABBCarInsurance ins = new ABBCarInsurance();
        
        ins.setType("1");
        ins.setCar(car);
        
        BigDecimal price = new BigDecimal(car.getPrice());
        
        BigDecimal sanze = new BigDecimal(665);
        // The lower bound is inclusive and the upper exclusive: 99999 keeps 665, 100000 and 199999
        // give 954, and 200000 or more gives 1182.
        if(price.compareTo(new BigDecimal(100000)) != -1 
                && price.compareTo(new BigDecimal(200000)) == -1 ){
            sanze = new BigDecimal(954);
        }else if(price.compareTo(new BigDecimal(200000)) != -1){
            sanze = new BigDecimal(1182);
        }
        ins.setSz(formatBigDecimal(sanze));
        
        // For price 150000 this is 150000 × 0.0141 + 593 = 2708. Only the stored string is
        // rounded; later sums use the unrounded value.
        BigDecimal chesun = (price.multiply(new BigDecimal(0.0141)).add(new BigDecimal(593)));
        ins.setCs(formatBigDecimal(chesun));
        
        BigDecimal renyuan = new BigDecimal("144");
        ins.setRy(formatBigDecimal(renyuan));
        
        BigDecimal daoqiang = (price.multiply(new BigDecimal(0.0042))
                .add(new BigDecimal(120)));
        ins.setDq(formatBigDecimal(daoqiang));
        
        BigDecimal boli = price.multiply(new BigDecimal(0.0019));
        ins.setBl(formatBigDecimal(boli));
        
        // Fifteen percent of chesun, sanze and renyuan. For price 150000 that is (2708 + 954 +
        // 144) × 0.15 = 570.9.
        BigDecimal bujimianpei = (chesun.add(sanze).add(renyuan).multiply(new BigDecimal(0.15)));
        ins.setBjmp(formatBigDecimal(bujimianpei));
        
        BigDecimal zhidingzhuanxiu = chesun.multiply(new BigDecimal(0.2));
        ins.setZdzx(formatBigDecimal(zhidingzhuanxiu));
        
        // The business total leaves out jiaoqiang and chechuan, which are added only to the
        // overall total below.
        BigDecimal shangyeheji = sanze.add(chesun).add(renyuan).add(daoqiang).add(boli).add(bujimianpei).add(zhidingzhuanxiu);
        ins.setBizTotal(formatBigDecimal(shangyeheji));
        
        BigDecimal jiaoqiang = new BigDecimal("950");
        ins.setJq(formatBigDecimal(jiaoqiang));
        
        BigDecimal chechuan = new BigDecimal("320");
        ins.setCc(formatBigDecimal(chechuan));
        
        BigDecimal sum = shangyeheji.add(jiaoqiang).add(chechuan);
        ins.setTotal(formatBigDecimal(sum));
        
        save(ins);
    }
    
    /**
     * Uses the same pattern as saveIns1, but sanze is fixed whatever the price, the chesun and
     * daoqiang formulas differ, and the two fixed amounts differ.
     */
    private void saveIns2(Car car) {
        ABBCarInsurance ins = new ABBCarInsurance();
        
        ins.setType("2");
        ins.setCar(car);
        
        BigDecimal price = new BigDecimal(car.getPrice());
        BigDecimal sanze = new BigDecimal(665);
        ins.setSz(formatBigDecimal(sanze));
        
        BigDecimal chesun = (price.multiply(new BigDecimal(0.0134)).add(new BigDecimal(564)));
        ins.setCs(formatBigDecimal(chesun));
        
        BigDecimal renyuan = new BigDecimal("144");
        ins.setRy(formatBigDecimal(renyuan));
        
        // The price is scaled by 0.934 before the rate. For price 100000: 100000 × 0.934 × 0.0042
        // + 120 = 512.28.
        BigDecimal daoqiang = (price.multiply(new BigDecimal(0.934)).multiply(new BigDecimal(0.0042))
                .add(new BigDecimal(120)));
        ins.setDq(formatBigDecimal(daoqiang));
        
        BigDecimal boli = price.multiply(new BigDecimal(0.0019));
        ins.setBl(formatBigDecimal(boli));
        
        BigDecimal bujimianpei = (chesun.add(sanze).add(renyuan).multiply(new BigDecimal(0.15)));
        ins.setBjmp(formatBigDecimal(bujimianpei));
        
        BigDecimal zhidingzhuanxiu = chesun.multiply(new BigDecimal(0.2));
        ins.setZdzx(formatBigDecimal(zhidingzhuanxiu));
        
        BigDecimal shangyeheji = sanze.add(chesun).add(renyuan).add(daoqiang).add(boli).add(bujimianpei).add(zhidingzhuanxiu);
        ins.setBizTotal(formatBigDecimal(shangyeheji));
        
        BigDecimal jiaoqiang = new BigDecimal("855");
        ins.setJq(formatBigDecimal(jiaoqiang));
        
        BigDecimal chechuan = new BigDecimal("480");
        ins.setCc(formatBigDecimal(chechuan));
        
        BigDecimal sum = shangyeheji.add(jiaoqiang).add(chechuan);
        ins.setTotal(formatBigDecimal(sum));
        
        save(ins);
    }

    /**
     * 保留两位小数
     */
    private String formatBigDecimal(BigDecimal decimal){
        // Every caller in this class passes a computed value, so this branch only guards direct
        // misuse.
        if(decimal == null){
            return "0.00";
        }
        // HALF_UP rounds a trailing five away from zero, so 570.905 becomes "570.91".
        return decimal.setScale(2, RoundingMode.HALF_UP).toString();
    }
    
    public ABBCarInsurance getIns(Car car, String type){
        // Returns the first match, with no ordering given, or null when the car has no quote of
        // that type.
        List<ABBCarInsurance> list = hibernateTemplate.find(" from ABBCarInsurance where type = ? and car.id = ?", new Object[] { type, car.getId() });
        return list.size() > 0 ? list.get(0) : null;
    }
}
