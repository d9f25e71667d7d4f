/*
 * One material-receipt row that may stand for several products merged under one name. It keeps the
 * quantity both as a number and as the raw typed text, along with a packing size.
 */
package com.drarovia.jndproduce.filling.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 领料行: 产品名(关联产品合并为一行)、需灌装数量、最小包装数量
 */
public class AddReceiveBean {
    /**
     * Starts as an empty list, so ids can be added without a null check. setProductIds replaces
     * the list and may put null back.
     */
    private List<Long> productIds = new ArrayList<>();//本行包含的产品id
    private String name;//产品名
    private Integer quantity;//需灌装数量
    /**
     * quantity and quantityStr are separate fields, and nothing here keeps the typed text and the
     * number in step.
     */
    private String quantityStr;//输入的数量文本
    private Integer maxElementQuantity;//最小包装数量

    public List<Long> getProductIds() {
        return productIds;
    }

    public void setProductIds(List<Long> productIds) {
        this.productIds = productIds;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public String getQuantityStr() {
        return quantityStr;
    }

    public void setQuantityStr(String quantityStr) {
        this.quantityStr = quantityStr;
    }

    public Integer getMaxElementQuantity() {
        return maxElementQuantity;
    }

    public void setMaxElementQuantity(Integer maxElementQuantity) {
        this.maxElementQuantity = maxElementQuantity;
    }
}
