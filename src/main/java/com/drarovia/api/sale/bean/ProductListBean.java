/*
 * Wraps a list of Product entries, with no count or paging field.
 */
package com.drarovia.api.sale.bean;

import com.drarovia.api.sale.out.Product;

import java.util.List;

public class ProductListBean {
    private List<Product> products;

    public List<Product> getProducts() {
        return products;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }
}
