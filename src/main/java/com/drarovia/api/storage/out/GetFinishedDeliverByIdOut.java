/*
 * Gathers one delivery record for a by-id lookup: address parts, client and contact fields, one
 * car object, lists of detail rows and pictures, and a check status code. The code is stored as an
 * Integer, while checkStatusStr holds a readable label that init derives by matching the code
 * against SendOutCheckStatus constants. Callers therefore set checkStatus first and call init
 * afterwards; without that call the label stays null or whatever was set directly.
 */
package com.drarovia.api.storage.out;

import com.drarovia.api.annotate.storage.SendOutCheckStatus;
import com.drarovia.api.storage.bean.FinishedDeliverCar;
import com.drarovia.api.storage.bean.FinishedDeliverCarPicture;
import com.drarovia.api.storage.bean.FinishedDeliverVoucherPicture;
import java.io.Serializable;
import java.util.List;

public class GetFinishedDeliverByIdOut implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The detail list is stored by reference through its setter and stays null until set.
     */
    private List<GetFinishedDeliveryDetailByIdOut> getFinishedDeliveryDetailByIdOuts;
    private String city;
    /**
     * A single car object rather than a list; pictures of the car are kept separately in
     * finishedDeliverCarPictures.
     */
    private FinishedDeliverCar finishedDeliverCar;
    private String address;
    private String area;
    private String code;
    private String province;
    /**
     * Raw status code that init compares against the status values of SendOutCheckStatus; changing
     * it after init leaves checkStatusStr stale until init runs again.
     */
    private Integer checkStatus;
    private String clientName;
    private Long id;
    private String linkman;
    private String linkmanphone;
    private Long shipmentDate;
    private Long clientId;
    private String fallcause;
    private List<FinishedDeliverVoucherPicture> finishedDeliverVoucherPictures;
    private String signPdf;
    /**
     * Written both by init and by its own setter, so whichever write comes last decides the value.
     */
    private String checkStatusStr;
    private List<FinishedDeliverCarPicture> finishedDeliverCarPictures;
    /**
     * A boxed Boolean, so it has three states: true, false, and null when never set.
     */
    private Boolean redoHistory;
    private String taskCode;

    public List<GetFinishedDeliveryDetailByIdOut> getGetFinishedDeliveryDetailByIdOuts() {
        return getFinishedDeliveryDetailByIdOuts;
    }

    public void setGetFinishedDeliveryDetailByIdOuts(List<GetFinishedDeliveryDetailByIdOut> getFinishedDeliveryDetailByIdOuts) {
        this.getFinishedDeliveryDetailByIdOuts = getFinishedDeliveryDetailByIdOuts;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public FinishedDeliverCar getFinishedDeliverCar() {
        return finishedDeliverCar;
    }

    public void setFinishedDeliverCar(FinishedDeliverCar finishedDeliverCar) {
        this.finishedDeliverCar = finishedDeliverCar;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public Integer getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(Integer checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getLinkmanphone() {
        return linkmanphone;
    }

    public void setLinkmanphone(String linkmanphone) {
        this.linkmanphone = linkmanphone;
    }

    public Long getShipmentDate() {
        return shipmentDate;
    }

    public void setShipmentDate(Long shipmentDate) {
        this.shipmentDate = shipmentDate;
    }

    public Long getClientId() {
        return clientId;
    }

    public void setClientId(Long clientId) {
        this.clientId = clientId;
    }

    public String getFallcause() {
        return fallcause;
    }

    public void setFallcause(String fallcause) {
        this.fallcause = fallcause;
    }

    public List<FinishedDeliverVoucherPicture> getFinishedDeliverVoucherPictures() {
        return finishedDeliverVoucherPictures;
    }

    public void setFinishedDeliverVoucherPictures(List<FinishedDeliverVoucherPicture> finishedDeliverVoucherPictures) {
        this.finishedDeliverVoucherPictures = finishedDeliverVoucherPictures;
    }

    public String getSignPdf() {
        return signPdf;
    }

    public void setSignPdf(String signPdf) {
        this.signPdf = signPdf;
    }

    public String getCheckStatusStr() {
        return checkStatusStr;
    }

    public void setCheckStatusStr(String checkStatusStr) {
        this.checkStatusStr = checkStatusStr;
    }

    public List<FinishedDeliverCarPicture> getFinishedDeliverCarPictures() {
        return finishedDeliverCarPictures;
    }

    public void setFinishedDeliverCarPictures(List<FinishedDeliverCarPicture> finishedDeliverCarPictures) {
        this.finishedDeliverCarPictures = finishedDeliverCarPictures;
    }

    public Boolean getRedoHistory() {
        return redoHistory;
    }

    public void setRedoHistory(Boolean redoHistory) {
        this.redoHistory = redoHistory;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    /**
     * Maps checkStatus to the name of the matching SendOutCheckStatus constant and stores it in
     * checkStatusStr. The tests run in the order UN_SIGN, UN_CHECK, CHECK, SEND_OUT, LOSS, INVALID
     * and stop at the first match, so if two constants shared a status value, the earlier one
     * would supply the label.
     */
    public void init() {
        // A null code skips every comparison and leaves checkStatusStr unchanged.
        if (checkStatus != null) {
            // For example, a checkStatus equal to SendOutCheckStatus.CHECK.status fails the first
            // two tests and sets checkStatusStr to CHECK.name on the third.
            if (checkStatus == SendOutCheckStatus.UN_SIGN.status) {
                setCheckStatusStr(SendOutCheckStatus.UN_SIGN.name);
            } else if (checkStatus == SendOutCheckStatus.UN_CHECK.status) {
                setCheckStatusStr(SendOutCheckStatus.UN_CHECK.name);
            } else if (checkStatus == SendOutCheckStatus.CHECK.status) {
                setCheckStatusStr(SendOutCheckStatus.CHECK.name);
            } else if (checkStatus == SendOutCheckStatus.SEND_OUT.status) {
                setCheckStatusStr(SendOutCheckStatus.SEND_OUT.name);
            } else if (checkStatus == SendOutCheckStatus.LOSS.status) {
                setCheckStatusStr(SendOutCheckStatus.LOSS.name);
            } else if (checkStatus == SendOutCheckStatus.INVALID.status) {
                // There is no final else, so a code matching none of the six constants leaves
                // checkStatusStr at its previous value instead of clearing it.
                setCheckStatusStr(SendOutCheckStatus.INVALID.name);
            }
        }
    }
}
