/*
 * Holds one half put-storage row for listing, and init() fills its display fields from its raw
 * ones. Callers first set checkStatus and putWeight, then call init() to fill checkStatusStr,
 * putWeightStr and operation. If init() is not called, those three display fields stay null.
 * Calling it again recomputes putWeightStr and operation, while checkStatusStr is only replaced
 * when the status matches a known constant.
 */
package com.drarovia.api.storage.out;

import com.base.tools.MathUtil;
import com.drarovia.api.annotate.storage.HalfCheckStatus;
import java.io.Serializable;
import java.math.BigDecimal;

public class HalfPutStorage implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * This raw numeric status is the input init() maps to checkStatusStr, and null is allowed.
     */
    private Integer checkStatus;
    /**
     * Fixed by init() to a constant display label, and not derived from any other field.
     */
    private String operation;
    private Long id;
    private Integer sort;
    /**
     * Derived by init(); a status that matches no HalfCheckStatus constant leaves whatever value
     * was already here.
     */
    private String checkStatusStr;
    private String code;
    private String orderBatchCode;
    private String orderCode;
    private String organizationName;
    private String productName;
    /**
     * Raw weight that init() formats into putWeightStr, where null shows as a dash.
     */
    private BigDecimal putWeight;
    private String putWeightStr;
    private String specification;

    public Integer getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(Integer checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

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

    public String getCheckStatusStr() {
        return checkStatusStr;
    }

    public void setCheckStatusStr(String checkStatusStr) {
        this.checkStatusStr = checkStatusStr;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getOrderBatchCode() {
        return orderBatchCode;
    }

    public void setOrderBatchCode(String orderBatchCode) {
        this.orderBatchCode = orderBatchCode;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public BigDecimal getPutWeight() {
        return putWeight;
    }

    public void setPutWeight(BigDecimal putWeight) {
        this.putWeight = putWeight;
    }

    public String getPutWeightStr() {
        return putWeightStr;
    }

    public void setPutWeightStr(String putWeightStr) {
        this.putWeightStr = putWeightStr;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    /**
     * init() must run after checkStatus and putWeight are set, because it reads them once and
     * stores the results in the String fields.
     */
    public void init() {
        // A null status skips the label mapping entirely, so checkStatusStr keeps its previous
        // value, null by default.
        if (checkStatus != null) {
            // The status is checked against the CHECKING, QUALIFICATION, DISQUALIFICATION and
            // EXPIRED constants in that order, and the first match supplies the name. For example,
            // a status equal to QUALIFICATION.status sets checkStatusStr to QUALIFICATION.name.
            if (checkStatus == HalfCheckStatus.CHECKING.status) {
                setCheckStatusStr(HalfCheckStatus.CHECKING.name);
            } else if (checkStatus == HalfCheckStatus.QUALIFICATION.status) {
                setCheckStatusStr(HalfCheckStatus.QUALIFICATION.name);
            } else if (checkStatus == HalfCheckStatus.DISQUALIFICATION.status) {
                setCheckStatusStr(HalfCheckStatus.DISQUALIFICATION.name);
            } else if (checkStatus == HalfCheckStatus.EXPIRED.status) {
                setCheckStatusStr(HalfCheckStatus.EXPIRED.name);
            }
        }
        // A null weight becomes the literal "-", and any other weight is passed through
        // MathUtil.stripTrailingZeros to produce its display string.
        setPutWeightStr(putWeight == null ? "-" : MathUtil.stripTrailingZeros(putWeight));
        // The operation label is a fixed constant set on every call, whatever the other fields
        // hold.
        setOperation("详   情");
    }
}
