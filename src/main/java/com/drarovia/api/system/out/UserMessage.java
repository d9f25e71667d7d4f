/*
 * Holds one user message as received and, once init() runs, derives display fields from the raw
 * ones: formatted accept and read times, a boolean jump flag from the numeric skip code, and a
 * status label. Setters for the raw fields don't refresh the derived ones, so init() must run
 * after the raw values are set and again after they change. isCheck is a separate flag that starts
 * false and has its own getter and setter.
 */
package com.drarovia.api.system.out;

import com.base.tools.common.DateUtil;

import java.io.Serializable;

public class UserMessage implements Serializable {
    private Long id;//消息Id
    private Long userId;//用户Id
    private String title;
    private String description;
    private Long acceptDate;//接收时间时间戳
    private String acceptDateStr;//接收时间
    private Integer status;//状态
    private Long readDate;//阅读时间时间戳
    private String readDateStr;//阅读时间,
    private Boolean isSkip;//是否跳转
    private Integer skip;//是否跳转 0:不跳转，1;跳转
    private String pathSign;//消息跳转标识
    private Long dataId;//跳转数据Id
    private String pageLocation;//跳转界面位置
    private String statusStr;//状态文字
    private Long companyId;//企业Id
    /**
     * The chained assignment sets isSkip to false and then isCheck to the same value, so both
     * flags start false before any setter or init() runs.
     */
    private Boolean isCheck = isSkip = false;


    /**
     * Fills the derived display fields from the raw ones and overwrites any earlier values. skip
     * and status must be set first: both are Integer and are unboxed here, so a null in either
     * throws NullPointerException.
     */
    public void init (){
        // A null or 0 accept time becomes "-", and any other value is formatted by
        // DateUtil.getDateYYYYMMDDhhmm_java; the read time below follows the same rule.
        if (getAcceptDate() == null || getAcceptDate().longValue() == 0){
            this.acceptDateStr = "-";
        }else{
            this.acceptDateStr = DateUtil.getDateYYYYMMDDhhmm_java(getAcceptDate());//接收时间
        }

        if (getReadDate() == null || getReadDate().longValue() == 0){
            this.readDateStr = "-";
        }else{
            this.readDateStr = DateUtil.getDateYYYYMMDDhhmm_java(getReadDate());//阅读时间
        }
        // Any nonzero code counts as a jump, so skip 1 or 2 gives true and 0 gives false.
        this.isSkip = this.skip != 0;

        // Maps 0 to 未处理 and 1 to 已读; for example, status 2 falls to the default and shows "-".
        switch (this.status){
            case 0 :
                this.statusStr = "未处理";
                break;
            case 1:
                this.statusStr = "已读";
                break;
            default:
                this.statusStr = "-";
        }

    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getAcceptDate() {
        return acceptDate;
    }

    public void setAcceptDate(Long acceptDate) {
        this.acceptDate = acceptDate;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getReadDate() {
        return readDate;
    }

    public void setReadDate(Long readDate) {
        this.readDate = readDate;
    }

    public Integer getSkip() {
        return skip;
    }

    public void setSkip(Integer skip) {
        this.skip = skip;
    }

    public String getPathSign() {
        return pathSign;
    }

    public void setPathSign(String pathSign) {
        this.pathSign = pathSign;
    }

    public Long getDataId() {
        return dataId;
    }

    public void setDataId(Long dataId) {
        this.dataId = dataId;
    }

    public String getPageLocation() {
        return pageLocation;
    }

    public void setPageLocation(String pageLocation) {
        this.pageLocation = pageLocation;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public String getAcceptDateStr() {
        return acceptDateStr;
    }

    public String getReadDateStr() {
        return readDateStr;
    }

    /**
     * Unboxes isSkip into a primitive. The field starts false, so it is non-null unless
     * setSkip(Boolean) stores null.
     */
    public boolean isSkip() {
        return isSkip;
    }

    /**
     * Overloads setSkip(Integer) but writes the derived isSkip flag rather than skip, so the next
     * init() overwrites it from skip.
     */
    public void setSkip(Boolean skip) {
        isSkip = skip;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    /**
     * isCheck is independent of the message data, and init() leaves it untouched.
     */
    public Boolean getCheck() {
        return isCheck;
    }

    public void setCheck(Boolean check) {
        isCheck = check;
    }

    public void setAcceptDateStr(String acceptDateStr) {
        this.acceptDateStr = acceptDateStr;
    }

    public void setReadDateStr(String readDateStr) {
        this.readDateStr = readDateStr;
    }
}
