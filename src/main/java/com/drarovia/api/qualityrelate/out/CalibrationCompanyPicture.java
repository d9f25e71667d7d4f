/*
 * Bean for one picture tied directly to a calibration company through calibrationCompanyId, not to
 * a certificate. It holds plain fields with getters and setters.
 */
package com.drarovia.api.qualityrelate.out;

import java.io.Serializable;

public class CalibrationCompanyPicture implements Serializable {
    private Long id;
    /**
     * Owning calibration company id, stored as given.
     */
    private Long calibrationCompanyId;
    private String certificateImg;
    private Long companyId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCalibrationCompanyId() {
        return calibrationCompanyId;
    }

    public void setCalibrationCompanyId(Long calibrationCompanyId) {
        this.calibrationCompanyId = calibrationCompanyId;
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
