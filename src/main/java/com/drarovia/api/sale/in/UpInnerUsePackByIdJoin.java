/*
 * Mutable bean that groups a basic pack's code, id, name and type, its pack type, an order, a list
 * of product ids and three quantity counts. Each setter stores its argument and each getter
 * returns it, with no validation and no derived values.
 */
package com.drarovia.api.sale.in;

import java.util.List;

public class UpInnerUsePackByIdJoin {
    private String basicPackCode;
    private Long basicPackId;
    private String basicPackName;
    /**
     * basicPackType is a raw Integer code, and this class has no mapping for it.
     */
    private Integer basicPackType;
    /**
     * id, orderId, basicPackId and packtypeId are boxed Long values, so any that are not set stay
     * null.
     */
    private Long id;
    private Long orderId;
    /**
     * orderQuantity, spareQuantity and totalQuantity are independent fields. No code here sums
     * them or checks that the total matches, so the caller must keep them consistent.
     */
    private Integer orderQuantity;
    private Long packtypeId;
    private String packtypeName;
    /**
     * The list reference is stored as given, so later changes to the caller's list show through
     * getProductIds; both null and empty lists are accepted.
     */
    private List<Long> productIds;
    private Integer spareQuantity;
    private String specification;
    private Integer totalQuantity;
    private Long unit;
    private String unitName;

    public String getBasicPackCode() {
        return basicPackCode;
    }

    public void setBasicPackCode(String basicPackCode) {
        this.basicPackCode = basicPackCode;
    }

    public Long getBasicPackId() {
        return basicPackId;
    }

    public void setBasicPackId(Long basicPackId) {
        this.basicPackId = basicPackId;
    }

    public String getBasicPackName() {
        return basicPackName;
    }

    public void setBasicPackName(String basicPackName) {
        this.basicPackName = basicPackName;
    }

    public Integer getBasicPackType() {
        return basicPackType;
    }

    public void setBasicPackType(Integer basicPackType) {
        this.basicPackType = basicPackType;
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

    public Integer getOrderQuantity() {
        return orderQuantity;
    }

    public void setOrderQuantity(Integer orderQuantity) {
        this.orderQuantity = orderQuantity;
    }

    public Long getPacktypeId() {
        return packtypeId;
    }

    public void setPacktypeId(Long packtypeId) {
        this.packtypeId = packtypeId;
    }

    public String getPacktypeName() {
        return packtypeName;
    }

    public void setPacktypeName(String packtypeName) {
        this.packtypeName = packtypeName;
    }

    public List<Long> getProductIds() {
        return productIds;
    }

    public void setProductIds(List<Long> productIds) {
        this.productIds = productIds;
    }

    public Integer getSpareQuantity() {
        return spareQuantity;
    }

    public void setSpareQuantity(Integer spareQuantity) {
        this.spareQuantity = spareQuantity;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public Integer getTotalQuantity() {
        return totalQuantity;
    }

    public void setTotalQuantity(Integer totalQuantity) {
        this.totalQuantity = totalQuantity;
    }

    public Long getUnit() {
        return unit;
    }

    public void setUnit(Long unit) {
        this.unit = unit;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }
}
