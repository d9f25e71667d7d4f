/*
 * Describes one production order row and its product details, holding raw status codes and Long
 * dates next to their display strings. Callers fill the raw fields, then call init for the confect
 * side or initFilling for the filling side. Each method maps status codes to names through the
 * annotate enum constants, formats its two dates with DateUtil, maps orderType and sets the
 * operation label. Both write the same orderTypeStr and operation values, but each writes its own
 * status and date strings, so calling both fills both sides.
 */
package com.drarovia.api.produce.compound.out;

import com.base.tools.common.DateUtil;
import com.drarovia.api.annotate.produce.FillingStatus;
import com.drarovia.api.annotate.produce.OrderProductionConfectStatus;
import com.drarovia.api.annotate.produce.ProduceOrderType;
import java.io.Serializable;
import java.util.List;

public class OrderProduction implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Neither init method here calls init on the details, so each detail's confectStatusStr must
     * be filled separately.
     */
    private List<ProductProductionDetail> productProductions;
    private String confectStatusStr;
    /**
     * Raw code that initFilling matches against FillingStatus; fillingStatusStr holds its display
     * name.
     */
    private Integer fillingStatus;
    private Long id;
    private Long orderId;
    private Integer sort;
    /**
     * allowConfectStatus and allowFillingStatus are not read by either init method and pass
     * through exactly as set.
     */
    private Integer allowConfectStatus;
    private Integer allowFillingStatus;
    private String brandName;
    private String clientName;
    private String confectPlanDateStr;
    private String confectRealDateStr;
    private String orderCode;
    private String orderName;
    private String orderTypeStr;
    private String organizationName;
    /**
     * quantity and spareQuantity are Integer wrappers, so they can be null and must be checked
     * before any unboxing arithmetic.
     */
    private Integer quantity;
    private Integer spareQuantity;
    private String operation;
    /**
     * Only the three OrderProductionConfectStatus values get a name. Any other value leaves
     * confectStatusStr as it was, which is null on a fresh object.
     */
    private Integer confectStatus;
    /**
     * These Long dates go straight to DateUtil without a null check, so the text for a null date
     * is whatever DateUtil returns for null.
     */
    private Long confectPlanDate;
    private Long confectRealDate;
    /**
     * Both init methods map this value, and only SINGLE and SUIT are recognized.
     */
    private Integer orderType;
    private Long fillingPlanDate;
    private Long fillingRealDate;
    private String fillingPlanDateStr;
    private String fillingRealDateStr;
    private String fillingStatusStr;
    private String residueStatusStr;

    public List<ProductProductionDetail> getProductProductions() {
        return productProductions;
    }

    public void setProductProductions(List<ProductProductionDetail> productProductions) {
        this.productProductions = productProductions;
    }

    public String getConfectStatusStr() {
        return confectStatusStr;
    }

    public void setConfectStatusStr(String confectStatusStr) {
        this.confectStatusStr = confectStatusStr;
    }

    public Integer getFillingStatus() {
        return fillingStatus;
    }

    public void setFillingStatus(Integer fillingStatus) {
        this.fillingStatus = fillingStatus;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public Integer getAllowConfectStatus() {
        return allowConfectStatus;
    }

    public void setAllowConfectStatus(Integer allowConfectStatus) {
        this.allowConfectStatus = allowConfectStatus;
    }

    public Integer getAllowFillingStatus() {
        return allowFillingStatus;
    }

    public void setAllowFillingStatus(Integer allowFillingStatus) {
        this.allowFillingStatus = allowFillingStatus;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getConfectPlanDateStr() {
        return confectPlanDateStr;
    }

    public void setConfectPlanDateStr(String confectPlanDateStr) {
        this.confectPlanDateStr = confectPlanDateStr;
    }

    public String getConfectRealDateStr() {
        return confectRealDateStr;
    }

    public void setConfectRealDateStr(String confectRealDateStr) {
        this.confectRealDateStr = confectRealDateStr;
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

    public String getOrderTypeStr() {
        return orderTypeStr;
    }

    public void setOrderTypeStr(String orderTypeStr) {
        this.orderTypeStr = orderTypeStr;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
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

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public Integer getConfectStatus() {
        return confectStatus;
    }

    public void setConfectStatus(Integer confectStatus) {
        this.confectStatus = confectStatus;
    }

    public Long getConfectPlanDate() {
        return confectPlanDate;
    }

    public void setConfectPlanDate(Long confectPlanDate) {
        this.confectPlanDate = confectPlanDate;
    }

    public Long getConfectRealDate() {
        return confectRealDate;
    }

    public void setConfectRealDate(Long confectRealDate) {
        this.confectRealDate = confectRealDate;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public Long getFillingPlanDate() {
        return fillingPlanDate;
    }

    public void setFillingPlanDate(Long fillingPlanDate) {
        this.fillingPlanDate = fillingPlanDate;
    }

    public Long getFillingRealDate() {
        return fillingRealDate;
    }

    public void setFillingRealDate(Long fillingRealDate) {
        this.fillingRealDate = fillingRealDate;
    }

    public String getFillingPlanDateStr() {
        return fillingPlanDateStr;
    }

    public void setFillingPlanDateStr(String fillingPlanDateStr) {
        this.fillingPlanDateStr = fillingPlanDateStr;
    }

    public String getFillingRealDateStr() {
        return fillingRealDateStr;
    }

    public void setFillingRealDateStr(String fillingRealDateStr) {
        this.fillingRealDateStr = fillingRealDateStr;
    }

    public String getFillingStatusStr() {
        return fillingStatusStr;
    }

    public void setFillingStatusStr(String fillingStatusStr) {
        this.fillingStatusStr = fillingStatusStr;
    }

    public String getResidueStatusStr() {
        return residueStatusStr;
    }

    public void setResidueStatusStr(String residueStatusStr) {
        this.residueStatusStr = residueStatusStr;
    }

    /**
     * Reads the raw confect fields once, so they must be set before the call. For example, a
     * confectStatus equal to PART_PREPARED.status makes confectStatusStr PART_PREPARED.name. A
     * null confectStatus skips that mapping, but the two confect date strings are still rewritten.
     */
    public void init() {
        // The null guard skips the mapping, so a missing status leaves confectStatusStr unchanged.
        if (confectStatus != null) {
            if (confectStatus == OrderProductionConfectStatus.NOT_PREPARED.status) {
                setConfectStatusStr(OrderProductionConfectStatus.NOT_PREPARED.name);
            } else if (confectStatus == OrderProductionConfectStatus.PART_PREPARED.status) {
                setConfectStatusStr(OrderProductionConfectStatus.PART_PREPARED.name);
            } else if (confectStatus == OrderProductionConfectStatus.ALL_PREPARED.status) {
                setConfectStatusStr(OrderProductionConfectStatus.ALL_PREPARED.name);
            }
        }
        // Both date strings are overwritten on every call, whatever the input.
        setConfectPlanDateStr(DateUtil.getDateYYYYMMDD_java(confectPlanDate));
        setConfectRealDateStr(DateUtil.getDateYYYYMMDD_java(confectRealDate));
        // An unrecognized or null orderType leaves orderTypeStr unchanged.
        if (orderType != null) {
            if (orderType == ProduceOrderType.SINGLE.status) {
                setOrderTypeStr(ProduceOrderType.SINGLE.name);
            } else if (orderType == ProduceOrderType.SUIT.status) {
                setOrderTypeStr(ProduceOrderType.SUIT.name);
            }
        }
        // Fixed label that replaces any earlier operation value.
        setOperation("详   情");
    }

    /**
     * Mirrors init for the filling side and leaves all confect fields untouched. For example, a
     * fillingStatus equal to FILLED.status gives fillingStatusStr FILLED.name, and a value
     * matching no constant leaves it unchanged.
     */
    public void initFilling() {
        if (fillingStatus != null) {
            if (fillingStatus == FillingStatus.UN_FILLINFG.status) {
                setFillingStatusStr(FillingStatus.UN_FILLINFG.name);
            } else if (fillingStatus == FillingStatus.HALF_FILLING.status) {
                setFillingStatusStr(FillingStatus.HALF_FILLING.name);
            } else if (fillingStatus == FillingStatus.FILLED.status) {
                setFillingStatusStr(FillingStatus.FILLED.name);
            }
        }
        // Rewritten on every call, like the confect dates in init.
        setFillingPlanDateStr(DateUtil.getDateYYYYMMDD_java(fillingPlanDate));
        setFillingRealDateStr(DateUtil.getDateYYYYMMDD_java(fillingRealDate));
        // Repeats the orderType mapping, so calling initFilling alone still yields orderTypeStr.
        if (orderType != null) {
            if (orderType == ProduceOrderType.SINGLE.status) {
                setOrderTypeStr(ProduceOrderType.SINGLE.name);
            } else if (orderType == ProduceOrderType.SUIT.status) {
                setOrderTypeStr(ProduceOrderType.SUIT.name);
            }
        }
        // Same fixed label as init, so the call order of the two methods does not change
        // operation.
        setOperation("详   情");
    }
}
