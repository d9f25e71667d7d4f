/*
 * Describes one storage batch row. An expiration timestamp, the remaining weight as a BigDecimal
 * and a use status arrive through the setters, and init() turns them into expirationDateStr,
 * residueWeightStr and statusStr, plus the details label. The raw values are left as set, so
 * callers can still sort or calculate on them after init. init must run after they are filled.
 */
package com.drarovia.api.storage.out;

import com.base.tools.MathUtil;
import com.base.tools.common.DateUtil;
import com.drarovia.api.annotate.storage.HalfUseStatus;
import java.io.Serializable;
import java.math.BigDecimal;

public class HalfStorage implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer status;
    private Long expirationDate;
    private String orderBatchCode;
    private String orderCode;
    private String organizationName;
    private String productName;
    private String specification;
    private Long id;
    /**
     * Remaining weight, kept as a BigDecimal; only its text form passes through MathUtil.
     */
    private BigDecimal residueWeight;
    private Integer sort;
    private String expirationDateStr;
    private String operation;
    private String residueWeightStr;
    private String statusStr;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(Long expirationDate) {
        this.expirationDate = expirationDate;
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

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public BigDecimal getResidueWeight() {
        return residueWeight;
    }

    public void setResidueWeight(BigDecimal residueWeight) {
        this.residueWeight = residueWeight;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public String getExpirationDateStr() {
        return expirationDateStr;
    }

    public void setExpirationDateStr(String expirationDateStr) {
        this.expirationDateStr = expirationDateStr;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getResidueWeightStr() {
        return residueWeightStr;
    }

    public void setResidueWeightStr(String residueWeightStr) {
        this.residueWeightStr = residueWeightStr;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    /**
     * Each display field is computed from its own raw field, so the order of the three steps has
     * no effect on the result.
     */
    public void init() {
        // Unlike the weight, the date gets no dash substitution here; what a null expirationDate
        // produces depends on DateUtil.
        setExpirationDateStr(DateUtil.getDateYYYYMMDD_java(expirationDate));
        // A null weight shows as "-". Any other value takes its text from
        // MathUtil.stripTrailingZeros.
        setResidueWeightStr(residueWeight == null ? "-" : MathUtil.stripTrailingZeros(residueWeight));
        // Only FINISHED and NOT_FINISHED of HalfUseStatus are recognised. Any other code, or null,
        // leaves statusStr as it was.
        if (status != null) {
            if (status == HalfUseStatus.FINISHED.status) {
                setStatusStr(HalfUseStatus.FINISHED.name);
            } else if (status == HalfUseStatus.NOT_FINISHED.status) {
                setStatusStr(HalfUseStatus.NOT_FINISHED.name);
            }
        }
        setOperation("详   情");
    }
}
