/*
 * Holds one batch split of a received raw-material record, linked by plantrawPutInfoId. It carries
 * the batch code, weight, a remark for that split, the delivery and expiration dates and a company
 * id. It implements Serializable rather than Parcelable, so inside PlantrawPutInfo's Parcel its
 * list elements travel through Java serialization.
 */
package com.drarovia.api.purchase.out;

import java.io.Serializable;
import java.math.BigDecimal;

public class PlantrawPutPiece implements Serializable {

    /**
     * Fixing the identifier means Java serialization does not compute one from the class's shape.
     */
    private static final long serialVersionUID = 1L;
    private Long id;
    private Long plantrawPutInfoId;
    /**
     * 批次
     */
    private String batchCode;
    /**
     * BigDecimal is itself Serializable, so the exact value and scale are kept when a piece is
     * serialized.
     */
    private BigDecimal weight;
    /**
     * 本批次分(子)备注
     */
    private String sortRemark;
    private Long companyId;
    /**
     * 采购送货日
     */
    private Long putDate;
    /**
     * 到货保质期
     */
    private Long expirationDate;

    public Long getId() {
        return id;
    }


    public void setId(Long id) {
        this.id = id;
    }


    public Long getPlantrawPutInfoId() {
        return plantrawPutInfoId;
    }


    public void setPlantrawPutInfoId(Long plantrawPutInfoId) {
        this.plantrawPutInfoId = plantrawPutInfoId;
    }


    public BigDecimal getWeight() {
        return weight;
    }


    public void setWeight(BigDecimal weight) {
        this.weight = weight;
    }


    public String getSortRemark() {
        return sortRemark;
    }


    public void setSortRemark(String sortRemark) {
        this.sortRemark = sortRemark;
    }


    public Long getCompanyId() {
        return companyId;
    }


    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    public Long getPutDate() {
        return putDate;
    }

    public void setPutDate(Long putDate) {
        this.putDate = putDate;
    }

    public Long getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(Long expirationDate) {
        this.expirationDate = expirationDate;
    }

    public static long getSerialVersionUid() {
        return serialVersionUID;
    }
}
