/*
 * Describes one product row within an order packaging, used as an element of
 * GetOrderPackagingByIdOut's detail list. It carries product identity, a specification, an order
 * requirement note, several quantity figures and a list of product pictures with a showImage flag.
 * Every value is set from outside, and nothing here derives one figure from another.
 */
package com.drarovia.api.produce.pack.out;

import com.drarovia.api.produce.compound.out.ProductPicture;
import java.io.Serializable;
import java.util.List;

public class GetOrderPackagingProductDetailByIdOut implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * elementQuantity, packNumber and totalQuantity are independent nullable Integers, and this
     * class computes no relation among them.
     */
    private Integer elementQuantity;
    /**
     * A primitive boolean, so it defaults to false and can never be null, unlike the other fields.
     */
    private boolean showImage;
    private String orderRequire;
    private Integer packNumber;
    private Long productId;
    private String productName;
    /**
     * Stored by reference and may be null or empty whatever showImage says; the two are not kept
     * in step.
     */
    private List<ProductPicture> productPictures;
    private String specification;
    private Integer totalQuantity;
    /**
     * A separate id from productId, set independently of it.
     */
    private Long productProductionId;

    public Integer getElementQuantity() {
        return elementQuantity;
    }

    public void setElementQuantity(Integer elementQuantity) {
        this.elementQuantity = elementQuantity;
    }

    public boolean isShowImage() {
        return showImage;
    }

    public void setShowImage(boolean showImage) {
        this.showImage = showImage;
    }

    public String getOrderRequire() {
        return orderRequire;
    }

    public void setOrderRequire(String orderRequire) {
        this.orderRequire = orderRequire;
    }

    public Integer getPackNumber() {
        return packNumber;
    }

    public void setPackNumber(Integer packNumber) {
        this.packNumber = packNumber;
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

    public List<ProductPicture> getProductPictures() {
        return productPictures;
    }

    public void setProductPictures(List<ProductPicture> productPictures) {
        this.productPictures = productPictures;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public Integer getTotalQuantity() {
        return totalQuantity;
    }

    public void setTotalQuantity(Integer totalQuantity) {
        this.totalQuantity = totalQuantity;
    }

    public Long getProductProductionId() {
        return productProductionId;
    }

    public void setProductProductionId(Long productProductionId) {
        this.productProductionId = productProductionId;
    }
}
