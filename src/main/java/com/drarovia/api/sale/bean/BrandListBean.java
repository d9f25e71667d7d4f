/*
 * Wraps a list of Brand entries with no total or paging field.
 */
package com.drarovia.api.sale.bean;

import com.drarovia.api.sale.out.Brand;

import java.util.List;

public class BrandListBean {
    private List<Brand> brands;

    public List<Brand> getBrands() {
        return brands;
    }

    public void setBrands(List<Brand> brands) {
        this.brands = brands;
    }
}
