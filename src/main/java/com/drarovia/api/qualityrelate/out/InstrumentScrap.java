/*
 * Describes one instrument scrap record: the instrument's code, name, version and organization, a
 * price, a start date, a cause, a check status code and a task code. It has plain accessors only.
 */
package com.drarovia.api.qualityrelate.out;

import java.math.BigDecimal;

public class InstrumentScrap {
    /**
     * A Long date value; no unit is enforced here.
     */
    private Long beginDate;
    /**
     * BigDecimal keeps the exact decimal amount; it may be null when unset.
     */
    private BigDecimal price;
    private Long id;
    private String version;
    private String causeDescription;
    /**
     * A numeric code stored without any mapping to text in this class.
     */
    private Integer checkStatus;
    private String code;
    private String name;
    private String organizationName;
    /**
     * Held as a separate string from the instrument's own code.
     */
    private String taskCode;

    public Long getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(Long beginDate) {
        this.beginDate = beginDate;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getCauseDescription() {
        return causeDescription;
    }

    public void setCauseDescription(String causeDescription) {
        this.causeDescription = causeDescription;
    }

    public Integer getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(Integer checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }
}
