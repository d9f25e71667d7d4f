/*
 * Output bean describing a calibration company: its contact details, company and other
 * certificates, review and conformity codes, and edit audit fields. Each raw status code has a
 * matching display string. The int overloads of the two status-string setters fill those strings
 * from a code. Nothing links a code field to its string, so the caller must set both. Dates are
 * Longs, with a separate pre-formatted string kept for the edit date.
 */
package com.drarovia.api.qualityrelate.out;

import java.io.Serializable;
import java.util.List;

public class CalibrationCompany implements Serializable {

    private Long id;
    private String name;
    private String code;
    private String address;
    private String companyCertificateImg;
    /**
     * Validity date kept as a Long; no unit or conversion appears here.
     */
    private Long companyCertificateValidDate;
    private String linkman;
    private String linkmanphone;
    private String companyPhone;
    private String otherCertificatePdf;
    private Long otherCertificateValidDate;
    /**
     * Raw conformity code; setConformStatusStr(int) maps 0 and 1 to labels.
     */
    private Integer conformStatus;

    /**
     * 合供方状态审核 1、未审核2、已审核3、失效
     */
    private Integer checkStatus;
    /**
     * Date held as a Long, like the other date fields.
     */
    private Long decideDate;
    private String fallcause;
    private String taskCode;
    private Long editDate;
    private Long editUserId;
    private String editUserName;

    /**
     * 供方id
     */
    private Long companyId ;

    /**
     * A nullable Boolean, so it has three states: true, false and unset.
     */
    private Boolean redoHistory ;

    /**
     * Nested certificate beans; this holds the list reference as given, and it is null until set.
     */
    private List<CalibrationCompanyCertificate> calibrationCompanyCertificates;

    /**
     * A primitive int, so an unset sort reads as 0 rather than null.
     */
    private int sort;

    /**
     * 状态描述
     */
    private String checkStatusStr;

    /**
     * 合格状态描述
     */
    private String conformStatusStr;

    /**
     * Free display text; unlike InstrumentCalibration's operation field, it has no default value.
     */
    private String operation;

    /**
     * Display form of editDate; the caller fills it and nothing here derives it from editDate.
     */
    private String editDateStr;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCompanyCertificateImg() {
        return companyCertificateImg;
    }

    public void setCompanyCertificateImg(String companyCertificateImg) {
        this.companyCertificateImg = companyCertificateImg;
    }

    public Long getCompanyCertificateValidDate() {
        return companyCertificateValidDate;
    }

    public void setCompanyCertificateValidDate(Long companyCertificateValidDate) {
        this.companyCertificateValidDate = companyCertificateValidDate;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getLinkmanphone() {
        return linkmanphone;
    }

    public void setLinkmanphone(String linkmanphone) {
        this.linkmanphone = linkmanphone;
    }

    public String getCompanyPhone() {
        return companyPhone;
    }

    public void setCompanyPhone(String companyPhone) {
        this.companyPhone = companyPhone;
    }

    public String getOtherCertificatePdf() {
        return otherCertificatePdf;
    }

    public void setOtherCertificatePdf(String otherCertificatePdf) {
        this.otherCertificatePdf = otherCertificatePdf;
    }

    public Long getOtherCertificateValidDate() {
        return otherCertificateValidDate;
    }

    public void setOtherCertificateValidDate(Long otherCertificateValidDate) {
        this.otherCertificateValidDate = otherCertificateValidDate;
    }

    public Integer getConformStatus() {
        return conformStatus;
    }

    public void setConformStatus(Integer conformStatus) {
        this.conformStatus = conformStatus;
    }

    public Integer getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(Integer checkStatus) {
        this.checkStatus = checkStatus;
    }

    public Long getDecideDate() {
        return decideDate;
    }

    public void setDecideDate(Long decideDate) {
        this.decideDate = decideDate;
    }

    public String getFallcause() {
        return fallcause;
    }

    public void setFallcause(String fallcause) {
        this.fallcause = fallcause;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public Long getEditDate() {
        return editDate;
    }

    public void setEditDate(Long editDate) {
        this.editDate = editDate;
    }

    public Long getEditUserId() {
        return editUserId;
    }

    public void setEditUserId(Long editUserId) {
        this.editUserId = editUserId;
    }

    public String getEditUserName() {
        return editUserName;
    }

    public void setEditUserName(String editUserName) {
        this.editUserName = editUserName;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public Boolean getRedoHistory() {
        return redoHistory;
    }

    public void setRedoHistory(Boolean redoHistory) {
        this.redoHistory = redoHistory;
    }

    public List<CalibrationCompanyCertificate> getCalibrationCompanyCertificates() {
        return calibrationCompanyCertificates;
    }

    public void setCalibrationCompanyCertificates(List<CalibrationCompanyCertificate> calibrationCompanyCertificates) {
        this.calibrationCompanyCertificates = calibrationCompanyCertificates;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getCheckStatusStr() {
        return checkStatusStr;
    }

    /**
     * Maps a review code to a display label without reading checkStatus, so the caller passes the
     * code in. For example, 2 gives "已审核", and 4 or 0 falls to the default "未签名". Passing a null
     * Integer here unboxes and throws NullPointerException.
     */
    public void setCheckStatusStr(int status) {
        switch (status) {
            case 1:
                this.checkStatusStr = "未审核";
                break;
            case 2:
                this.checkStatusStr = "已审核";
                break;
            case 3:
                this.checkStatusStr = "失效";
                break;
            default:
                this.checkStatusStr = "未签名";
        }
    }

    /**
     * Overload that stores a ready-made label as given, skipping the code mapping.
     */
    public void setCheckStatusStr(String checkStatusStr) {
        this.checkStatusStr = checkStatusStr;
    }

    public String getConformStatusStr() {
        return conformStatusStr;
    }

    /**
     * Maps 0 to "不合格" and 1 to "合格". There is no default branch, so any other code leaves
     * conformStatusStr as it was, whether null or an earlier label. A null Integer argument throws
     * NullPointerException on unboxing.
     */
    public void setConformStatusStr(int status) {
        switch (status) {
            case 0:
                this.conformStatusStr = "不合格";
                break;
            case 1:
                this.conformStatusStr = "合格";
                break;
        }
    }

    /**
     * String overload; stores the label directly with no mapping.
     */
    public void setConformStatusStr(String conformStatusStr) {
        this.conformStatusStr = conformStatusStr;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getEditDateStr() {
        return editDateStr;
    }

    public void setEditDateStr(String editDateStr) {
        this.editDateStr = editDateStr;
    }
}
