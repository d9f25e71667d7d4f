/*
 * Lists the outer packaging products of an order that have not been bought, as
 * GetAllNoBroughtOutPackProductByOrderIdEntityOut entries in a serializable wrapper.
 */
package com.drarovia.api.sale.out;

import java.io.Serializable;
import java.util.List;

/**
 * @Title 获取单子下所有为购置的包装产品列表
 */
public class GetAllNoBroughtOutPackProductByOrderIdOut implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * 外包装产品集合
     */
    private List<GetAllNoBroughtOutPackProductByOrderIdEntityOut> products;

    public List<GetAllNoBroughtOutPackProductByOrderIdEntityOut> getProducts () {
        return products;
    }

    /**
     * Keeps the given list reference; null is accepted and returned unchanged.
     */
    public void setProducts (List<GetAllNoBroughtOutPackProductByOrderIdEntityOut> products) {
        this.products = products;
    }

    public static long getSerialVersionUid () {
        return serialVersionUID;
    }
}
