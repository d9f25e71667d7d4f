/*
 * Wraps the list of return-order detail lines in one response object; the list reference is stored
 * and returned as given, and it may be null.
 */
package com.drarovia.api.storage.out;

import java.util.List;

/**
 * <p>
 * 退货管理-根据退货单ID查询退货单详情，返回
 * </p>
 *
 *
 */
public class GetPackReturnDetailByPackReturnIdOut {


    private List<GetPackReturnDetailByPackReturnIdEntityOut> packReturnDetails;

    public List<GetPackReturnDetailByPackReturnIdEntityOut> getPackReturnDetails() {
        return packReturnDetails;
    }

    public void setPackReturnDetails(List<GetPackReturnDetailByPackReturnIdEntityOut> packReturnDetails) {
        this.packReturnDetails = packReturnDetails;
    }
}
