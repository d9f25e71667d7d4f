/*
 * Bean for one picture of an instrument calibration record, linked to that record by
 * instrumentCalibrationId. It holds plain fields with getters and setters.
 */
package com.drarovia.api.qualityrelate.out;

import java.io.Serializable;

public class InstrumentCalibrationPicture implements Serializable {

    private Long id;
    /**
     * Id of the owning InstrumentCalibration, stored without a check.
     */
    private Long instrumentCalibrationId;
    /**
     * Image value kept as a String with no format check.
     */
    private String certificateImg;
    private Long companyId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getInstrumentCalibrationId() {
        return instrumentCalibrationId;
    }

    public void setInstrumentCalibrationId(Long instrumentCalibrationId) {
        this.instrumentCalibrationId = instrumentCalibrationId;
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
