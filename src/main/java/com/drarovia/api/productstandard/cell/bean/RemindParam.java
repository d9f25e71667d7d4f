package com.drarovia.api.productstandard.cell.bean;

import java.math.BigDecimal;

/**
 * Values handed to a test item's reminder dialog: the measured value and its kind.
 */
public class RemindParam {
    private BigDecimal value;
    private int type;

    public RemindParam(BigDecimal value, int type) {
        this.value = value;
        this.type = type;
    }

    public BigDecimal getValue() {
        return value;
    }

    public void setValue(BigDecimal value) {
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
