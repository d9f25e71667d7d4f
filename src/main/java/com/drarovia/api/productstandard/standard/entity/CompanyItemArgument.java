package com.drarovia.api.productstandard.standard.entity;

import com.drarovia.api.productstandard.standard.BlockRequireArgument;
import java.io.Serializable;
import java.math.BigDecimal;

public class CompanyItemArgument implements Serializable {
    private static final long serialVersionUID = 1L;

    private BigDecimal value;
    private String englishName;
    private BlockRequireArgument blockRequireArgument;

    public BigDecimal getValue() {
        return value;
    }

    public void setValue(BigDecimal value) {
        this.value = value;
    }

    public String getEnglishName() {
        return englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public BlockRequireArgument getBlockRequireArgument() {
        return blockRequireArgument;
    }

    public void setBlockRequireArgument(BlockRequireArgument blockRequireArgument) {
        this.blockRequireArgument = blockRequireArgument;
    }
}
