/*
 * One delivery row inside GetFinishedStorageByIdOut. It holds the delivery's id, sort position,
 * quantity and creation time, plus two display fields that init() fills in.
 */
package com.drarovia.api.storage.finish.out;

import com.base.tools.common.DateUtil;
import java.io.Serializable;

public class GetFinishedStorageFinishedDeliveryByIdOut implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Integer sort;
    private Integer quantity;
    /**
     * Raw timestamp; createDateStr is derived from it, so set it before calling init().
     */
    private Long createDate;
    private String createDateStr;
    private String operation;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public String getCreateDateStr() {
        return createDateStr;
    }

    public void setCreateDateStr(String createDateStr) {
        this.createDateStr = createDateStr;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    /**
     * Always sets both display fields. A null createDate gives "-", and any other value is
     * formatted by DateUtil.getDateYYYYMMDDhhmm_java_. operation gets the same fixed label on
     * every call. Calling init() again after changing createDate refreshes the string.
     */
    public void init() {
        setCreateDateStr(createDate == null ? "-" : DateUtil.getDateYYYYMMDDhhmm_java_(createDate));
        setOperation("详   情");
    }
}
