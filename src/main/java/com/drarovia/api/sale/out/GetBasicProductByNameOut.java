/*
 * Carries basic product data found by name as a plain bean with no derived fields. Every field is
 * a nullable wrapper or a String, so callers must check for null before unboxing validity or size.
 */
package com.drarovia.api.sale.out;

public class GetBasicProductByNameOut {
    private Integer validity;
    /**
     * unit is a Long while unitName is separate text; nothing here keeps the two in step, so
     * setting one leaves the other as it was.
     */
    private Long unit;
    private String unitName;
    private String code;
    private String name;
    private String require;
    private Integer size;
    private String specification;

    public Integer getValidity() {
        return validity;
    }

    public void setValidity(Integer validity) {
        this.validity = validity;
    }

    public Long getUnit() {
        return unit;
    }

    public void setUnit(Long unit) {
        this.unit = unit;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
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

    public String getRequire() {
        return require;
    }

    public void setRequire(String require) {
        this.require = require;
    }

    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }
}
