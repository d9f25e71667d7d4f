/*
 * Pairs a pack apply detail id with a quantity for a put request.
 */
package com.drarovia.api.purchase.in.pack;

public class AddPackPutApplyJoin {
    private Long packApplyDetailId;
    /**
     * Boxed Integer, so a missing quantity is null, not zero. No sign or range check is made here.
     */
    private Integer quantity;

    public Long getPackApplyDetailId() {
        return packApplyDetailId;
    }

    public void setPackApplyDetailId(Long packApplyDetailId) {
        this.packApplyDetailId = packApplyDetailId;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }
}
