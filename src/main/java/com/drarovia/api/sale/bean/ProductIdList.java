/*
 * Carries a list of Long product ids; nulls or duplicates inside it are not filtered here.
 */
package com.drarovia.api.sale.bean;

import java.util.List;

public class ProductIdList {
    private List<Long> productIds;

    public List<Long> getProductIds() {
        return productIds;
    }

    public void setProductIds(List<Long> productIds) {
        this.productIds = productIds;
    }
}
