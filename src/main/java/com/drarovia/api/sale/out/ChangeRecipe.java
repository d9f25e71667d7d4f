/*
 * Describes one recipe change on a production record: the old and new recipe, the brand, the
 * client, the review status and the editor. After the fields are filled, init turns the edit
 * timestamp and the status code into display text. It also puts "-" in the empty name and code
 * fields, so a table shows a dash rather than a blank. init must run after checkStatus and
 * editDate are set; calling it earlier gives text that does not match the later values.
 */
package com.drarovia.api.sale.out;

import android.text.TextUtils;

import com.base.tools.common.DateUtil;

import java.io.Serializable;

/**
 * @Title 变更配方实体
 */
public class ChangeRecipe implements Serializable {

    /**
     * Version 1 for Java serialization; streams written with a different number do not load into
     * this class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 自增Id
     */
    private Long id;
    /**
     * 成产记录产品详情主键
     */
    private Long recordProductDetailId;
    /**
     * 生产记录产品主键
     */
    private Long recordProductId;
    /**
     * 客户ID
     */
    private Long clientId;
    /**
     * 修改原因
     */
    private String changecause;
    /**
     * 客户名称
     */
    private String clientName;
    /**
     * 原配方id
     */
    private Long beforeRecipeId;
    /**
     * 产品品牌
     */
    private Long brandId;
    /**
     * 原配方名称
     */
    private String beforeRecipeName;
    /**
     * 产品品牌
     */
    private String brandName;
    /**
     * 原配方CODE
     */
    private String beforeRecipeCode;
    /**
     * 新配方ID
     */
    private Long laterRecipeId;
    /**
     * 生产记录产品名称
     */
    private String recordProductName;
    /**
     * 新配方名字
     */
    private String laterRecipeName;
    /**
     * 操作
     */
    private String operation = "详情";
    /**
     * 新配方CODE
     */
    private String laterRecipeCode;
    /**
     * 审核状态:0:待变更，1：未审核，2:已审核，3：已作废
     */
    private Integer checkStatus;
    /**
     * 审核状态:0:待变更，1：未审核，2:已审核，3：已作废
     */
    private String checkStatusStr;
    /**
     * 判定日期
     */
    private Long decideDate;
    /**
     * 任务cCode
     */
    private String taskCode;
    /**
     * 创建时间字符串
     */
    private String editDateStr;
    /**
     * 创建时间
     */
    private Long editDate;
    /**
     * 创建人
     */
    private Long editUserId;
    /**
     * 创建人
     */
    private String editUserName;
    /**
     * 所属公司id
     */
    private Long companyId;
    /**
     * A primitive int, so it reads 0 until set, unlike the boxed fields, which start as null.
     */
    private int sort;

    /**
     * 初始化
     */
    public void init () {
        // Formats editDate with DateUtil into editDateStr, overwriting any earlier text; the date
        // string is fixed at the moment init runs.
        this.setEditDateStr(DateUtil.getDateYYYYMMDD_java(editDate));
        // Unboxes checkStatus, so it must be non-null here or init throws NullPointerException.
        // Codes map one to one, for example 2 gives 已审核. A code outside 0 to 3 leaves
        // checkStatusStr as it was, which is null if never set.
        if (checkStatus == 0) {
            setCheckStatusStr("待变更");
        } else if (checkStatus == 1) {
            setCheckStatusStr("未审核");
        } else if (checkStatus == 2) {
            setCheckStatusStr("已审核");
        } else if (checkStatus == 3) {
            setCheckStatusStr("已作废");
        }
        // TextUtils.isEmpty is true for null and for a zero-length string, so both become "-". A
        // string of spaces is not empty and is kept.
        if(TextUtils.isEmpty(laterRecipeCode)){
           setLaterRecipeCode("-");
        }
        if(TextUtils.isEmpty(laterRecipeName)){
            setLaterRecipeName("-");
        }
        // Only the new recipe's code and name, the brand name and the client name get this
        // placeholder; the old recipe's fields keep whatever was set.
        if(TextUtils.isEmpty(brandName)){
            setBrandName("-");
        }
        if(TextUtils.isEmpty(clientName)){
            setClientName("-");
        }
    }

    public Long getId () {
        return id;
    }

    public void setId (Long id) {
        this.id = id;
    }

    public Long getRecordProductDetailId () {
        return recordProductDetailId;
    }

    public void setRecordProductDetailId (Long recordProductDetailId) {
        this.recordProductDetailId = recordProductDetailId;
    }

    public Long getRecordProductId () {
        return recordProductId;
    }

    public void setRecordProductId (Long recordProductId) {
        this.recordProductId = recordProductId;
    }

    public Long getClientId () {
        return clientId;
    }

    public void setClientId (Long clientId) {
        this.clientId = clientId;
    }

    public String getChangecause () {
        return changecause;
    }

    public void setChangecause (String changecause) {
        this.changecause = changecause;
    }

    public String getClientName () {
        return clientName;
    }

    public void setClientName (String clientName) {
        this.clientName = clientName;
    }

    public Long getBeforeRecipeId () {
        return beforeRecipeId;
    }

    public void setBeforeRecipeId (Long beforeRecipeId) {
        this.beforeRecipeId = beforeRecipeId;
    }

    public Long getBrandId () {
        return brandId;
    }

    public void setBrandId (Long brandId) {
        this.brandId = brandId;
    }

    public String getBeforeRecipeName () {
        return beforeRecipeName;
    }

    public void setBeforeRecipeName (String beforeRecipeName) {
        this.beforeRecipeName = beforeRecipeName;
    }

    public String getBrandName () {
        return brandName;
    }

    public void setBrandName (String brandName) {
        this.brandName = brandName;
    }

    public String getBeforeRecipeCode () {
        return beforeRecipeCode;
    }

    public void setBeforeRecipeCode (String beforeRecipeCode) {
        this.beforeRecipeCode = beforeRecipeCode;
    }

    public Long getLaterRecipeId () {
        return laterRecipeId;
    }

    public void setLaterRecipeId (Long laterRecipeId) {
        this.laterRecipeId = laterRecipeId;
    }

    public String getRecordProductName () {
        return recordProductName;
    }

    public void setRecordProductName (String recordProductName) {
        this.recordProductName = recordProductName;
    }

    public String getLaterRecipeName () {
        return laterRecipeName;
    }

    public void setLaterRecipeName (String laterRecipeName) {
        this.laterRecipeName = laterRecipeName;
    }

    public String getLaterRecipeCode () {
        return laterRecipeCode;
    }

    public void setLaterRecipeCode (String laterRecipeCode) {
        this.laterRecipeCode = laterRecipeCode;
    }

    public Integer getCheckStatus () {
        return checkStatus;
    }

    public void setCheckStatus (Integer checkStatus) {
        this.checkStatus = checkStatus;
    }

    public Long getDecideDate () {
        return decideDate;
    }

    public void setDecideDate (Long decideDate) {
        this.decideDate = decideDate;
    }

    public String getTaskCode () {
        return taskCode;
    }

    public void setTaskCode (String taskCode) {
        this.taskCode = taskCode;
    }

    public Long getEditDate () {
        return editDate;
    }

    public void setEditDate (Long editDate) {
        this.editDate = editDate;
    }

    public Long getEditUserId () {
        return editUserId;
    }

    public void setEditUserId (Long editUserId) {
        this.editUserId = editUserId;
    }

    public String getEditUserName () {
        return editUserName;
    }

    public void setEditUserName (String editUserName) {
        this.editUserName = editUserName;
    }

    public Long getCompanyId () {
        return companyId;
    }

    public void setCompanyId (Long companyId) {
        this.companyId = companyId;
    }

    public int getSort () {
        return sort;
    }

    public void setSort (int sort) {
        this.sort = sort;
    }

    public String getEditDateStr () {
        return editDateStr;
    }

    public void setEditDateStr (String editDateStr) {
        this.editDateStr = editDateStr;
    }

    public String getCheckStatusStr () {
        return checkStatusStr;
    }

    public void setCheckStatusStr (String checkStatusStr) {
        this.checkStatusStr = checkStatusStr;
    }

    /**
     * Static accessor for the serialization version constant, always 1.
     */
    public static long getSerialVersionUid () {
        return serialVersionUID;
    }
}
