/*
 * Holds one message for a user: raw timestamps and codes, plus display strings derived from them.
 * Callers set the raw fields and then call init, which formats the accept and read times, turns
 * skip into the isSkip flag and maps status to a label. Until then the derived fields keep their
 * defaults. Equality and hashing use only id, so two messages with the same id count as equal
 * whatever else differs.
 */
package com.drarovia.api.bean;

import com.base.tools.common.DateUtil;

import java.util.Objects;

public class UserMessage {
    private Long acceptDate;
    private String acceptDateStr;
    private Long companyId;
    private Long dataId;// 数据的唯一id
    private String description;// 描述
    private Long id;
    private String pathSign;// 标记，标记后台前台跳转配置
    private Long readDate;
    private String readDateStr;
    private String pageLocation;// 跳转到对应页面
    private Integer skip;// 是否跳转消息详情页
    private Integer status;
    private String statusStr;
    private String title;// 标题
    /**
     * Java serialization skips transient fields; the constructor gives operation a fixed default
     * label.
     */
    private transient String operation;
    private Long userId;
    /**
     * Transient like operation, and 0 until setSort is called.
     */
    private transient int sort;

    public String getPageLocation() {
        return pageLocation;
    }

    public void setPageLocation(String pageLocation) {
        this.pageLocation = pageLocation;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public UserMessage() {
        operation = "移回";
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void init(){
        // Both timestamps go through the same formatter. What it yields for a null timestamp is up
        // to DateUtil.
        acceptDateStr = DateUtil.getDateYYYYMMDDhhmm_java(acceptDate);
        readDateStr = DateUtil.getDateYYYYMMDDhhmm_java(readDate);


        // skip must be non-null before init, because comparing the Integer to 0 unboxes it. 0
        // gives false, and any other value, such as 2, gives true.
        if (skip == 0){
            isSkip = false;
        }else {
            isSkip = true;
        }
        // Switching on the Integer status unboxes it too, so status must be set. Codes other than
        // 0 and 1 leave statusStr as it was.
        switch (status) {
            case 0:
                statusStr = "未处理";
                break;

            case 1:
                statusStr = "已处理";
                break;
        }
    }
    /**
     * Declared after init but initialized with the other fields at construction, so it reads false
     * until init or setSkip(Boolean) changes it.
     */
    private Boolean isSkip = false;// 是否跳转消息详情页

    public String getAcceptDateStr() {
        return acceptDateStr;
    }

    public void setAcceptDateStr(String acceptDateStr) {
        this.acceptDateStr = acceptDateStr;
    }

    public String getReadDateStr() {
        return readDateStr;
    }

    public void setReadDateStr(String readDateStr) {
        this.readDateStr = readDateStr;
    }

    /**
     * Reports the flag that init derived or setSkip(Boolean) set, not the raw Integer returned by
     * getSkip.
     */
    public boolean isSkip() {
        return isSkip;
    }

    /**
     * Overloads setSkip(Integer). A Boolean argument sets the derived flag, while an Integer sets
     * the raw code that init reads.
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

    public Long getAcceptDate() {
        return acceptDate;
    }

    public void setAcceptDate(Long acceptDate) {
        this.acceptDate = acceptDate;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public Long getDataId() {
        return dataId;
    }

    public void setDataId(Long dataId) {
        this.dataId = dataId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPathSign() {
        return pathSign;
    }

    public void setPathSign(String pathSign) {
        this.pathSign = pathSign;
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

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    @Override
    public boolean equals(Object o) {
        // An exact class match rather than instanceof, so a subclass instance never equals a
        // UserMessage. Two messages whose ids are both null compare equal.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UserMessage that = (UserMessage) o;
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        // Hashes only id so it agrees with equals; a null id hashes to a fixed value.
        return Objects.hash(id);
    }
}
