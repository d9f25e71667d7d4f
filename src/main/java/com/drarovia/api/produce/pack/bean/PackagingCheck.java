/*
 * Describes one packaging check record (id, packaging info id, creation time, remark and status)
 * and uses init to derive its display strings for a list. init formats the creation time, maps the
 * status to a label and sets a fixed operation text, so it should run after the raw fields are
 * set.
 */
package com.drarovia.api.produce.pack.bean;

import com.base.tools.common.DateUtil;
import com.drarovia.api.annotate.produce.PackagingCheckStatus;
import java.io.Serializable;

public class PackagingCheck implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long packagingInfoId;
    private Integer sort;
    /**
     * Raw creation time as a Long; init renders it into dateStr with
     * DateUtil.getDateYYYYMMDDhhmm_java_.
     */
    private Long createDate;
    private String dateStr;
    private String operation;
    private String remark;
    private Integer status;
    private String statusStr;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPackagingInfoId() {
        return packagingInfoId;
    }

    public void setPackagingInfoId(Long packagingInfoId) {
        this.packagingInfoId = packagingInfoId;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public void init() {
        // A null createDate becomes "-" without calling DateUtil; any other value is formatted by
        // DateUtil.
        setDateStr(createDate == null ? "-" : DateUtil.getDateYYYYMMDDhhmm_java_(createDate));
        // Only ADJUSTED and FINE are mapped; a null or other status code leaves statusStr
        // unchanged.
        if (status != null) {
            if (status == PackagingCheckStatus.ADJUSTED.status) {
                setStatusStr(PackagingCheckStatus.ADJUSTED.name);
            } else if (status == PackagingCheckStatus.FINE.status) {
                setStatusStr(PackagingCheckStatus.FINE.name);
            }
        }
        // Every record gets the same operation label, whatever its status.
        setOperation("详   情");
    }
}
