/*
 * Input bean with the base data for adding a finished-goods delivery. It holds the client's id and
 * name, a shipment date, and the receiving contact and address split into province, city, area and
 * street address. It only stores values; no field is validated or required here.
 */
package com.drarovia.api.storage.in;

import java.io.Serializable;

public class AddBaseFinishedDeliverJoin implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long clientId;
    private String clientName;
    /**
     * Separate from clientId; both are boxed Longs and may be null.
     */
    private Long id;
    /**
     * Stored as a Long rather than a date type; the class neither formats nor range-checks it.
     */
    private Long shipmentDate;
    /**
     * The address parts are kept as separate strings and are never joined here, so any full
     * address text must be built by the caller.
     */
    private String address;
    private String area;
    private String city;
    private String linkman;
    private String linkmanphone;
    private String province;

    public Long getClientId() {
        return clientId;
    }

    public void setClientId(Long clientId) {
        this.clientId = clientId;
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

    public Long getShipmentDate() {
        return shipmentDate;
    }

    public void setShipmentDate(Long shipmentDate) {
        this.shipmentDate = shipmentDate;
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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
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

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
