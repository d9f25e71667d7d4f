/*
 * Holds one observation made on a retained sample, linked to its HalfReserved record through
 * halfReservedId. Raw values (timestamps and an integer result code) sit next to String fields for
 * display. init() fills createDateStr, checkResultStr and operateStr from the raw values, so
 * callers set createDate and checkResult first and call init() before showing the record.
 * checkTypeStr and remark change only through their setters.
 */
package com.drarovia.api.productstandard.standard;

import com.base.tools.common.DateUtil;

import java.io.Serializable;

/**
 * @Description 半成品留样观察实体
 */
public class HalfReservedObserve implements Serializable {
    private Long id;

    /**
     * 留样编号id
     */
    private Long halfReservedId;

    /**
     * 检验时间
     */
    private Long createDate;

    /**
     * 检验类别
     */
    private String checkType;

    /**
     * 检验结果
     */
    private Integer checkResult;

    /**
     * 编辑人id
     */
    private Long editUserId;

    /**
     * 编辑人名字
     */
    private String editUserName;

    /**
     * 编辑时间
     */
    private Long editDate;


    /**
     * 用户签名
     */
    private String userSignatureImg;

    /**
     * 观察图像
     */
    private String observeImg;

    /**
     * 公司id
     */
    private Long companyId;


    /**
     * 排序id
     */
    private int sort;

    /**
     * 检验类别str
     */
    private String checkTypeStr;

    /**
     * 检验时间str
     */
    private String createDateStr;

    /**
     * 检验结果str
     */
    private String checkResultStr;


    /**
     * Holds the fixed label 详情 once init() has run; it stays null before that unless the setter is
     * used.
     */
    private String operateStr;

    private String remark;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Unboxes checkResult for the comparison, so a null result throws NullPointerException after
     * createDateStr has already been set.
     */
    public void init() {
        this.setCreateDateStr(DateUtil.getDateYYYYMMDD_java(createDate));

        // Starts at 合格 so that only the exact code 0 reads 不合格; for example 1, 2 or -1 all read
        // 合格. This encoding differs from HalfReserved.status, where 0 means 正在检验.
        String result = "合格";

        if (this.checkResult == 0) {
            result = "不合格";
        }
        this.setCheckResultStr(result);

        // This label has no spaces, unlike the 详   情 that HalfReserved.init() produces, so code
        // comparing labels must match each form exactly.
        this.operateStr = "详情";
    }


    public String getCheckResultStr() {
        return checkResultStr;
    }

    public void setCheckResultStr(String checkResultStr) {
        this.checkResultStr = checkResultStr;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getHalfReservedId() {
        return halfReservedId;
    }

    public void setHalfReservedId(Long halfReservedId) {
        this.halfReservedId = halfReservedId;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public String getCheckType() {
        return checkType;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    public Integer getCheckResult() {
        return checkResult;
    }

    public void setCheckResult(Integer checkResult) {
        this.checkResult = checkResult;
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

    public String getObserveImg() {
        return observeImg;
    }

    public void setObserveImg(String observeImg) {
        this.observeImg = observeImg;
    }

    public String getUserSignatureImg() {
        return userSignatureImg;
    }

    public void setUserSignatureImg(String userSignatureImg) {
        this.userSignatureImg = userSignatureImg;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getCreateDateStr() {
        return createDateStr;
    }

    public void setCreateDateStr(String createDateStr) {
        this.createDateStr = createDateStr;
    }

    public String getCheckTypeStr() {
        return checkTypeStr;
    }

    public void setCheckTypeStr(String checkTypeStr) {
        this.checkTypeStr = checkTypeStr;
    }

    public String getOperateStr() {
        return operateStr;
    }

    public void setOperateStr(String operateStr) {
        this.operateStr = operateStr;
    }
}
