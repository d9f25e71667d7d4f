/*
 * Holds one outer packaging requirement for an order, with the same fields and accessors as
 * AddInnerUsePackOut. Type and assembly mode are integer codes, the bare pack is referenced by
 * key, code and name, and demand, planned stock and planned order are three independent counts.
 * Values are only stored and returned; no field is validated or computed from another, and each
 * reads null until its setter runs.
 */
package com.drarovia.api.sale.out;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable like its inner counterpart; serialization succeeds only if the Product entries in
 * the list are serializable as well.
 */
public class AddOutUsePackOut implements Serializable {

    /**
     * A fixed version number, so the serialized form matches across builds only while the field
     * layout stays compatible.
     */
    private static final long serialVersionUID = 1L;

    /* 自增ID */
    private Long id;
    /* 订单ID */
    private Long orderId;
    /**
     * 包装需求类型 0 内包 1外包
     */
    private Integer useType;
    /**
     * 装配方式 0 散装 1 套装 2 塑包
     */
    private Integer assortType;
    /**
     * 包装产品注释
     */
    private String productRemark;
    /* 裸包编码 */
    private String basicPackCode;
    /* 裸包名称 */
    private String basicPackName;
    /* 包装形式ID */
    private Long packtypeId;
    /* 包装形式 */
    private String packtypeName;
    /* 规格 */
    private String specification;
    /**
     * 需求数量
     */
    private Integer orderQuantity;
    /**
     * 计划备货量
     */
    private Integer spareQuantity;
    /**
     * 计划下单量
     */
    private Integer totalQuantity;
    /**
     * 需求状态
     */
    private Integer status;
    /**
     * 包装产品
     */
    private List<Product> products;
    /**
     * 所属公司
     */
    private Long companyId;
    /**
     * 所用裸包主键
     */
    private Long basicPackId;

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

    public Integer getUseType() {
        return useType;
    }

    public void setUseType(Integer useType) {
        this.useType = useType;
    }

    /**
     * Raw assembly code, 0 bulk, 1 set or 2 plastic pack per the field's note; the setter accepts
     * any Integer, including null.
     */
    public Integer getAssortType() {
        return assortType;
    }

    public void setAssortType(Integer assortType) {
        this.assortType = assortType;
    }

    public String getProductRemark() {
        return productRemark;
    }

    public void setProductRemark(String productRemark) {
        this.productRemark = productRemark;
    }

    public Long getBasicPackId() {
        return basicPackId;
    }

    /**
     * Independent of the bare pack's code and name fields; setting one does not update the others.
     */
    public void setBasicPackId(Long basicPackId) {
        this.basicPackId = basicPackId;
    }

    public String getBasicPackCode() {
        return basicPackCode;
    }

    public void setBasicPackCode(String basicPackCode) {
        this.basicPackCode = basicPackCode;
    }

    public String getBasicPackName() {
        return basicPackName;
    }

    public void setBasicPackName(String basicPackName) {
        this.basicPackName = basicPackName;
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

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public Integer getOrderQuantity() {
        return orderQuantity;
    }

    public void setOrderQuantity(Integer orderQuantity) {
        this.orderQuantity = orderQuantity;
    }

    public Integer getSpareQuantity() {
        return spareQuantity;
    }

    public void setSpareQuantity(Integer spareQuantity) {
        this.spareQuantity = spareQuantity;
    }

    public Integer getTotalQuantity() {
        return totalQuantity;
    }

    /**
     * Stored as passed; nothing here checks that it equals orderQuantity plus spareQuantity.
     */
    public void setTotalQuantity(Integer totalQuantity) {
        this.totalQuantity = totalQuantity;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public List<Product> getProducts() {
        return products;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list appear
     * in this object.
     */
    public void setProducts(List<Product> products) {
        this.products = products;
    }
}
