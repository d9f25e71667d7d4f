/*
 * Carries one result made of an order quantity, two Integer maximum counts for pack and filling
 * packaging, a list of ProductProduction beans and a list of per-batch
 * GetPackagingInfoPhysicalInventoryProductBatchByIdOut rows. Every field is set and read
 * independently through its accessors, and nothing here checks the batch rows against the maximums
 * or the quantity.
 */
package com.drarovia.api.produce.pack.out;

import java.io.Serializable;
import java.util.List;

public class GetPackagingInfoPhysicalInventoryEditByIdOut implements Serializable {
    private static final long serialVersionUID = 1L;
    private Integer quantity;//订单数量
    private Integer packPackagingMaxNum;
    private Integer fillingPackagingMaxNum;
    private List<ProductProduction> productProductions;
    /**
     * Because the field name begins with get, its accessors are
     * getGetPackagingInfoPhysicalInventoryProductBatchByIdOuts and
     * setGetPackagingInfoPhysicalInventoryProductBatchByIdOuts, and the bean property keeps that
     * prefix. Renaming the field means renaming both methods.
     */
    private List<GetPackagingInfoPhysicalInventoryProductBatchByIdOut> getPackagingInfoPhysicalInventoryProductBatchByIdOuts;

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Integer getPackPackagingMaxNum() {
        return packPackagingMaxNum;
    }

    public void setPackPackagingMaxNum(Integer packPackagingMaxNum) {
        this.packPackagingMaxNum = packPackagingMaxNum;
    }

    public Integer getFillingPackagingMaxNum() {
        return fillingPackagingMaxNum;
    }

    public void setFillingPackagingMaxNum(Integer fillingPackagingMaxNum) {
        this.fillingPackagingMaxNum = fillingPackagingMaxNum;
    }

    public List<ProductProduction> getProductProductions() {
        return productProductions;
    }

    public void setProductProductions(List<ProductProduction> productProductions) {
        this.productProductions = productProductions;
    }

    public List<GetPackagingInfoPhysicalInventoryProductBatchByIdOut> getGetPackagingInfoPhysicalInventoryProductBatchByIdOuts() {
        return getPackagingInfoPhysicalInventoryProductBatchByIdOuts;
    }

    public void setGetPackagingInfoPhysicalInventoryProductBatchByIdOuts(List<GetPackagingInfoPhysicalInventoryProductBatchByIdOut> getPackagingInfoPhysicalInventoryProductBatchByIdOuts) {
        this.getPackagingInfoPhysicalInventoryProductBatchByIdOuts = getPackagingInfoPhysicalInventoryProductBatchByIdOuts;
    }
}
