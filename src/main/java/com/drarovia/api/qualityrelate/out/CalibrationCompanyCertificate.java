/*
 * Output bean for one certificate of a calibration company. It holds the certificate name, its
 * validity date, a PDF reference, and a nested list of picture beans. The calibrationCompanyId and
 * companyId fields link it to its owners, but nothing here enforces those links.
 */
package com.drarovia.api.qualityrelate.out;

import java.io.Serializable;
import java.util.List;

public class CalibrationCompanyCertificate implements Serializable {

    private Long id;
    /**
     * Id of the calibration company this certificate belongs to; nothing here checks that it
     * matches the parent bean.
     */
    private Long calibrationCompanyId;
    private String certificateName;
    /**
     * Validity date as a Long, with no conversion in this class.
     */
    private Long certificateValidDate;
    /**
     * Kept as a String; no format is checked.
     */
    private String certificatePdf;
    private Long companyId;

    /**
     * Pictures for this certificate; each picture's calibrationCompanyCertificateId is meant to
     * match this id, but no code here enforces it.
     */
    private List<CalibrationCompanyCertificatePicture> calibrationCompanyCertificatePictures;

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

    public List<CalibrationCompanyCertificatePicture> getCalibrationCompanyCertificatePictures() {
        return calibrationCompanyCertificatePictures;
    }

    public void setCalibrationCompanyCertificatePictures(List<CalibrationCompanyCertificatePicture> calibrationCompanyCertificatePictures) {
        this.calibrationCompanyCertificatePictures = calibrationCompanyCertificatePictures;
    }
}
