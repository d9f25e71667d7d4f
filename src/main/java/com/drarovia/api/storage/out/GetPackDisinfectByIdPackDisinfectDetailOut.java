/*
 * Describes one pack line inside a disinfection record: which basic pack, how many were
 * disinfected, the disinfect and rinse types, a reminder text and the begin and end times.
 * packDisinfectId ties each row to its parent record, so a parent id identifies the set of rows
 * that belong together. All fields are plain values with no derived state or checks.
 */
package com.drarovia.api.storage.out;

import java.io.Serializable;

public class GetPackDisinfectByIdPackDisinfectDetailOut implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Begin and end dates are Long values, and nothing here checks that the end comes after the
     * begin or that either is set.
     */
    private Long endDate;
    private Long beginDate;
    /**
     * The disinfect and rinse types are free strings, not codes, so any value the caller supplies
     * is kept.
     */
    private String disinfectType;
    private String rinseType;
    /**
     * The basic pack code, name, specification and unitName describe the pack as they stood when
     * the row was filled, copied in as plain strings.
     */
    private String basicPackCode;
    private Long id;
    private String remindDescription;
    private String basicPackName;
    /**
     * Boxed Integer with no range check, so null, zero or negative counts pass through unchanged.
     */
    private Integer disinfectQuantity;
    private String specification;
    private String unitName;
    /**
     * This holds the parent disinfection record's id, and it should match the id of the
     * GetPackDisinfectByIdOut that holds this row.
     */
    private Long packDisinfectId;

    public Long getEndDate() {
        return endDate;
    }

    public void setEndDate(Long endDate) {
        this.endDate = endDate;
    }

    public Long getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(Long beginDate) {
        this.beginDate = beginDate;
    }

    public String getDisinfectType() {
        return disinfectType;
    }

    public void setDisinfectType(String disinfectType) {
        this.disinfectType = disinfectType;
    }

    public String getRinseType() {
        return rinseType;
    }

    public void setRinseType(String rinseType) {
        this.rinseType = rinseType;
    }

    public String getBasicPackCode() {
        return basicPackCode;
    }

    public void setBasicPackCode(String basicPackCode) {
        this.basicPackCode = basicPackCode;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRemindDescription() {
        return remindDescription;
    }

    public void setRemindDescription(String remindDescription) {
        this.remindDescription = remindDescription;
    }

    public String getBasicPackName() {
        return basicPackName;
    }

    public void setBasicPackName(String basicPackName) {
        this.basicPackName = basicPackName;
    }

    public Integer getDisinfectQuantity() {
        return disinfectQuantity;
    }

    public void setDisinfectQuantity(Integer disinfectQuantity) {
        this.disinfectQuantity = disinfectQuantity;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public Long getPackDisinfectId() {
        return packDisinfectId;
    }

    public void setPackDisinfectId(Long packDisinfectId) {
        this.packDisinfectId = packDisinfectId;
    }
}
