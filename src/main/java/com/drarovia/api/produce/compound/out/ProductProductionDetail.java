/*
 * Describes one product line inside an OrderProduction: product id and name, recipe code, total
 * weight, pictures and a showImage flag. init maps confectStatus to its display name the same way
 * ProductProduction does. OrderProduction.init does not call it, so it must be called on each
 * detail separately.
 */
package com.drarovia.api.produce.compound.out;

import com.drarovia.api.annotate.produce.OrderProductionConfectStatus;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class ProductProductionDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<ProductPicture> productPictures;
    private String confectStatusStr;
    private Integer confectStatus;
    /**
     * A primitive boolean, so it defaults to false when never set and cannot be null.
     */
    private boolean showImage;
    private Long id;
    private Long productId;
    private String productName;
    private String recipeCode;
    /**
     * Compare weights with compareTo rather than equals, because BigDecimal equals also checks
     * scale.
     */
    private BigDecimal totalWeight;

    public List<ProductPicture> getProductPictures() {
        return productPictures;
    }

    public void setProductPictures(List<ProductPicture> productPictures) {
        this.productPictures = productPictures;
    }

    public String getConfectStatusStr() {
        return confectStatusStr;
    }

    public void setConfectStatusStr(String confectStatusStr) {
        this.confectStatusStr = confectStatusStr;
    }

    public Integer getConfectStatus() {
        return confectStatus;
    }

    public void setConfectStatus(Integer confectStatus) {
        this.confectStatus = confectStatus;
    }

    public boolean isShowImage() {
        return showImage;
    }

    public void setShowImage(boolean showImage) {
        this.showImage = showImage;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getRecipeCode() {
        return recipeCode;
    }

    public void setRecipeCode(String recipeCode) {
        this.recipeCode = recipeCode;
    }

    public BigDecimal getTotalWeight() {
        return totalWeight;
    }

    public void setTotalWeight(BigDecimal totalWeight) {
        this.totalWeight = totalWeight;
    }

    /**
     * Reads confectStatus at call time. For example, NOT_PREPARED.status gives NOT_PREPARED.name,
     * and null or an unmatched code leaves confectStatusStr unchanged.
     */
    public void init() {
        if (confectStatus != null) {
            if (confectStatus == OrderProductionConfectStatus.NOT_PREPARED.status) {
                setConfectStatusStr(OrderProductionConfectStatus.NOT_PREPARED.name);
            } else if (confectStatus == OrderProductionConfectStatus.PART_PREPARED.status) {
                setConfectStatusStr(OrderProductionConfectStatus.PART_PREPARED.name);
            } else if (confectStatus == OrderProductionConfectStatus.ALL_PREPARED.status) {
                setConfectStatusStr(OrderProductionConfectStatus.ALL_PREPARED.name);
            }
        }
    }
}
