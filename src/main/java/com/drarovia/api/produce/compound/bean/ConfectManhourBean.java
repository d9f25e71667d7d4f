/*
 * Serializable holder that pairs work-hour records with their combined duration.
 */
package com.drarovia.api.produce.compound.bean;

import com.drarovia.api.produce.compound.out.ConfectManhour;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class ConfectManhourBean implements Serializable {

    private List<ConfectManhour> confectManhours;
    /**
     * 合计总时长
     */
    private BigDecimal totalDuration;


    public List<ConfectManhour> getConfectManhours() {
        return confectManhours;
    }

    public void setConfectManhours(List<ConfectManhour> confectManhours) {
        this.confectManhours = confectManhours;
    }

    public BigDecimal getTotalDuration() {
        return totalDuration;
    }

    /**
     * The total is stored as given and never recomputed from confectManhours, so whoever sets the
     * list must also set a matching total.
     */
    public void setTotalDuration(BigDecimal totalDuration) {
        this.totalDuration = totalDuration;
    }
}
