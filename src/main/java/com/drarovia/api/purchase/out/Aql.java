/*
 * Holds four values with an id: two Integer fields, a BigDecimal and a Long, each stored and
 * returned unchanged.
 */
package com.drarovia.api.purchase.out;

import java.math.BigDecimal;

public class Aql {
    private Integer re;
    /**
     * BigDecimal keeps this value's exact decimal digits. All four fields are boxed, so any of
     * them may be null.
     */
    private BigDecimal aql;
    private Integer ac;
    private Long id;

    public Integer getRe() {
        return re;
    }

    public void setRe(Integer re) {
        this.re = re;
    }

    public BigDecimal getAql() {
        return aql;
    }

    public void setAql(BigDecimal aql) {
        this.aql = aql;
    }

    public Integer getAc() {
        return ac;
    }

    public void setAc(Integer ac) {
        this.ac = ac;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
