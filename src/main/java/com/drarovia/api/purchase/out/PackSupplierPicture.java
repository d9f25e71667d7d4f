/*
 * Links one certificate image to a packaging supplier and a company through plain id fields, each
 * stored and returned as given.
 */
package com.drarovia.api.purchase.out;

import java.io.Serializable;

/**
 * 包材供应商证书
 */
public class PackSupplierPicture implements Serializable {

	/**
     * 证书ID
     */
    private Long id;

    /**
     * 所属供应商ID
     */
    private Long packSupplierId;

    /**
     * 证书图片
     */
    private String certificateImg;
    
    /**
     * 关联的公司
     */
    private Long companyId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPackSupplierId() {
        return packSupplierId;
    }

    /**
     * Holds only the supplier's id; this class neither loads nor checks the matching PackSupplier.
     */
    public void setPackSupplierId(Long packSupplierId) {
        this.packSupplierId = packSupplierId;
    }

    public String getCertificateImg() {
        return certificateImg;
    }

    /**
     * The image is held as a String, and this class does not read or check its content.
     */
    public void setCertificateImg(String certificateImg) {
        this.certificateImg = certificateImg;
    }

	public Long getCompanyId() {
		return companyId;
	}

	public void setCompanyId(Long companyId) {
		this.companyId = companyId;
	}   
   
}
