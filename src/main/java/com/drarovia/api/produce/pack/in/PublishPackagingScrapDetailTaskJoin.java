/*
 * Describes one detail line of a packaging scrap task: a confectInfoCode, a product batch id, a
 * product name and a quantity. PublishPackagingScrapTaskJoin holds a list of these lines. The
 * field set matches AddPackagingInfoPhysicalInventoryBatchCheckDetailJoin, but the two classes are
 * separate types.
 */
package com.drarovia.api.produce.pack.in;

import java.io.Serializable;

public class PublishPackagingScrapDetailTaskJoin implements Serializable {
    private static final long serialVersionUID = 1L;

    private String confectInfoCode;
    private Long productBatchId;
    private String productName;
    /**
     * A nullable per-line count; nothing here ties it to the parent's scrapQuantity.
     */
    private Integer quantity;

    public String getConfectInfoCode() {
        return confectInfoCode;
    }

    public void setConfectInfoCode(String confectInfoCode) {
        this.confectInfoCode = confectInfoCode;
    }

    public Long getProductBatchId() {
        return productBatchId;
    }

    public void setProductBatchId(Long productBatchId) {
        this.productBatchId = productBatchId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }
}
