/*
 * Serializable link between one product detail and one image, stored as the detail id and an image
 * string along with its own id and company. It does not override equals, so RecordProductDetail's
 * equality over picture lists compares these objects by identity.
 */
package com.drarovia.api.sale.out;

import java.io.Serializable;

public class RecordProductDetailPicture implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;

    private Long recordProductDetailId;

    /**
     * Image reference kept as a plain string; its format is not checked here.
     */
    private String recordProductDetailImg;

    private Long companyId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getRecordProductDetailId() {
        return recordProductDetailId;
    }

    public void setRecordProductDetailId(Long recordProductDetailId) {
        this.recordProductDetailId = recordProductDetailId;
    }

    public String getRecordProductDetailImg() {
        return recordProductDetailImg;
    }

    public void setRecordProductDetailImg(String recordProductDetailImg) {
        this.recordProductDetailImg = recordProductDetailImg;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    /**
     * Returns 1L, the same value as serialVersionUID.
     */
    public static long getSerialVersionUid() {
        return 1L;
    }
}
