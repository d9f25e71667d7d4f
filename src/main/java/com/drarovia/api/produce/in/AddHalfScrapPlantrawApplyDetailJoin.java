/*
 * Pairs an apply-form id with a list of scrap detail entries, so one call can attach several
 * entries to the same form.
 */
package com.drarovia.api.produce.in;

import com.drarovia.api.purchase.out.GetFifteenDaysHalfScrapEntityOut;

import java.io.Serializable;
import java.util.List;

public class AddHalfScrapPlantrawApplyDetailJoin implements Serializable {
    /**
     * 申领单表ID
     */
    private Long applyId;
    /**
     * 制丸报废完成实体参数
     */
    private List<GetFifteenDaysHalfScrapEntityOut> plantrawApplyDetails;

    public Long getApplyId() {
        return applyId;
    }

    public void setApplyId(Long applyId) {
        this.applyId = applyId;
    }

    public List<GetFifteenDaysHalfScrapEntityOut> getPlantrawApplyDetails() {
        return plantrawApplyDetails;
    }

    /**
     * The list is stored and returned by reference, not copied, so changes a caller makes to it
     * afterwards are seen through this object.
     */
    public void setPlantrawApplyDetails(List<GetFifteenDaysHalfScrapEntityOut> plantrawApplyDetails) {
        this.plantrawApplyDetails = plantrawApplyDetails;
    }
}
