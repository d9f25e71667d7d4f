/*
 * Carries one recipe change record for an order line: the client, brand and product it belongs to,
 * the change reason, and a before and an after snapshot of the recipe and its standard, each with
 * a status, an edit time and an editor. Raw values arrive through the setters. init() then derives
 * the display fields from them: each status code becomes a label, each Long edit date becomes text
 * via DateUtil, and absent values become "-". The derived *Str getters return null until init()
 * has run, so callers set the raw fields first, call init(), then read. The class is Serializable
 * with a fixed version id.
 */
package com.drarovia.api.sale.out;

import android.text.TextUtils;

import com.base.tools.common.DateUtil;

import java.io.Serializable;

/**
 * 变更配比
 */
public class GetChangeRecipeByIdOut implements Serializable {

    /**
     * Fixed at 1L and also returned by getSerialVersionUid(). Changing it makes Java serialization
     * reject instances written under the old value.
     */
    private static final long serialVersionUID = 1L;
    private Long id;
    private Long recordProductId;//订单明细id
    private Long recordProductDetailId;//订单明细内明细id
    private Long clientId; //客户编号id
    private String clientName;//客户编号
    private String changecause;//更改原因
    /**
     * 更改前
     */
    private Long beforeRecipeId;//配比id
    private Long brandId;//品牌id
    private String brandName;//品牌名称
    private String recordProductName;//订单产品名称
    private String beforeRecipeName;//配比名称
    private String beforeRecipeCode;//配比编码
    private String beforeStandardCode;//标准编码
    private String beforeStandardName;//标准名称
    private Integer beforeStandardStatus;//执行状态,1为正常，0为失效
    /**
     * Label set by init() from beforeStandardStatus: 0 gives 失效, 1 gives 正常, and null or any other
     * code, such as 2, gives "-".
     */
    private String beforeStandardStatusStr;
    /**
     * Raw edit time as a Long. init() formats it into beforeEditDateStr with
     * DateUtil.getDateYYYYMMDDhhmm_java_.
     */
    private Long beforeEditDate; //修改日期
    /**
     * init() fills this, and it is "-" when beforeEditDate is null.
     */
    private String beforeEditDateStr;
    /**
     * init() overwrites this field itself with "-" when it is blank, rather than filling a
     * separate display field.
     */
    private String beforeEditUserName;//操作人用户名

    /**
     * 更改后
     */
    private Long laterRecipeId;//配比id
    private String laterRecipeName;//配比名称
    private String laterRecipeCode;//配比编码
    private String laterStandardCode;//标准编码
    private String laterStandardName;//标准名称
    private Integer laterStandardStatus;//执行状态,1为正常，0为失效
    /**
     * Derived by init() from laterStandardStatus with the same mapping as the before label, so
     * both snapshots read alike.
     */
    private String laterStandardStatusStr;
    private Long laterEditDate;//修改日期
    /**
     * Set by init() to the formatted laterEditDate, or to "-" when that date is null.
     */
    private String laterEditDateStr;
    private String laterEditUserName;//修改人用户名


    private Integer checkStatus;
    private Long decideDate;
    private String taskCode;
    private Long editDate;//修改日期
    private Long editUserId;//操作人id
    private String editUserName;//操作人用户名
    private Long companyId;//操作人所属公司id

    public String getLaterStandardStatusStr() {
        return laterStandardStatusStr;
    }

    public void setLaterStandardStatusStr(String laterStandardStatusStr) {
        this.laterStandardStatusStr = laterStandardStatusStr;
    }

    public String getLaterEditDateStr() {
        return laterEditDateStr;
    }

    public void setLaterEditDateStr(String laterEditDateStr) {
        this.laterEditDateStr = laterEditDateStr;
    }

    public String getBeforeEditDateStr() {
        return beforeEditDateStr;
    }

    public void setBeforeEditDateStr(String beforeEditDateStr) {
        this.beforeEditDateStr = beforeEditDateStr;
    }

    public String getBeforeStandardStatusStr() {
        return beforeStandardStatusStr;
    }

    public void setBeforeStandardStatusStr(String beforeStandardStatusStr) {
        this.beforeStandardStatusStr = beforeStandardStatusStr;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getRecordProductDetailId() {
        return recordProductDetailId;
    }

    public void setRecordProductDetailId(Long recordProductDetailId) {
        this.recordProductDetailId = recordProductDetailId;
    }

    public Long getRecordProductId() {
        return recordProductId;
    }

    public void setRecordProductId(Long recordProductId) {
        this.recordProductId = recordProductId;
    }

    public Long getClientId() {
        return clientId;
    }

    public void setClientId(Long clientId) {
        this.clientId = clientId;
    }

    public String getChangecause() {
        return changecause;
    }

    public void setChangecause(String changecause) {
        this.changecause = changecause;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public Long getBeforeRecipeId() {
        return beforeRecipeId;
    }

    public void setBeforeRecipeId(Long beforeRecipeId) {
        this.beforeRecipeId = beforeRecipeId;
    }

    public Long getBrandId() {
        return brandId;
    }

    public void setBrandId(Long brandId) {
        this.brandId = brandId;
    }

    public String getBeforeRecipeName() {
        return beforeRecipeName;
    }

    public void setBeforeRecipeName(String beforeRecipeName) {
        this.beforeRecipeName = beforeRecipeName;
    }

    public String getBeforeStandardName() {
        return beforeStandardName;
    }

    public void setBeforeStandardName(String beforeStandardName) {
        this.beforeStandardName = beforeStandardName;
    }

    public String getBeforeStandardCode() {
        return beforeStandardCode;
    }

    public void setBeforeStandardCode(String beforeStandardCode) {
        this.beforeStandardCode = beforeStandardCode;
    }

    public Integer getBeforeStandardStatus() {
        return beforeStandardStatus;
    }

    public void setBeforeStandardStatus(Integer beforeStandardStatus) {
        this.beforeStandardStatus = beforeStandardStatus;
    }

    public Long getBeforeEditDate() {
        return beforeEditDate;
    }

    public void setBeforeEditDate(Long beforeEditDate) {
        this.beforeEditDate = beforeEditDate;
    }

    public String getBeforeEditUserName() {
        return beforeEditUserName;
    }

    public void setBeforeEditUserName(String beforeEditUserName) {
        this.beforeEditUserName = beforeEditUserName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBeforeRecipeCode() {
        return beforeRecipeCode;
    }

    public void setBeforeRecipeCode(String beforeRecipeCode) {
        this.beforeRecipeCode = beforeRecipeCode;
    }

    public Long getLaterRecipeId() {
        return laterRecipeId;
    }

    public void setLaterRecipeId(Long laterRecipeId) {
        this.laterRecipeId = laterRecipeId;
    }

    public String getRecordProductName() {
        return recordProductName;
    }

    public void setRecordProductName(String recordProductName) {
        this.recordProductName = recordProductName;
    }

    public String getLaterRecipeName() {
        return laterRecipeName;
    }

    public void setLaterRecipeName(String laterRecipeName) {
        this.laterRecipeName = laterRecipeName;
    }

    public String getLaterRecipeCode() {
        return laterRecipeCode;
    }

    public void setLaterRecipeCode(String laterRecipeCode) {
        this.laterRecipeCode = laterRecipeCode;
    }

    public String getLaterStandardName() {
        return laterStandardName;
    }

    public void setLaterStandardName(String laterStandardName) {
        this.laterStandardName = laterStandardName;
    }

    public String getLaterStandardCode() {
        return laterStandardCode;
    }

    public void setLaterStandardCode(String laterStandardCode) {
        this.laterStandardCode = laterStandardCode;
    }

    public Integer getLaterStandardStatus() {
        return laterStandardStatus;
    }

    public void setLaterStandardStatus(Integer laterStandardStatus) {
        this.laterStandardStatus = laterStandardStatus;
    }

    public Long getLaterEditDate() {
        return laterEditDate;
    }

    public void setLaterEditDate(Long laterEditDate) {
        this.laterEditDate = laterEditDate;
    }

    public String getLaterEditUserName() {
        return laterEditUserName;
    }

    public void setLaterEditUserName(String laterEditUserName) {
        this.laterEditUserName = laterEditUserName;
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

    /**
     * Derives every display string from the raw fields, so it must run after all setters have been
     * applied. It writes each label afresh and only replaces beforeEditUserName when it is blank,
     * so calling it twice gives the same result. Each status check tests for null first, so a
     * missing status code never reaches an unboxing comparison.
     */
    public void init(){
        // The null check has to come first, because comparing a null Integer with == 0 would unbox
        // it and throw. A status of 2, for example, passes both checks and falls through to "-".
        if(beforeStandardStatus != null && beforeStandardStatus == 0){
            setBeforeStandardStatusStr("失效");
        }else if(beforeStandardStatus != null && beforeStandardStatus == 1){
            setBeforeStandardStatusStr("正常");
        }else {
            setBeforeStandardStatusStr("-");
        }
        // A null before-date shows "-", the same as the later date.
        long beforeEditDateTemp = 0;
        // The unboxed copy starts at 0 but is only handed to DateUtil when beforeEditDate is
        // non-null, so that 0 is never formatted.
        if(beforeEditDate != null){
            beforeEditDateTemp = beforeEditDate;
        }
        setBeforeEditDateStr(beforeEditDate != null ? DateUtil.getDateYYYYMMDDhhmm_java_(beforeEditDateTemp) : "-");
        // TextUtils.isEmpty is true for both null and "", so either one shows as "-". Only the
        // before user name gets this replacement; laterEditUserName stays as received.
        if(TextUtils.isEmpty(beforeEditUserName)){
            setBeforeEditUserName("-");
        }
        // Same mapping as the before status: 0 gives 失效, 1 gives 正常, and null or any other value
        // gives "-".
        if(laterStandardStatus != null && laterStandardStatus == 0){
            setLaterStandardStatusStr("失效");
        }else if(laterStandardStatus != null && laterStandardStatus == 1){
            setLaterStandardStatusStr("正常");
        }else{
            setLaterStandardStatusStr("-");
        }
        // Here the Long is passed straight to DateUtil, since the null case is handled by the else
        // branch.
        if(laterEditDate != null){
            setLaterEditDateStr(DateUtil.getDateYYYYMMDDhhmm_java_(laterEditDate));
        }else{
            setLaterEditDateStr("-");
        }
    }

    /**
     * Static accessor that reads only the serialization constant and no instance state.
     */
    public static long getSerialVersionUid() {
        return serialVersionUID;
    }
}
