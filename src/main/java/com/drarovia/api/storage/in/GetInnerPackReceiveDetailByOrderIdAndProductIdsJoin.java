/*
 * Groups an order id with a map from product id to received quantity, as the input for looking up
 * inner pack receive details.
 */
package com.drarovia.api.storage.in;

import java.io.Serializable;
import java.util.Map;

public class GetInnerPackReceiveDetailByOrderIdAndProductIdsJoin implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 订单id
     */
    private Long orderId;

    /**
     * 产品id和实收数量的map
     */
    private Map<Long, Integer> productIdQuantityMap;
}
