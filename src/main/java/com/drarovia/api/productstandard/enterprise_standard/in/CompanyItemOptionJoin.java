/*
 * Pairs an integer result type with a result value kept as a string, as serializable get/set
 * properties; nothing here ties the value's format to the type, so that check falls to the users
 * of this class.
 */
package com.drarovia.api.productstandard.enterprise_standard.in;

import java.io.Serializable;

public class CompanyItemOptionJoin implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer resultType;
    private String resultValue;

    public Integer getResultType() {
        return resultType;
    }

    public void setResultType(Integer resultType) {
        this.resultType = resultType;
    }

    public String getResultValue() {
        return resultValue;
    }

    public void setResultValue(String resultValue) {
        this.resultValue = resultValue;
    }
}
