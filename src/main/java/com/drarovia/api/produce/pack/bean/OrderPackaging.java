/*
 * Describes one order's packaging row for a list: id, order code and name, plan and real packaging
 * dates, status, quantities and order type. init fills the display fields from the raw ones: the
 * packing status label, both formatted dates, the order type label and the operation text. These
 * derived strings are only as fresh as the last init call, because the raw setters do not
 * recompute them.
 */
package com.drarovia.api.produce.pack.bean;

import com.base.tools.common.DateUtil;
import com.drarovia.api.annotate.produce.PackStatus;
import com.drarovia.api.annotate.produce.ProduceOrderType;
import java.io.Serializable;

public class OrderPackaging implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    /**
     * Separate from packagingStatus; nothing in this class reads it.
     */
    private Integer allowPackagingStatus;
    private Integer sort;
    private String operation;
    private String orderCode;
    private String orderName;
    /**
     * Raw date values kept as Long, which init formats into the matching Str fields through
     * DateUtil.
     */
    private Long packagingPlanDate;
    private Long packagingRealDate;
    private String packagingPlanDateStr;
    private String packagingRealDateStr;
    private Integer packagingStatus;
    /**
     * init fills this from packagingStatus; the field and its accessors are spelled
     * packingStatusStr, not packagingStatusStr.
     */
    private String packingStatusStr;
    private Integer quantity;
    private Integer spareQuantity;
    private Integer orderType;
    private String typeStr;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getAllowPackagingStatus() {
        return allowPackagingStatus;
    }

    public void setAllowPackagingStatus(Integer allowPackagingStatus) {
        this.allowPackagingStatus = allowPackagingStatus;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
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

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public Long getPackagingPlanDate() {
        return packagingPlanDate;
    }

    public void setPackagingPlanDate(Long packagingPlanDate) {
        this.packagingPlanDate = packagingPlanDate;
    }

    public Long getPackagingRealDate() {
        return packagingRealDate;
    }

    public void setPackagingRealDate(Long packagingRealDate) {
        this.packagingRealDate = packagingRealDate;
    }

    public String getPackagingPlanDateStr() {
        return packagingPlanDateStr;
    }

    public void setPackagingPlanDateStr(String packagingPlanDateStr) {
        this.packagingPlanDateStr = packagingPlanDateStr;
    }

    public String getPackagingRealDateStr() {
        return packagingRealDateStr;
    }

    public void setPackagingRealDateStr(String packagingRealDateStr) {
        this.packagingRealDateStr = packagingRealDateStr;
    }

    public Integer getPackagingStatus() {
        return packagingStatus;
    }

    public void setPackagingStatus(Integer packagingStatus) {
        this.packagingStatus = packagingStatus;
    }

    public String getPackingStatusStr() {
        return packingStatusStr;
    }

    public void setPackingStatusStr(String packingStatusStr) {
        this.packingStatusStr = packingStatusStr;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Integer getSpareQuantity() {
        return spareQuantity;
    }

    public void setSpareQuantity(Integer spareQuantity) {
        this.spareQuantity = spareQuantity;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    /**
     * Each step below reads only raw fields, never another step's output, so the steps could run
     * in any order.
     */
    public void init() {
        // Compares packagingStatus with the codes of UN_PACK, HALF_PACK and PACKED in turn; a null
        // or unmatched code leaves packingStatusStr as it was.
        if (packagingStatus != null) {
            if (packagingStatus == PackStatus.UN_PACK.status) {
                setPackingStatusStr(PackStatus.UN_PACK.name);
            } else if (packagingStatus == PackStatus.HALF_PACK.status) {
                setPackingStatusStr(PackStatus.HALF_PACK.name);
            } else if (packagingStatus == PackStatus.PACKED.status) {
                setPackingStatusStr(PackStatus.PACKED.name);
            }
        }
        // Both dates go to DateUtil.getDateYYYYMMDD_java as stored, including when null; the
        // result for null is whatever that helper returns.
        setPackagingPlanDateStr(DateUtil.getDateYYYYMMDD_java(packagingPlanDate));
        setPackagingRealDateStr(DateUtil.getDateYYYYMMDD_java(packagingRealDate));
        // Only the SINGLE and SUIT codes are mapped; any other code, or null, leaves typeStr
        // unchanged.
        if (orderType != null) {
            if (orderType == ProduceOrderType.SINGLE.status) {
                setTypeStr(ProduceOrderType.SINGLE.name);
            } else if (orderType == ProduceOrderType.SUIT.status) {
                setTypeStr(ProduceOrderType.SUIT.name);
            }
        }
        // The operation text depends only on packagingStatus. A PACKED row gets the padded "详   情"
        // label, while null, UN_PACK, HALF_PACK or any other code gets "去包装". For example, a null
        // status short-circuits before the comparison and lands in the else branch.
        if (packagingStatus != null && packagingStatus == PackStatus.PACKED.status) {
            setOperation("详   情");
        } else {
            setOperation("去包装");
        }
    }
}
