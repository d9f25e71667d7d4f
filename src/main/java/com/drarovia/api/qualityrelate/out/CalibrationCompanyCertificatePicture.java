/*
 * Bean for one image of a calibration company certificate, tied to its certificate by
 * calibrationCompanyCertificateId. It holds plain fields with getters and setters.
 */
package com.drarovia.api.qualityrelate.out;

import java.io.Serializable;

public class CalibrationCompanyCertificatePicture implements Serializable {
    private Long id;
    /**
     * Link to the owning certificate's id; it is stored without a check.
     */
    private Long calibrationCompanyCertificateId;
    /**
     * Image value kept as a plain String.
     */
    private String certificateImg;
    private Long companyId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCalibrationCompanyCertificateId() {
        return calibrationCompanyCertificateId;
    }

    public void setCalibrationCompanyCertificateId(Long calibrationCompanyCertificateId) {
        this.calibrationCompanyCertificateId = calibrationCompanyCertificateId;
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
