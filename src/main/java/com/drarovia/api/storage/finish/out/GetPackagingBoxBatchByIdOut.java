/*
 * Carries one product batch inside a packaging box: product name, batch code, quantity with its
 * unit and display text, input and element quantities, a sort key, and the production and overall
 * batch ids. init turns quantity and unitName into quantityStr. clone gives a field-by-field copy,
 * so a row can be duplicated and its fields changed without touching the source.
 */
package com.drarovia.api.storage.finish.out;

import java.io.Serializable;

public class GetPackagingBoxBatchByIdOut implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;
    /**
     * 成品名称
     */
    private String productName;
    /**
     * 产品批号
     */
    private String productBatchCode;
    /**
     * 数量
     */
    private Integer quantity;
    /**
     * 数量显示
     */
    private String quantityStr;
    /**
     * 计量单位
     */
    private String unitName;
    /**
     * 排序
     */
    private int sort;
    /**
     * 投入数量
     */
    private Integer inputQuantity;
    /**
     * 元素数量
     */
    private Integer elementQuantity;
    /**
     * 产品生产批id
     */
    private Long productProductionId;
    /**
     * 产品总批次id
     */
    private Long productBatchId;

    public Long getProductBatchId() {
        return productBatchId;
    }

    public void setProductBatchId(Long productBatchId) {
        this.productBatchId = productBatchId;
    }

    /**
     * Uses Object.clone for a shallow field copy. Every field is a String, a boxed number or an
     * int, so setting a field on the copy leaves the original unchanged. If
     * CloneNotSupportedException is caught, the stack trace is printed and null is returned.
     */
    @Override
    public GetPackagingBoxBatchByIdOut clone() {
        try {
            return (GetPackagingBoxBatchByIdOut) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    public Integer getInputQuantity() {
        return inputQuantity;
    }

    public void setInputQuantity(Integer inputQuantity) {
        this.inputQuantity = inputQuantity;
    }

    public Integer getElementQuantity() {
        return elementQuantity;
    }

    public void setElementQuantity(Integer elementQuantity) {
        this.elementQuantity = elementQuantity;
    }

    /**
     * Joins quantity and unitName with one space, e.g. 24 and "bottles" give "24 bottles". Unlike
     * the statistics row, this puts in a separator and sets no default for a null quantity. It
     * must run after both values are set and again after either changes.
     */
    public void init() {
        this.setQuantityStr(this.quantity + " " + this.unitName);
    }

    public String getQuantityStr() {
        return quantityStr;
    }

    public void setQuantityStr(String quantityStr) {
        this.quantityStr = quantityStr;
    }

    /**
     * Primitive int, so an unset sort is 0.
     */
    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductBatchCode() {
        return productBatchCode;
    }

    public void setProductBatchCode(String productBatchCode) {
        this.productBatchCode = productBatchCode;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public Long getProductProductionId() {
        return productProductionId;
    }

    public void setProductProductionId(Long productProductionId) {
        this.productProductionId = productProductionId;
    }

}
