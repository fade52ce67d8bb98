/*
 * Handles the line items of a dining sale (DiningSaleDetail): lookups by sale, by status and by
 * commodity, plus quantity, staff and remark edits. It also handles returning and re-adding
 * dishes. Returning marks an item DINING_SALE_DETAIL_STATUS_RETURN, and re-adding moves a returned
 * item to DINING_SALE_DETAIL_STATUS_ORDER. Both save each item through saveDiningSaleDetail.
 */
package com.veldanex.server.service;

import com.veldanex.server.po.DiningSaleDetail;
import com.veldanex.server.po.StaffInfo;
import com.veldanex.server.util.CftConstants;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 就餐商品详情管理
 * </p>
 * 
 */
@Service("diningSaleDetailService")
public class CftDiningSaleDetailService extends CftBaseService {
    public void saveDiningSaleDetail(DiningSaleDetail diningSaleDetail) {
        hibernateTemplate.saveOrUpdate(diningSaleDetail);
    }

    public void deleteDiningSaleDetail(DiningSaleDetail diningSaleDetail) {
        hibernateTemplate.delete(diningSaleDetail);
    }

    public DiningSaleDetail getDiningSaleDetailById(String id) {
        return hibernateTemplate.get(DiningSaleDetail.class, id);
    }

    @SuppressWarnings("unchecked")
    public List<DiningSaleDetail> getSaleDetailListBySaleId(String saleId) {
        String hql = "from DiningSaleDetail t where t.dindingSale.id = ?";
        return (List<DiningSaleDetail>) hibernateTemplate.find(hql, saleId);
    }

    @SuppressWarnings("unchecked")
    public List<DiningSaleDetail> getSaleDetailListBySaleIdAndStatus(String saleId, String... statusArray) {
        StringBuffer hql = new StringBuffer("from DiningSaleDetail t where t.dindingSale.id = ? and status in (");
        List<Object> values = new ArrayList<Object>();
        values.add(saleId);
        for (int i = 0; i < statusArray.length; i++) {
            if (i != 0) {
                hql.append(",");
            }
            hql.append("?");
            values.add(statusArray[i]);
        }

        hql.append(")");
        return (List<DiningSaleDetail>) hibernateTemplate.find(hql.toString(), values.toArray());
    }

    /**
     * saleId is used as the detail's own id. buyNum is skipped only when null, so an empty string
     * is stored, while an empty staffId or remark leaves the old value. A staffId that is not
     * found sets the staff to null, because get returns null for a missing row.
     */
    public void updateParamBySaleId(String saleId, String buyNum, String staffId, String remark) {
        DiningSaleDetail diningSaleDetail = getDiningSaleDetailById(saleId);
        if (diningSaleDetail != null) {
            if (buyNum != null) {
                diningSaleDetail.setNum(buyNum);
            }
            if (StringUtils.isNotEmpty(staffId)) {
                StaffInfo staffInfo = hibernateTemplate.get(StaffInfo.class, staffId);
                diningSaleDetail.setStaffInfo(staffInfo);
            }
            if (StringUtils.isNotEmpty(remark)) {
                diningSaleDetail.setRemark(remark);
            }
            saveDiningSaleDetail(diningSaleDetail);
        }
    }

    /**
     * Each id is handled on its own: missing items and those already returned are skipped, and the
     * remark is replaced only when it is non-empty.
     */
    public void returnDish(String[] saleIdArray, String remark) {
        for (String saleId : saleIdArray) {
            DiningSaleDetail diningSaleDetail = getDiningSaleDetailById(saleId);
            if (diningSaleDetail != null && !diningSaleDetail.getStatus().equals(CftConstants.DINING_SALE_DETAIL_STATUS_RETURN)) {
                diningSaleDetail.setStatus(CftConstants.DINING_SALE_DETAIL_STATUS_RETURN);
                if (StringUtils.isNotEmpty(remark)) {
                    diningSaleDetail.setRemark(remark);
                }
                saveDiningSaleDetail(diningSaleDetail);
            }
        }
    }

    /**
     * Only a returned item can be re-added, and its remark is cleared to the empty string.
     */
    public void reAddDish(String saleId) {
        DiningSaleDetail diningSaleDetail = getDiningSaleDetailById(saleId);
        if (diningSaleDetail != null && diningSaleDetail.getStatus().equals(CftConstants.DINING_SALE_DETAIL_STATUS_RETURN)) {
            diningSaleDetail.setStatus(CftConstants.DINING_SALE_DETAIL_STATUS_ORDER);
            diningSaleDetail.setRemark("");
            saveDiningSaleDetail(diningSaleDetail);
        }
    }

    @SuppressWarnings("unchecked")
    public DiningSaleDetail findSaleDetailBySaleIdAndCommId(String diningSaleid, String commId) {
        String hql = "from DiningSaleDetail where dindingSale.id = ? and commondity.id = ?";
        List<DiningSaleDetail> detailList = (List<DiningSaleDetail>) hibernateTemplate.find(hql, new Object[] { diningSaleid, commId });
        if (detailList != null && detailList.size() != 0) {
            return detailList.get(0);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public List<Object[]> findAllCommondityBySaleId(String saleId) {
        // Each row is [Commondity entity, num] for one item of the sale.
        String hql = "select t.commondity, t.num from DiningSaleDetail t where t.dindingSale.id = ?";
        return (List<Object[]>) hibernateTemplate.find(hql, saleId);
    }

    public void deleteAll() {
        String hql = "delete from DiningSaleDetail";
        deleteByHql(hql);
    }

    public void initColumnData() {
        // The bulk update sets printedNum to 0 only where it is null, so existing counts are kept
        // and repeat runs change nothing more.
        hibernateTemplate.bulkUpdate("update DiningSaleDetail set printedNum = 0 where printedNum is null");
    }
}
