/*
 * Input for attaching vehicle details to a finished-goods delivery: the delivery id, freight
 * company, vehicle code, a remark, a check signature image and a list of vehicle pictures.
 */
package com.drarovia.api.storage.in;

import java.io.Serializable;
import java.util.List;

public class AddFinishedDeliverCarJoin implements Serializable {
    private static final long serialVersionUID = 1L;


    /**
     * Links these vehicle details to the delivery record they belong to.
     */
    private Long finishedDeliverId;

    private String freightcompany;

    private String carcode;

    private String remark;

    /**
     * The signature image and the pictures are held as plain strings; this class places no
     * constraint on their format.
     */
    private String checkSignatureImg;

    /**
     * Stored by reference with no default, so it is null unless set.
     */
    private List<String> finishedDeliverCarPictures;

    public Long getFinishedDeliverId() {
        return finishedDeliverId;
    }

    public void setFinishedDeliverId(Long finishedDeliverId) {
        this.finishedDeliverId = finishedDeliverId;
    }

    public String getFreightcompany() {
        return freightcompany;
    }

    public void setFreightcompany(String freightcompany) {
        this.freightcompany = freightcompany;
    }

    public String getCarcode() {
        return carcode;
    }

    public void setCarcode(String carcode) {
        this.carcode = carcode;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCheckSignatureImg() {
        return checkSignatureImg;
    }

    public void setCheckSignatureImg(String checkSignatureImg) {
        this.checkSignatureImg = checkSignatureImg;
    }

    public List<String> getFinishedDeliverCarPictures() {
        return finishedDeliverCarPictures;
    }

    public void setFinishedDeliverCarPictures(List<String> finishedDeliverCarPictures) {
        this.finishedDeliverCarPictures = finishedDeliverCarPictures;
    }
}
