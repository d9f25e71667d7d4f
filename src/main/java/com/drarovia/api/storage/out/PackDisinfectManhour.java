/*
 * Records one worker's time on a pack disinfection job. It holds total, out and normal durations
 * as BigDecimal values, along with the user and job ids. init() renders only the normal and out
 * durations as text and sets the details label. totalDuration stays numeric and has no text form.
 */
package com.drarovia.api.storage.out;

import com.base.tools.MathUtil;
import java.io.Serializable;
import java.math.BigDecimal;

public class PackDisinfectManhour implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Not derived from the other two durations here; whatever the caller sets is kept as is.
     */
    private BigDecimal totalDuration;
    private BigDecimal outDuration;
    private BigDecimal normalDuration;
    private String userName;
    private Long packDisinfectId;
    private Integer sort;
    private Long id;
    private Long userId;
    private String normalDurationStr;
    private String outDurationStr;
    private String operation;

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

    public Long getPackDisinfectId() {
        return packDisinfectId;
    }

    public void setPackDisinfectId(Long packDisinfectId) {
        this.packDisinfectId = packDisinfectId;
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

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getNormalDurationStr() {
        return normalDurationStr;
    }

    public void setNormalDurationStr(String normalDurationStr) {
        this.normalDurationStr = normalDurationStr;
    }

    public String getOutDurationStr() {
        return outDurationStr;
    }

    public void setOutDurationStr(String outDurationStr) {
        this.outDurationStr = outDurationStr;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public void init() {
        // A null duration shows as "0" rather than the dash used elsewhere, so a missing value
        // reads as zero. Any other value goes through MathUtil.stripTrailingZeros.
        setNormalDurationStr(normalDuration == null ? "0" : MathUtil.stripTrailingZeros(normalDuration));
        setOutDurationStr(outDuration == null ? "0" : MathUtil.stripTrailingZeros(outDuration));
        setOperation("详   情");
    }
}
