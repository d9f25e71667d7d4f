/*
 * Carries one worker's labour-hour record for a filling job: the user, the process, a signature
 * image, and BigDecimal durations split into a normal part, an out part and a total. init() turns
 * the two part durations into display strings. Those string fields stay null until init() or their
 * setters run. totalDuration is never formatted or computed here, so nothing checks it against
 * normal plus out.
 */
package com.drarovia.api.produce.bean;

import com.base.tools.MathUtil;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class FillingManhour implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long userId;
    private String process;
    private String signatureImg;
    private BigDecimal totalDuration;
    private String userName;
    private Long id;
    private Long createDate;
    private BigDecimal normalDuration;
    private BigDecimal outDuration;
    /**
     * processList and the single process string are set independently, and nothing here keeps them
     * consistent.
     */
    private List<String> processList;
    private Integer sort;
    private String normalDurationStr;
    private String outDurationStr;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getProcess() {
        return process;
    }

    public void setProcess(String process) {
        this.process = process;
    }

    public String getSignatureImg() {
        return signatureImg;
    }

    public void setSignatureImg(String signatureImg) {
        this.signatureImg = signatureImg;
    }

    public BigDecimal getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(BigDecimal totalDuration) {
        this.totalDuration = totalDuration;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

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

    public List<String> getProcessList() {
        return processList;
    }

    public void setProcessList(List<String> processList) {
        this.processList = processList;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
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

    /**
     * Call this after normalDuration and outDuration are set. The string fields are copies taken
     * at call time and do not follow later setter calls until init() runs again.
     */
    public void init() {
        // A null duration shows as "0" and is never passed to MathUtil. For example, a record with
        // only outDuration set gets normalDurationStr "0" and an outDurationStr taken from
        // MathUtil.
        setNormalDurationStr(normalDuration == null ? "0" : MathUtil.stripTrailingZeros(normalDuration));
        setOutDurationStr(outDuration == null ? "0" : MathUtil.stripTrailingZeros(outDuration));
    }
}
