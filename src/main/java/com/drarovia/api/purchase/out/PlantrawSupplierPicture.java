/*
 * Holds one business-licence picture of a supplier as serializable data. It is linked to the
 * supplier by plantrawSupplierId and to a company by companyId, and all its methods are plain
 * getters and setters.
 */
package com.drarovia.api.purchase.out;

import java.io.Serializable;

public class PlantrawSupplierPicture implements Serializable{
	
	private Long id;

    /**
     * @属性描述   :供应商ID
     */
    private Long plantrawSupplierId;

    /**
     * @属性描述   :营业执照照片
     */
    private String certificateImg;

    private Long companyId;
    
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPlantrawSupplierId() {
        return plantrawSupplierId;
    }

    /**
     * Stored as given, null included; PlantrawSupplier holds no list of these and keeps only a
     * single licence image string.
     */
    public void setPlantrawSupplierId(Long plantrawSupplierId) {
        this.plantrawSupplierId = plantrawSupplierId;
    }

    public String getCertificateImg() {
        return certificateImg;
    }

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
