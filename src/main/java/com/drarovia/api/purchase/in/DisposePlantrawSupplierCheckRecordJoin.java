/*
 * Carries the input for settling a supplier check record. It holds the record id, the overall
 * result code, the checker's signature image and the per-item results, using the output detail
 * type for the items. The class only stores and returns these values.
 */
package com.drarovia.api.purchase.in;

import com.drarovia.api.purchase.out.PlantrawSupplierCheckRecordDetail;

import java.util.List;

public class DisposePlantrawSupplierCheckRecordJoin {

    /**
     * Boxed id, null when the caller omits it. The class does not require it.
     */
    private Long id;

    /**
     * 考察结果，见 PurchaseConformStatus
     */
    private Integer checkStatus;

    /**
     * 考察人签名
     */
    private String checkUserSignatureImg;

    /**
     * 各考察项目及其结果
     */
    private List<PlantrawSupplierCheckRecordDetail> plantrawSupplierCheckRecordDetails;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(Integer checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getCheckUserSignatureImg() {
        return checkUserSignatureImg;
    }

    public void setCheckUserSignatureImg(String checkUserSignatureImg) {
        this.checkUserSignatureImg = checkUserSignatureImg;
    }

    public List<PlantrawSupplierCheckRecordDetail> getPlantrawSupplierCheckRecordDetails() {
        return plantrawSupplierCheckRecordDetails;
    }

    public void setPlantrawSupplierCheckRecordDetails(List<PlantrawSupplierCheckRecordDetail> plantrawSupplierCheckRecordDetails) {
        this.plantrawSupplierCheckRecordDetails = plantrawSupplierCheckRecordDetails;
    }
}
