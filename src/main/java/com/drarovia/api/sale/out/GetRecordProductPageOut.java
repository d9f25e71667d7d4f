/*
 * Carries one page of RecordProduct rows plus a total count; nothing here calls init() on the
 * rows, so their display text is filled only if the caller does it.
 */
package com.drarovia.api.sale.out;

import java.util.List;

public class GetRecordProductPageOut {
    private Integer total;
    private List<RecordProduct> recordProducts;

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public List<RecordProduct> getRecordProducts() {
        return recordProducts;
    }

    public void setRecordProducts(List<RecordProduct> recordProducts) {
        this.recordProducts = recordProducts;
    }
}
