/*
 * Carries one manhour detail to update: its record id and two durations, normal and outsourced.
 */
package com.drarovia.api.produce.in;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * @dec 修改填充工排数
 */
public class UpFillingManhourDetailByIdJoin implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     *表id
     */
    private Long id;

    /**
     *正常时长
     */
    private BigDecimal normalDuration;
    /**
     *发外时长
     */
    private BigDecimal outDuration;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }


    /**
     * Both durations are nullable BigDecimal values with no unit or sign fixed in this class. A
     * reader that adds them, as in 2.5 plus 1.5 giving 4.0, must first handle an unset value,
     * because BigDecimal.add throws on null.
     */
    public BigDecimal getNormalDuration() {
        return normalDuration;
    }

    public void setNormalDuration(BigDecimal normalDuration) {
        this.normalDuration = normalDuration;
    }

    public BigDecimal getOutDuration() {
        return outDuration;
    }

    public void setOutDuration(BigDecimal outDuration) {
        this.outDuration = outDuration;
    }
}
