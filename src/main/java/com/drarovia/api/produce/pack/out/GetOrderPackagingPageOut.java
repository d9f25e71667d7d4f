/*
 * Holds one page of OrderPackaging records together with a total count. The list and the total are
 * set separately, and nothing ties the total to the list size.
 */
package com.drarovia.api.produce.pack.out;

import com.drarovia.api.produce.pack.bean.OrderPackaging;
import java.io.Serializable;
import java.util.List;

public class GetOrderPackagingPageOut implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<OrderPackaging> orderPackagings;
    /**
     * A boxed Integer, so it reads back as null until set, unlike the primitive int total in
     * CompanyMaintainTypeListBean.
     */
    private Integer total;

    public List<OrderPackaging> getOrderPackagings() {
        return orderPackagings;
    }

    public void setOrderPackagings(List<OrderPackaging> orderPackagings) {
        this.orderPackagings = orderPackagings;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
