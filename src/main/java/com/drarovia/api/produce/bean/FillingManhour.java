package com.drarovia.api.produce.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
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
    private List<String> processList;
    private Integer sort;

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

    /**
     * Splits the comma separated process names into processList.
     */
    public void init() {
        processList = new ArrayList<>();
        if (process != null && process.length() > 0) {
            processList.addAll(Arrays.asList(process.split(",")));
        }
    }
}
