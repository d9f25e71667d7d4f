/*
 * Holds one product line of a check: the product id and name with three counters, simpleNumber,
 * count and min, all boxed and stored as given.
 */
package com.drarovia.api.produce.pack.bean;

import java.io.Serializable;

public class CheckDetailBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String productName;
    /**
     * The three Integer counters are independent; no code here relates count to min or
     * simpleNumber, so any bound between them must be enforced by callers.
     */
    private Integer simpleNumber;
    private Integer count;
    private Long productId;
    private Integer min;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Integer getSimpleNumber() {
        return simpleNumber;
    }

    public void setSimpleNumber(Integer simpleNumber) {
        this.simpleNumber = simpleNumber;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public Integer getMin() {
        return min;
    }

    public void setMin(Integer min) {
        this.min = min;
    }
}
