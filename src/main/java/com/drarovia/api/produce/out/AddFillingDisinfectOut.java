/*
 * Carries one disinfection record for a filling entry as a serializable value object. It holds a
 * type code for the kind of target, the equipment and workbench text, and an operator signature
 * and a checker signature, each paired with its own date. All fields are nullable wrappers with
 * plain accessors. Nothing here ties the type code to which of equipment or workbench is filled
 * in, so callers keep that pairing themselves.
 */
package com.drarovia.api.produce.out;

import java.io.Serializable;

public class AddFillingDisinfectOut implements Serializable {

    /**
     * Fixed at 1L, so adding or removing fields keeps older serialized instances readable; a
     * changed field type does not.
     */
    private static final long serialVersionUID = 1L;

	/**
     * id
     */
    private Long id;
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
    	this.id = id;
    }
    /**
     * 消毒类型：设备；工作台
     */
    private Integer type;
    /**
     * The type is a bare Integer code, so the setter passes any value through unchecked, including
     * null.
     */
    public Integer getType() {
        return this.type;
    }
    public void setType(Integer type) {
        this.type = type;
    }
    /**
     * 灌装录单
     */
    private Long fillingInfoId;
    public Long getFillingInfoId() {
        return this.fillingInfoId;
    }
    public void setFillingInfoId(Long fillingInfoId) {
        this.fillingInfoId = fillingInfoId;
    }
    /**
     * 设备
     */
    private String equipment;
    public String getEquipment() {
        return this.equipment;
    }
    public void setEquipment(String equipment) {
        this.equipment = equipment;
    }
    /**
     * 工作台
     */
    private String workbench;
    public String getWorkbench() {
        return this.workbench;
    }
    public void setWorkbench(String workbench) {
        this.workbench = workbench;
    }
    /**
     * 操作人签字
     */
    private String operateSignatureImg;
    /**
     * The signature is stored as a String and its time in a separate Long. The two setters are
     * independent, so a signature can exist with a null date unless the caller sets both.
     */
    public String getOperateSignatureImg() {
        return this.operateSignatureImg;
    }
    public void setOperateSignatureImg(String operateSignatureImg) {
        this.operateSignatureImg = operateSignatureImg;
    }
    /**
     * 操作人签字日期
     */
    private Long operateSignatureDate;
    public Long getOperateSignatureDate() {
        return this.operateSignatureDate;
    }
    public void setOperateSignatureDate(Long operateSignatureDate) {
        this.operateSignatureDate = operateSignatureDate;
    }
    /**
     * 检查人签字
     */
    private String checkSignatureImg;
    public String getCheckSignatureImg() {
        return this.checkSignatureImg;
    }
    public void setCheckSignatureImg(String checkSignatureImg) {
        this.checkSignatureImg = checkSignatureImg;
    }
    /**
     * 检查人签字日期
     */
    private Long checkSignatureDate;
    public Long getCheckSignatureDate() {
        return this.checkSignatureDate;
    }
    public void setCheckSignatureDate(Long checkSignatureDate) {
        this.checkSignatureDate = checkSignatureDate;
    }
    /**
     * createDate
     */
    private Long createDate;
    public Long getCreateDate() {
        return this.createDate;
    }
    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }
    /**
     * companyId
     */
    private Long companyId;
    public Long getCompanyId() {
        return this.companyId;
    }
    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    /**
     * Static accessor returning the fixed serialization constant, 1.
     */
    public static long getSerialVersionUid() {
        return serialVersionUID;
    }
        
 }
