/*
 * Groups an order id, a product id and a list of image strings for attaching specimen images to a
 * product; every field stays null until set.
 */
package com.drarovia.api.sale.in;

import java.util.List;

public class AddProductPictureJoin {
    private Long orderId;
    /**
     * The setter keeps the caller's list reference without copying, so later edits to that list
     * show through the getter.
     */
    private List<String> specimenImgs;
    private Long productId;

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public List<String> getSpecimenImgs() {
        return specimenImgs;
    }

    public void setSpecimenImgs(List<String> specimenImgs) {
        this.specimenImgs = specimenImgs;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }
}
