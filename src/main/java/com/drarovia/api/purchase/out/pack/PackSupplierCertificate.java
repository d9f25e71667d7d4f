/*
 * Describes one named certificate of a packaging supplier: its name, validity date, a PDF
 * reference and a list of PackSupplierCertificatePicture rows for its images. The getters and
 * setters pass values straight through, so null fields stay null and the picture list is shared by
 * reference rather than copied.
 */
package com.drarovia.api.purchase.out.pack;

import java.io.Serializable;
import java.util.List;

public class PackSupplierCertificate implements Serializable {

    private Long id;

    /**
     * Refers to the supplier by its id as a bare Long, not through a PackSupplier object.
     */
    private Long packSupplierId;

    private String certificateName;

    private Long certificateValidDate;

    private String certificatePdf;

    private Long companyId;

    /**
     * setPackSupplierCertificatePictures stores the given list itself, so later changes the caller
     * makes to that list show up through the getter.
     */
    private List<PackSupplierCertificatePicture> packSupplierCertificatePictures;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPackSupplierId() {
        return packSupplierId;
    }

    public void setPackSupplierId(Long packSupplierId) {
        this.packSupplierId = packSupplierId;
    }

    public String getCertificateName() {
        return certificateName;
    }

    public void setCertificateName(String certificateName) {
        this.certificateName = certificateName;
    }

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

    public List<PackSupplierCertificatePicture> getPackSupplierCertificatePictures() {
        return packSupplierCertificatePictures;
    }

    public void setPackSupplierCertificatePictures(List<PackSupplierCertificatePicture> packSupplierCertificatePictures) {
        this.packSupplierCertificatePictures = packSupplierCertificatePictures;
    }
}
