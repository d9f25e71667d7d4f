/*
 * Wraps a list of ProductPicture entries without a total, and keeps whatever list is set.
 */
package com.drarovia.api.sale.bean;

import com.drarovia.api.sale.out.ProductPicture;

import java.util.List;

public class ProductPictureListBean {
    private List<ProductPicture> productPictures;

    public List<ProductPicture> getProductPictures() {
        return productPictures;
    }

    public void setProductPictures(List<ProductPicture> productPictures) {
        this.productPictures = productPictures;
    }
}
