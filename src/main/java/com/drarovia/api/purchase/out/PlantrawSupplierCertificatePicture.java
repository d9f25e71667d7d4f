/*
 * Holds one picture of a supplier certificate as serializable data: the image reference, the id of
 * the certificate it belongs to and the owning company id. It has only plain getters and setters
 * and no derived fields.
 */
package com.drarovia.api.purchase.out;

import java.io.Serializable;

public class PlantrawSupplierCertificatePicture implements Serializable{
	
	private Long id;

    /**
     * @属性描述   :证书ID
     */
    private Long plantrawSupplierCertificateId;

    /**
     * @属性描述   :证书照片
     */
    private String certificateImg;

    private Long companyId;
    
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPlantrawSupplierCertificateId() {
        return plantrawSupplierCertificateId;
    }

    /**
     * No check is made that the id matches an existing certificate; the value is stored as given,
     * null included.
     */
    public void setPlantrawSupplierCertificateId(Long plantrawSupplierCertificateId) {
        this.plantrawSupplierCertificateId = plantrawSupplierCertificateId;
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
