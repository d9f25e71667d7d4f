/*
 * Holds one production requirement chosen for an enterprise-standard item: the requirement id it
 * refers to, its English name and a decimal value, each reached only through plain accessors.
 */
package com.drarovia.api.productstandard.enterprise_standard.in;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 企标选择项目的生产要求
 */
public class CompanyItemArgumentJoin implements Serializable {
    private Long blockRequireArgumentId;//智图中的要求id
    private String englishName;

    public Long getBlockRequireArgumentId() {
        return blockRequireArgumentId;
    }

    public void setBlockRequireArgumentId(Long blockRequireArgumentId) {
        this.blockRequireArgumentId = blockRequireArgumentId;
    }

    public String getEnglishName() {
        return englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    /**
     * BigDecimal keeps the exact decimal digits of the required value; it is null until setValue
     * is called.
     */
    private BigDecimal value;

    public BigDecimal getValue() {
        return value;
    }

    public void setValue(BigDecimal value) {
        this.value = value;
    }
}
