/*
 * Holds one storage-entry record: its id and code, a status code, the linked storage detail id,
 * two signers (zl003 and cc002), and the company id. Each signer has an id, a name, a signature
 * image and a Long date. Callers fill the raw fields through setters and then call init(), which
 * reads only status and cc002SignatureDate to set statusStr, operation and cc002SignatureDateStr.
 * Until init runs, statusStr and cc002SignatureDateStr are null and operation keeps its field
 * default. Only the cc002 date gets a formatted string; zl003SignatureDate is exposed only as the
 * raw Long.
 */
package com.drarovia.api.storage.plantraw.out;

import com.base.tools.common.DateUtil;
import com.drarovia.api.annotate.storage.PlantrawPutStorageStatus;

import java.io.Serializable;

/**
 * (PlantrawPutStorage)实体类
 */
public class PlantrawPutStorage implements Serializable {
    /**
     * 主键
     */
    private Long id;
    /**
     * 编号
     */
    private String code;
    /**
     * 状态：待入库 / 完成入库
     */
    private Integer status;
    /**
     * 状态文字
     */
    private String statusStr;
    /**
     * 入库明细id
     */
    private Long plantrawStorageDetailId;
    /**
     * 制料人id
     */
    private Long zl003UserId;
    /**
     * 制料人名字
     */
    private String zl003UserName;
    /**
     * 制料人签字图片
     */
    private String zl003SignatureImg;
    /**
     * 制料人签字日期
     */
    private Long zl003SignatureDate;
    /**
     * cc002id
     */
    private Long cc002UserId;
    /**
     * cc002签字人名字
     */
    private String cc002UserName;
    /**
     * cc002签字图片
     */
    private String cc002SignatureImg;
    /**
     * cc002签字件日期
     */
    private Long cc002SignatureDate;

    /**
     * cc002签字件日期
     */
    private String cc002SignatureDateStr;
    /**
     * 企业id
     */
    private Long companyId;
    /**
     * 操作
     */
    private String operation = "查看入库单";

    /**
     * Sets the three display fields from the current status and cc002SignatureDate. If either raw
     * value changes later, the derived strings go stale until init is called again.
     */
    public void init() {
        // Only the STORAGE status gives the finished label and the "查看入库单" operation. Every other
        // value, including NOT_STORAGE's own code or any unknown number, falls to the else branch.
        if (status == PlantrawPutStorageStatus.STORAGE.status) {
            setStatusStr(PlantrawPutStorageStatus.STORAGE.name);
            // The operation is set explicitly, not left to the field default, so a second init
            // after status changes to STORAGE overwrites an earlier "去入库".
            setOperation("查看入库单");
        } else {
            setStatusStr(PlantrawPutStorageStatus.NOT_STORAGE.name);
            setOperation("去入库");
        }

        // Null and 0 both count as "not signed". The null check must come first because `!= 0`
        // unboxes the Long and would throw NullPointerException on null; `&&` short-circuits past
        // it.
        if (cc002SignatureDate != null && cc002SignatureDate != 0) {
            setCc002SignatureDateStr(DateUtil.getDateYYYYMMDD_java(cc002SignatureDate));
        } else {
            // An empty string is stored rather than null, so this branch leaves the field
            // non-null.
            setCc002SignatureDateStr("");
        }
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getPlantrawStorageDetailId() {
        return plantrawStorageDetailId;
    }

    public void setPlantrawStorageDetailId(Long plantrawStorageDetailId) {
        this.plantrawStorageDetailId = plantrawStorageDetailId;
    }

    public Long getZl003UserId() {
        return zl003UserId;
    }

    public void setZl003UserId(Long zl003UserId) {
        this.zl003UserId = zl003UserId;
    }

    public String getZl003UserName() {
        return zl003UserName;
    }

    public void setZl003UserName(String zl003UserName) {
        this.zl003UserName = zl003UserName;
    }

    public String getZl003SignatureImg() {
        return zl003SignatureImg;
    }

    public void setZl003SignatureImg(String zl003SignatureImg) {
        this.zl003SignatureImg = zl003SignatureImg;
    }

    public Long getZl003SignatureDate() {
        return zl003SignatureDate;
    }

    public void setZl003SignatureDate(Long zl003SignatureDate) {
        this.zl003SignatureDate = zl003SignatureDate;
    }

    public Long getCc002UserId() {
        return cc002UserId;
    }

    public void setCc002UserId(Long cc002UserId) {
        this.cc002UserId = cc002UserId;
    }

    public String getCc002UserName() {
        return cc002UserName;
    }

    public void setCc002UserName(String cc002UserName) {
        this.cc002UserName = cc002UserName;
    }

    public String getCc002SignatureImg() {
        return cc002SignatureImg;
    }

    public void setCc002SignatureImg(String cc002SignatureImg) {
        this.cc002SignatureImg = cc002SignatureImg;
    }

    public Long getCc002SignatureDate() {
        return cc002SignatureDate;
    }

    /**
     * Setting a new date does not refresh cc002SignatureDateStr; call init again afterwards.
     */
    public void setCc002SignatureDate(Long cc002SignatureDate) {
        this.cc002SignatureDate = cc002SignatureDate;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public String getOperation() {
        return operation;
    }

    /**
     * Any value set here before init is replaced, because both branches of init's status check set
     * operation.
     */
    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getCc002SignatureDateStr() {
        return cc002SignatureDateStr;
    }

    public void setCc002SignatureDateStr(String cc002SignatureDateStr) {
        this.cc002SignatureDateStr = cc002SignatureDateStr;
    }
}
