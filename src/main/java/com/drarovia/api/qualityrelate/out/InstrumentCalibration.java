/*
 * Output bean for one calibration record of an instrument. It names the calibration company by id
 * and name, and holds a certificate PDF, calibration and creation dates, a status code, and
 * attached pictures. Both dates also have string fields that the caller fills separately for
 * display. The operation field starts with a fixed label, so each new bean carries it unless
 * changed.
 */
package com.drarovia.api.qualityrelate.out;

import java.io.Serializable;
import java.util.List;

public class InstrumentCalibration implements Serializable {
    private Long id ;
    private Long instrumentId ;
    /**
     * Company id and name are kept side by side; nothing keeps the two in step.
     */
    private Long calibrationCompanyId;
    private String calibrationCompanyName;
    private String certificatePdf;
    /**
     * Raw date as a Long; calibrationDateStr is its display form and must be set separately.
     */
    private Long calibrationDate;
    private Long createDate ;
    private Long companyId;
    /**
     * Nullable Integer; no codes for it are defined in this class.
     */
    private  Integer status;
    private List<InstrumentCalibrationPicture> instrumentCalibrationPictures;

    /**
     * Pre-formatted string for display; it is not computed from calibrationDate, so the two can
     * differ.
     */
    private String calibrationDateStr ;
    /**
     * Set by the caller to match createDate; it stays null until then.
     */
    private String createDateStr ;
    /**
     * 展示详情查看信息入口
     */
    private String operation="详情";

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getInstrumentId() {
        return instrumentId;
    }

    public void setInstrumentId(Long instrumentId) {
        this.instrumentId = instrumentId;
    }

    public Long getCalibrationCompanyId() {
        return calibrationCompanyId;
    }

    public void setCalibrationCompanyId(Long calibrationCompanyId) {
        this.calibrationCompanyId = calibrationCompanyId;
    }

    public String getCalibrationCompanyName() {
        return calibrationCompanyName;
    }

    public void setCalibrationCompanyName(String calibrationCompanyName) {
        this.calibrationCompanyName = calibrationCompanyName;
    }

    public String getCertificatePdf() {
        return certificatePdf;
    }

    public void setCertificatePdf(String certificatePdf) {
        this.certificatePdf = certificatePdf;
    }

    public Long getCalibrationDate() {
        return calibrationDate;
    }

    public void setCalibrationDate(Long calibrationDate) {
        this.calibrationDate = calibrationDate;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public List<InstrumentCalibrationPicture> getInstrumentCalibrationPictures() {
        return instrumentCalibrationPictures;
    }

    public void setInstrumentCalibrationPictures(List<InstrumentCalibrationPicture> instrumentCalibrationPictures) {
        this.instrumentCalibrationPictures = instrumentCalibrationPictures;
    }

    public String getCalibrationDateStr() {
        return calibrationDateStr;
    }

    public void setCalibrationDateStr(String calibrationDateStr) {
        this.calibrationDateStr = calibrationDateStr;
    }

    public String getCreateDateStr() {
        return createDateStr;
    }

    public void setCreateDateStr(String createDateStr) {
        this.createDateStr = createDateStr;
    }

    public String getOperation() {
        return operation;
    }

    /**
     * Replaces the default label; passing null clears it.
     */
    public void setOperation(String operation) {
        this.operation = operation;
    }
}
