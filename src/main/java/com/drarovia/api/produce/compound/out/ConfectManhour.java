package com.drarovia.api.produce.compound.out;

import java.io.Serializable;
import java.math.BigDecimal;

public class ConfectManhour implements Serializable {
    private static final long serialVersionUID = 1L;

    private BigDecimal totalDuration;
    private BigDecimal outDuration;
    private BigDecimal normalDuration;
    private String userName;
    private Integer sort;
    private Long id;

    public BigDecimal getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(BigDecimal totalDuration) {
        this.totalDuration = totalDuration;
    }

    public BigDecimal getOutDuration() {
        return outDuration;
    }

    public void setOutDuration(BigDecimal outDuration) {
        this.outDuration = outDuration;
    }

    public BigDecimal getNormalDuration() {
        return normalDuration;
    }

    public void setNormalDuration(BigDecimal normalDuration) {
        this.normalDuration = normalDuration;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
