/*
 * Holds one certificate of a supplier as serializable data: its name, validity date, PDF reference
 * and owning company, plus the pictures of the certificate. It links upward to the supplier by
 * plantrawSupplierId. It links downward through a list of PlantrawSupplierCertificatePicture
 * objects, and each of those points back by its own certificate id.
 */
package com.drarovia.api.purchase.out;

import java.io.Serializable;
import java.util.List;

public class PlantrawSupplierCertificate implements Serializable{
	
	private Long id;

    /**
     * @属性描述   :供应商ID
     */
    private Long plantrawSupplierId;

    /**
     * @属性描述   :证书名称
     */
    private String certificateName;

    /**
     * @属性描述   :证书有效期
     */
    private Long certificateValidDate;

    /**
     * @属性描述   :证书PDF
     */
    private String certificatePdf;

    private Long companyId;
    
    /**
     * Pictures of this certificate; the setter stores the caller's list reference directly, so
     * later changes to that list show through the getter.
     */
    private List<PlantrawSupplierCertificatePicture> plantrawSupplierCertificatePictures;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPlantrawSupplierId() {
        return plantrawSupplierId;
    }

    public void setPlantrawSupplierId(Long plantrawSupplierId) {
        this.plantrawSupplierId = plantrawSupplierId;
    }

    public String getCertificateName() {
        return certificateName;
    }

    public void setCertificateName(String certificateName) {
        this.certificateName = certificateName;
    }

    /**
     * Returns the validity as a Long that may be null; nothing here converts or checks the date.
     */
    public Long getCertificateValidDate() {
        return certificateValidDate;
    }

    public void setCertificateValidDate(Long certificateValidDate) {
        this.certificateValidDate = certificateValidDate;
    }

    public String getCertificatePdf() {
        return certificatePdf;
    }

    public void setCertificatePdf(String certificatePdf) {
        this.certificatePdf = certificatePdf;
    }

	public Long getCompanyId() {
		return companyId;
	}

	public void setCompanyId(Long companyId) {
		this.companyId = companyId;
	}

	public List<PlantrawSupplierCertificatePicture> getPlantrawSupplierCertificatePictures() {
		return plantrawSupplierCertificatePictures;
	}

	public void setPlantrawSupplierCertificatePictures(
			List<PlantrawSupplierCertificatePicture> plantrawSupplierCertificatePictures) {
		this.plantrawSupplierCertificatePictures = plantrawSupplierCertificatePictures;
	}

    
}
