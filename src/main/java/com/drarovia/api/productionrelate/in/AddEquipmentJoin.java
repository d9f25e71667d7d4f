/*
 * Plain mutable holder of the inputs for adding or editing an equipment entry: a BigDecimal value,
 * a maintenance-type id and name, period and reminder-day counts, code, name, owning organization
 * id and name, role, use type and an id. Every field is a wrapper or reference type, so each
 * starts as null, and a caller can tell an absent input from zero. No getter or setter validates,
 * copies or converts anything.
 */
package com.drarovia.api.productionrelate.in;

import java.math.BigDecimal;

public class AddEquipmentJoin {
    /**
     * BigDecimal keeps the exact scale that was set; compare values with compareTo rather than
     * equals, since equals treats 1.0 and 1.00 as different.
     */
    private BigDecimal value;
    /**
     * Stored next to maintainTypeName with no link between them; setting one does not update the
     * other.
     */
    private Long maintainTypeId;
    private Integer period;
    private Integer remindDay;
    private String code;
    private String name;
    private Long organizationId;
    private String organizationName;
    private Integer role;
    private Integer useType;
    private Long id;
    private String maintainTypeName;

    public BigDecimal getValue() {
        return value;
    }

    public void setValue(BigDecimal value) {
        this.value = value;
    }

    public Long getMaintainTypeId() {
        return maintainTypeId;
    }

    public void setMaintainTypeId(Long maintainTypeId) {
        this.maintainTypeId = maintainTypeId;
    }

    public Integer getPeriod() {
        return period;
    }

    public void setPeriod(Integer period) {
        this.period = period;
    }

    public Integer getRemindDay() {
        return remindDay;
    }

    public void setRemindDay(Integer remindDay) {
        this.remindDay = remindDay;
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

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public Integer getRole() {
        return role;
    }

    public void setRole(Integer role) {
        this.role = role;
    }

    public Integer getUseType() {
        return useType;
    }

    public void setUseType(Integer useType) {
        this.useType = useType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMaintainTypeName() {
        return maintainTypeName;
    }

    public void setMaintainTypeName(String maintainTypeName) {
        this.maintainTypeName = maintainTypeName;
    }
}
