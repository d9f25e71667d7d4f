/*
 * Holds the header of one disinfection record for a packing-room receive form, including the
 * operator and checker signature images with their times. init() picks the row's action label from
 * whether a checker signature is present, and formats createDate for display. It uses
 * android.text.TextUtils, so init() needs the Android runtime classes.
 */
package com.drarovia.api.storage.out;

import android.text.TextUtils;

import com.base.tools.common.DateUtil;

import java.io.Serializable;

public class PackDisinfect implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;//Id

    private Long packReceiveId;//包装间领用单Id

    private String packReceiveCode;//领用单编号

    private String operatorSignatureImg; //操作人签名

    private Long operatorSignatureDate; //操作时间

    /**
     * init() reads this field: when it is empty, the record is treated as not yet checked.
     */
    private String checkSignatureImg;//审核人签名

    private Long checkSignatureDate;//审核时间

    private Long createDate;

    private Long companyId;

    private int sort;

    private String createDateStr;

    /**
     * This default is overwritten by init(), which always sets one of two labels.
     */
    private String operation = "详情";

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPackReceiveId() {
        return packReceiveId;
    }

    public void setPackReceiveId(Long packReceiveId) {
        this.packReceiveId = packReceiveId;
    }

    public String getPackReceiveCode() {
        return packReceiveCode;
    }

    public void setPackReceiveCode(String packReceiveCode) {
        this.packReceiveCode = packReceiveCode;
    }

    public String getOperatorSignatureImg() {
        return operatorSignatureImg;
    }

    public void setOperatorSignatureImg(String operatorSignatureImg) {
        this.operatorSignatureImg = operatorSignatureImg;
    }

    public Long getOperatorSignatureDate() {
        return operatorSignatureDate;
    }

    public void setOperatorSignatureDate(Long operatorSignatureDate) {
        this.operatorSignatureDate = operatorSignatureDate;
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

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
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

    /**
     * Sets operation and createDateStr. It reads only checkSignatureImg and createDate.
     */
    public void init() {
        // TextUtils.isEmpty is true for both null and a zero-length string, so either case gives
        // the "去消毒" (go disinfect) label.
        if (TextUtils.isEmpty(checkSignatureImg)) {
            this.setOperation("去消毒");
        } else {
            // This label puts four tab characters between its two characters, so it is not equal
            // to the default "详情".
            this.setOperation("详\t\t\t\t情");
        }
        // createDate is passed as is, with no null or zero test here, unlike HalfStorScrap.init().
        this.setCreateDateStr(DateUtil.getDateYYYYMMDD_java(createDate));
    }

    /**
     * A static accessor that returns the constant 1L.
     */
    public static long getSerialVersionUid() {
        return serialVersionUID;
    }

}
