/*
 * Stores one voucher image for a delivery as a serializable bean: its id, the delivery it belongs
 * to, the image text and a company id, with no logic.
 */
package com.drarovia.api.storage.bean;

import java.io.Serializable;

public class FinishedDeliverVoucherPicture implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;

    /**
     * This field has the same name as the one in FinishedDeliverCar, and it links a voucher to a
     * delivery the way a car is linked.
     */
    private Long finishedDeliverId;

    private String voucherImg;

    private Long companyId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getFinishedDeliverId() {
        return finishedDeliverId;
    }

    public void setFinishedDeliverId(Long finishedDeliverId) {
        this.finishedDeliverId = finishedDeliverId;
    }

    public String getVoucherImg() {
        return voucherImg;
    }

    public void setVoucherImg(String voucherImg) {
        this.voucherImg = voucherImg;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }
}
