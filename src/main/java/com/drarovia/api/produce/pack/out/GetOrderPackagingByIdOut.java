/*
 * Describes one order packaging for a by-id view. It holds raw ids, quantities, status and type
 * codes, epoch-style Long dates, a list of per-product detail rows and a Long-to-Long map. After
 * the raw fields are filled, init derives the display strings: packingStatusStr from the
 * PackStatus constants, the two date strings through DateUtil.getDateYYYYMMDD_java, and typeStr
 * from the ProduceOrderType constants. Because init reads the raw fields, it must run after they
 * are set. Calling it earlier leaves the status and type strings unset and formats whatever date
 * values are present at that moment. The receive-pack counts are Strings that are never derived
 * here and only pass through.
 */
package com.drarovia.api.produce.pack.out;

import com.base.tools.common.DateUtil;
import com.drarovia.api.annotate.produce.PackStatus;
import com.drarovia.api.annotate.produce.ProduceOrderType;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class GetOrderPackagingByIdOut implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long orderId;
    private Long organizationId;
    /**
     * Per-product rows, one GetOrderPackagingProductDetailByIdOut each, stored by reference;
     * nothing here checks them against quantity or packagingNum.
     */
    private List<GetOrderPackagingProductDetailByIdOut> getOrderPackagingProductDetailByIdOuts;
    private String orderCode;
    private String orderName;
    private Integer packagingNum;
    private Integer productionStatus;
    private Long id;
    private String organizationName;
    private Integer packagingStatus;
    /**
     * Derived by init from packagingStatus; stays null when the status is null or matches none of
     * the three PackStatus values.
     */
    private String packingStatusStr;
    private Integer quantity;
    private Integer spareQuantity;
    private String brandName;
    private String clientName;
    /**
     * Both date strings are overwritten by init from packagingPlanDate and packagingRealDate, so a
     * value set directly is lost once init runs.
     */
    private String packagingPlanDateStr;
    private String packagingRealDateStr;
    /**
     * These two counts are Strings, not numbers, and are neither computed nor validated in this
     * class.
     */
    private String residualReceivePackNum;
    private String totalReceivePackNum;
    /**
     * Derived by init from orderType; only the SINGLE and SUIT codes produce text, and any other
     * value leaves it as it was.
     */
    private String typeStr;
    /**
     * A Long-to-Long map stored by reference with no rules applied here; it may be null.
     */
    private Map<Long,Long> unCompleteMap;
    /**
     * Raw Long values that init passes to DateUtil to build the matching Str fields.
     */
    private Long packagingPlanDate;
    private Long packagingRealDate;
    /**
     * Input to init for typeStr; the same field is also exposed for callers that need the code
     * itself.
     */
    private Integer orderType;

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public List<GetOrderPackagingProductDetailByIdOut> getGetOrderPackagingProductDetailByIdOuts() {
        return getOrderPackagingProductDetailByIdOuts;
    }

    public void setGetOrderPackagingProductDetailByIdOuts(List<GetOrderPackagingProductDetailByIdOut> getOrderPackagingProductDetailByIdOuts) {
        this.getOrderPackagingProductDetailByIdOuts = getOrderPackagingProductDetailByIdOuts;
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

    public Integer getPackagingNum() {
        return packagingNum;
    }

    public void setPackagingNum(Integer packagingNum) {
        this.packagingNum = packagingNum;
    }

    public Integer getProductionStatus() {
        return productionStatus;
    }

    public void setProductionStatus(Integer productionStatus) {
        this.productionStatus = productionStatus;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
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

    public String getResidualReceivePackNum() {
        return residualReceivePackNum;
    }

    public void setResidualReceivePackNum(String residualReceivePackNum) {
        this.residualReceivePackNum = residualReceivePackNum;
    }

    public String getTotalReceivePackNum() {
        return totalReceivePackNum;
    }

    public void setTotalReceivePackNum(String totalReceivePackNum) {
        this.totalReceivePackNum = totalReceivePackNum;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public Map<Long,Long> getUnCompleteMap() {
        return unCompleteMap;
    }

    public void setUnCompleteMap(Map<Long,Long> unCompleteMap) {
        this.unCompleteMap = unCompleteMap;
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

    public Integer getOrderType() {
        return orderType;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    /**
     * Fills the display fields from the raw ones and must be called after the setters. For
     * example, if packagingStatus equals PackStatus.HALF_PACK.status and orderType equals
     * ProduceOrderType.SUIT.status, packingStatusStr becomes PackStatus.HALF_PACK.name and typeStr
     * becomes ProduceOrderType.SUIT.name. Init can be run again after the fields change, but it
     * never clears a string set by an earlier run when the new code matches nothing.
     */
    public void init() {
        // The null check prevents a NullPointerException when the Integer is unboxed for
        // comparison; a null status leaves packingStatusStr untouched.
        if (packagingStatus != null) {
            // The checks run in the order unpacked, half packed, packed, and the first match wins;
            // an unknown code matches none and sets nothing.
            if (packagingStatus == PackStatus.UN_PACK.status) {
                setPackingStatusStr(PackStatus.UN_PACK.name);
            } else if (packagingStatus == PackStatus.HALF_PACK.status) {
                setPackingStatusStr(PackStatus.HALF_PACK.name);
            } else if (packagingStatus == PackStatus.PACKED.status) {
                setPackingStatusStr(PackStatus.PACKED.name);
            }
        }
        // Both dates are formatted on every call, with no null guard here, so the result for a
        // missing date depends on DateUtil.
        setPackagingPlanDateStr(DateUtil.getDateYYYYMMDD_java(packagingPlanDate));
        setPackagingRealDateStr(DateUtil.getDateYYYYMMDD_java(packagingRealDate));
        // The same null guard as for the status applies: without it, unboxing a null orderType
        // would throw.
        if (orderType != null) {
            if (orderType == ProduceOrderType.SINGLE.status) {
                setTypeStr(ProduceOrderType.SINGLE.name);
            } else if (orderType == ProduceOrderType.SUIT.status) {
                setTypeStr(ProduceOrderType.SUIT.name);
            }
        }
    }
}
