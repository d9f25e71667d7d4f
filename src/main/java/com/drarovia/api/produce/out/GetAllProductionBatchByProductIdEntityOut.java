/*
 * Turns one production batch's raw fields into display strings for a listing. The caller fills id,
 * type, weights, statuses and the real confect date through the setters, then calls init, which
 * writes the matching Str fields and a fixed operation label. init divides weights by 1000 before
 * formatting, formats the date stamp through DateUtil's year-month-day helper, and matches status
 * codes against the ProductBatchConfectStatus and ProductBatchCheckoutStatus constants. init never
 * changes the raw fields, so it can be called again after a setter to refresh the strings.
 */
package com.drarovia.api.produce.out;

import com.base.tools.MathUtil;
import com.base.tools.common.DateUtil;
import com.drarovia.api.annotate.produce.ProductBatchCheckoutStatus;
import com.drarovia.api.annotate.produce.ProductBatchConfectStatus;

import java.io.Serializable;
import java.math.BigDecimal;

public class GetAllProductionBatchByProductIdEntityOut implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;

    /**
     * Zero selects one fixed type label in init and any other value selects the other; init reads
     * it without a null check, so it must be set first.
     */
    private Integer type;

    private String typeStr;

    private String confectInfoCode;

    private Long confectRealDate;

    /**
     * init divides this by 1000 for display, and null or zero makes init show a fixed label
     * instead of a number.
     */
    private BigDecimal planConfectWeight;

    private String planConfectWeightStr;

    private BigDecimal confectWeight;

    private Integer confectStatus;

    private String confectStatusStr;

    private String confectWeightStr;

    private String confectRealDateStr;

    private Integer checkoutStatus;

    private String checkoutStatusStr;

    private String operation;

    /**
     * Not read or written by init; only setSort assigns it.
     */
    private int sort;

    /**
     * Must run after the setters, since it reads their current values; when no branch matches, a
     * Str field keeps its earlier value, which is null on a fresh object.
     */
    public void init() {
        // Comparing the Integer with 0 unboxes it, so a null type throws NullPointerException here
        // before any string is set.
        if(this.type == 0) {
            this.setTypeStr("正常批次");
        } else {
            this.setTypeStr("额外批次");
        }
        // The null test comes first so compareTo is never called on null, and compareTo ignores
        // scale, so 0 and 0.000 both count as zero.
        if(planConfectWeight == null || this.planConfectWeight.compareTo(BigDecimal.ZERO) == 0) {
            this.setPlanConfectWeightStr("使用库存");
        } else {
            // Example: a stored 2500 is divided by 1000 to 2.5 before MathUtil.stripTrailingZeros
            // turns it into the display string.
            this.setPlanConfectWeightStr(MathUtil.stripTrailingZeros(MathUtil.divide(this.planConfectWeight, new BigDecimal("1000"))));
        }
        // A null status skips the whole chain, and a code matching none of the eight constants
        // also leaves confectStatusStr unchanged.
        if(this.confectStatus != null) {
            if(this.confectStatus == ProductBatchConfectStatus.NOT_START.status) {
                this.setConfectStatusStr(ProductBatchConfectStatus.NOT_START.name);
            } else if((this.confectStatus == ProductBatchConfectStatus.PRODUCTION_BEFORE_CLEAR.status)) {
                this.setConfectStatusStr(ProductBatchConfectStatus.PRODUCTION_BEFORE_CLEAR.name);
            }  else if((this.confectStatus == ProductBatchConfectStatus.PRODUCTION_PREPARATION_OPERATION.status)) {
                this.setConfectStatusStr(ProductBatchConfectStatus.PRODUCTION_PREPARATION_OPERATION.name);
            }  else if((this.confectStatus == ProductBatchConfectStatus.OUT_POT_SELF_INSPECTION.status)) {
                this.setConfectStatusStr(ProductBatchConfectStatus.OUT_POT_SELF_INSPECTION.name);
            }  else if((this.confectStatus == ProductBatchConfectStatus.MATERIAL_BALANCE.status)) {
                this.setConfectStatusStr(ProductBatchConfectStatus.MATERIAL_BALANCE.name);
            }  else if((this.confectStatus == ProductBatchConfectStatus.PRODUCTION_AFTER_CLEAR.status)) {
                this.setConfectStatusStr(ProductBatchConfectStatus.PRODUCTION_AFTER_CLEAR.name);
            }  else if((this.confectStatus == ProductBatchConfectStatus.HAS_BEEN_PUT_STORAGE.status)) {
                this.setConfectStatusStr(ProductBatchConfectStatus.HAS_BEEN_PUT_STORAGE.name);
            }  else if((this.confectStatus == ProductBatchConfectStatus.STATISTIC_WORKING_HOURS.status)) {
                this.setConfectStatusStr(ProductBatchConfectStatus.STATISTIC_WORKING_HOURS.name);
            }
        }
        // Uses the same null-then-zero guard and division by 1000 as the planned weight, but shows
        // a dash in the empty case.
        if(confectWeight == null || this.confectWeight.compareTo(BigDecimal.ZERO) == 0) {
            this.setConfectWeightStr("-");
        } else {
            this.setConfectWeightStr(MathUtil.stripTrailingZeros(MathUtil.divide(this.confectWeight,new BigDecimal("1000"))));
        }
        // A null or 0 stamp is treated as no date and shown as a dash instead of being passed to
        // DateUtil.
        if(confectRealDate == null || this.confectRealDate == 0L) {
            this.setConfectRealDateStr("-");
        } else {
            this.setConfectRealDateStr(DateUtil.getDateYYYYMMDD_java(this.confectRealDate));
        }
        // Follows the confect status chain, but over the four checkout constants; a null or
        // unmatched code leaves checkoutStatusStr unchanged.
        if(this.checkoutStatus != null) {
            if(this.checkoutStatus == ProductBatchCheckoutStatus.UNDEFINED.status) {
                this.setCheckoutStatusStr(ProductBatchCheckoutStatus.UNDEFINED.name);
            } else if((this.checkoutStatus == ProductBatchCheckoutStatus.QUALIFIED.status)) {
                this.setCheckoutStatusStr(ProductBatchCheckoutStatus.QUALIFIED.name);
            } else if((this.checkoutStatus == ProductBatchCheckoutStatus.UNQUALIFIED.status)) {
                this.setCheckoutStatusStr(ProductBatchCheckoutStatus.UNQUALIFIED.name);
            } else if((this.checkoutStatus == ProductBatchCheckoutStatus.EXPIRED.status)) {
                this.setCheckoutStatusStr(ProductBatchCheckoutStatus.EXPIRED.name);
            }
        }
        // Set on every call, whatever the other fields hold.
        this.setOperation("详情");
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public String getPlanConfectWeightStr() {
        return planConfectWeightStr;
    }

    public void setPlanConfectWeightStr(String planConfectWeightStr) {
        this.planConfectWeightStr = planConfectWeightStr;
    }

    public String getConfectStatusStr() {
        return confectStatusStr;
    }

    public void setConfectStatusStr(String confectStatusStr) {
        this.confectStatusStr = confectStatusStr;
    }

    public String getConfectWeightStr() {
        return confectWeightStr;
    }

    public void setConfectWeightStr(String confectWeightStr) {
        this.confectWeightStr = confectWeightStr;
    }

    public String getConfectRealDateStr() {
        return confectRealDateStr;
    }

    public void setConfectRealDateStr(String confectRealDateStr) {
        this.confectRealDateStr = confectRealDateStr;
    }

    public String getCheckoutStatusStr() {
        return checkoutStatusStr;
    }

    public void setCheckoutStatusStr(String checkoutStatusStr) {
        this.checkoutStatusStr = checkoutStatusStr;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getConfectInfoCode() {
        return confectInfoCode;
    }

    public void setConfectInfoCode(String confectInfoCode) {
        this.confectInfoCode = confectInfoCode;
    }

    public Long getConfectRealDate() {
        return confectRealDate;
    }

    public void setConfectRealDate(Long confectRealDate) {
        this.confectRealDate = confectRealDate;
    }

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

    public Integer getConfectStatus() {
        return confectStatus;
    }

    public void setConfectStatus(Integer confectStatus) {
        this.confectStatus = confectStatus;
    }

    public Integer getCheckoutStatus() {
        return checkoutStatus;
    }

    public void setCheckoutStatus(Integer checkoutStatus) {
        this.checkoutStatus = checkoutStatus;
    }
}
