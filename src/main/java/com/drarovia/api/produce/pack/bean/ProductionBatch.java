/*
 * Describes one production batch row: batch code, product, specification, unit, planned and actual
 * confect weight, order code, order type, smear status and the actual confect date. init derives
 * the date string, the type label, the smear status label and the operation text from the raw
 * fields. These derived strings do not update when setters change the raw values, so init must be
 * rerun afterwards.
 */
package com.drarovia.api.produce.pack.bean;

import com.base.tools.common.DateUtil;
import com.drarovia.api.annotate.produce.MarkStatus;
import com.drarovia.api.annotate.produce.ProduceOrderType;
import java.io.Serializable;
import java.math.BigDecimal;

public class ProductionBatch implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Planned and actual confect weights are kept as BigDecimal for exact decimals; nothing in
     * this class compares them or derives anything from them.
     */
    private BigDecimal planConfectWeight;
    private BigDecimal confectWeight;
    private String unitName;
    private Long id;
    private String confectInfoCode;
    private String dateStr;
    private String productName;
    private String typeStr;
    /**
     * Raw smear status code; init maps it through MarkStatus into smearStatusStr and also uses it
     * to pick the operation text.
     */
    private Integer smearStatus;
    private Integer sort;
    private Integer type;
    private String operation;
    private String orderCode;
    private String smearStatusStr;
    private String specification;
    private Long confectRealDate;

    public BigDecimal getPlanConfectWeight() {
        return planConfectWeight;
    }

    public void setPlanConfectWeight(BigDecimal planConfectWeight) {
        this.planConfectWeight = planConfectWeight;
    }

    public BigDecimal getConfectWeight() {
        return confectWeight;
    }

    public void setConfectWeight(BigDecimal confectWeight) {
        this.confectWeight = confectWeight;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getConfectInfoCode() {
        return confectInfoCode;
    }

    public void setConfectInfoCode(String confectInfoCode) {
        this.confectInfoCode = confectInfoCode;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public Integer getSmearStatus() {
        return smearStatus;
    }

    public void setSmearStatus(Integer smearStatus) {
        this.smearStatus = smearStatus;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getSmearStatusStr() {
        return smearStatusStr;
    }

    public void setSmearStatusStr(String smearStatusStr) {
        this.smearStatusStr = smearStatusStr;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public Long getConfectRealDate() {
        return confectRealDate;
    }

    public void setConfectRealDate(Long confectRealDate) {
        this.confectRealDate = confectRealDate;
    }

    public void init() {
        // The actual confect date goes to DateUtil.getDateYYYYMMDD_java as stored, including null,
        // unlike the dash fallback in PackagingScrap and PackagingCheck.
        setDateStr(DateUtil.getDateYYYYMMDD_java(confectRealDate));
        // Only the SINGLE and SUIT codes of ProduceOrderType get a label; null or other codes
        // leave typeStr unchanged.
        if (type != null) {
            if (type == ProduceOrderType.SINGLE.status) {
                setTypeStr(ProduceOrderType.SINGLE.name);
            } else if (type == ProduceOrderType.SUIT.status) {
                setTypeStr(ProduceOrderType.SUIT.name);
            }
        }
        // UN_EDIT and EDIT are the only mapped smear states; any other value keeps the current
        // smearStatusStr.
        if (smearStatus != null) {
            if (smearStatus == MarkStatus.UN_EDIT.status) {
                setSmearStatusStr(MarkStatus.UN_EDIT.name);
            } else if (smearStatus == MarkStatus.EDIT.status) {
                setSmearStatusStr(MarkStatus.EDIT.name);
            }
        }
        // EDIT rows get the label padded with four tabs, while null, UN_EDIT or any other code
        // gets "去处理". For example, a null smearStatus short-circuits before the comparison and
        // falls to the else branch.
        if (smearStatus != null && smearStatus == MarkStatus.EDIT.status) {
            setOperation("详\t\t\t\t情");
        } else {
            setOperation("去处理");
        }
    }
}
