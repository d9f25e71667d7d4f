/*
 * Wraps the list of GetBasicPackOtherOrderNeedByIdEntityOut rows, each an order that needs the
 * same bare pack.
 */
package com.drarovia.api.sale.out;

import java.io.Serializable;
import java.util.List;

/**
 * @Title 根据主键获取外包装需求单主键获取相同裸包其他产品需求信息输出
 */
public class GetBasicPackOtherOrderNeedByIdOut implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 外包装需求信息集合
     */
    private List<GetBasicPackOtherOrderNeedByIdEntityOut> orderNeeds;

    public List<GetBasicPackOtherOrderNeedByIdEntityOut> getOrderNeeds () {
        return orderNeeds;
    }

    /**
     * Stores the list reference given; each row's display strings exist only once that row's init
     * has been called.
     */
    public void setOrderNeeds (List<GetBasicPackOtherOrderNeedByIdEntityOut> orderNeeds) {
        this.orderNeeds = orderNeeds;
    }

    /**
     * Static accessor for the constant version number 1.
     */
    public static long getSerialVersionUid () {
        return serialVersionUID;
    }
}
