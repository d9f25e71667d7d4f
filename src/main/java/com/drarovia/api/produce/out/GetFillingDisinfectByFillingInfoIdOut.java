/*
 * Holds one disinfection record tied to a filling-info id: equipment, workbench, operator and
 * checker signature strings with their time stamps, plus creation time and company id. Every field
 * is plain data passed through its getter and setter. init exists but derives nothing, so no
 * display strings are computed here.
 */
package com.drarovia.api.produce.out;

import java.io.Serializable;

public class GetFillingDisinfectByFillingInfoIdOut implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed like the other numeric fields, so an unset value reads as null rather than 0.
	 */
	private Long id;

    /**
     * 类型
     * */
    private Integer type;

    /**
     * 生产信息编号
     * */
    private Long fillingInfoId;

    /**
     * 设备
     * */
    private String equipment;

    /**
     * 工作台
     * */
    private String workbench;

    /**
     * 操作员签名
     * */
    private String operateSignatureImg;

    /**
     * 操作员签名时间
     * */
    private Long operateSignatureDate;

    /**
     * 检查人签名
     * */
    private String checkSignatureImg;

    /**
     * 检查人签名时间
     * */
    private Long checkSignatureDate;

    /**
     * 创建日期
     * */
    private Long createDate;

    /**
     * 企业编号
     * */
    private Long companyId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getFillingInfoId() {
        return fillingInfoId;
    }

    public void setFillingInfoId(Long fillingInfoId) {
        this.fillingInfoId = fillingInfoId;
    }

    public String getEquipment() {
        return equipment;
    }

    public void setEquipment(String equipment) {
        this.equipment = equipment;
    }

    public String getWorkbench() {
        return workbench;
    }

    public void setWorkbench(String workbench) {
        this.workbench = workbench;
    }

    public String getOperateSignatureImg() {
        return operateSignatureImg;
    }

    public void setOperateSignatureImg(String operateSignatureImg) {
        this.operateSignatureImg = operateSignatureImg;
    }

    public Long getOperateSignatureDate() {
        return operateSignatureDate;
    }

    public void setOperateSignatureDate(Long operateSignatureDate) {
        this.operateSignatureDate = operateSignatureDate;
    }

    public String getCheckSignatureImg() {
        return checkSignatureImg;
    }

    public void setCheckSignatureImg(String checkSignatureImg) {
        this.checkSignatureImg = checkSignatureImg;
    }

    public Long getCheckSignatureDate() {
        return checkSignatureDate;
    }

    public void setCheckSignatureDate(Long checkSignatureDate) {
        this.checkSignatureDate = checkSignatureDate;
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

    /**
     * Returns the constant serialVersionUID, which is 1.
     */
    public static long getSerialVersionUid() {
        return serialVersionUID;
    }

    /**
     * The body is empty, so calling it changes no field and leaves the record exactly as its
     * setters left it.
     */
    public void init(){

    }
}
