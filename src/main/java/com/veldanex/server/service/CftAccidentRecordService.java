/*
 * Saves and removes accident records and their images, and lists records for a car and images for
 * a record.
 */
package com.veldanex.server.service;

import com.veldanex.server.po.AccidentRecord;
import com.veldanex.server.po.AccidentRecordImage;
import com.veldanex.server.po.Car;

import java.util.List;

import org.springframework.stereotype.Service;

@Service("accidentRecordService")
public class CftAccidentRecordService extends CftBaseService {
    public void save(AccidentRecord record) {
        hibernateTemplate.saveOrUpdate(record);
    }
    
    public void saveImage(AccidentRecordImage image) {
        hibernateTemplate.saveOrUpdate(image);
    }
    
    /**
     * Only the record itself is deleted here. Its images are separate entities and are removed
     * through delImage.
     */
    public void remove(AccidentRecord accidentRecord) {
        hibernateTemplate.delete(accidentRecord);
    }
    
    public List<AccidentRecordImage> findImagesByAccidentRecord(AccidentRecord accidentRecord){
        String hql = "from AccidentRecordImage where accidentRecord.id = '" + accidentRecord.getId() + "'";
        return hibernateTemplate.find(hql);
    }
    
    /**
     * Images are matched by their stored picture path, not by id.
     */
    public void delImage(String path) {
        List<AccidentRecordImage> imageList = hibernateTemplate.find("from AccidentRecordImage where picPath = ?", path);
        // Does nothing when no image has that path. If several share it, only the first found is
        // deleted.
        if(imageList != null && imageList.size() > 0) {
            hibernateTemplate.delete(imageList.get(0));
        }
    }
    
    public List<AccidentRecord> findByCar(Car car){
        String hql = "from AccidentRecord where car.id = '" + car.getId() + "'";
        return hibernateTemplate.find(hql);
    }
}
