/*
 * Pairs a production batch id with an element count; GetPackagingBoxByIdOut holds a list of these
 * alongside its batch rows.
 */
package com.drarovia.api.storage.finish.out;

import java.io.Serializable;

public class GetPackagingBoxProductElementQuantityByIdOut implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 产品生产批id
     */
    private Long productProductionId;
    /**
     * 元素数量
     */
    private Integer elementQuantity;

    public Long getProductProductionId() {
        return productProductionId;
    }

    public void setProductProductionId(Long productProductionId) {
        this.productProductionId = productProductionId;
    }

    /**
     * Boxed Integer, so an unset count is null rather than 0.
     */
    public Integer getElementQuantity() {
        return elementQuantity;
    }

    public void setElementQuantity(Integer elementQuantity) {
        this.elementQuantity = elementQuantity;
    }
}
