/*
 * Detail view of one finished-goods put-storage record. It combines order, client, brand and
 * organization data with box and pack quantities, an expiry value, storage locations, packaging
 * boxes and a numeric check status. After the fields are filled, init() translates checkStatus
 * into statusStr using the FinishProductReceiveStatus constants; nothing else is derived. Both
 * lists are returned as the same references that were set.
 */
package com.drarovia.api.storage.finish.out;

import com.drarovia.api.annotate.storage.FinishProductReceiveStatus;
import com.drarovia.api.produce.out.PackagingBox;
import com.drarovia.api.storage.finish.bean.FinishedPutStorageLocation;
import java.io.Serializable;
import java.util.List;

public class GetFinishedPutStorageByIdOut implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer boxQuantity;
    /**
     * The only field init() reads, and statusStr is derived from it, so set this before calling
     * init().
     */
    private Integer checkStatus;
    private Integer packQuantity;
    /**
     * Either list may be null or empty; no default is assigned.
     */
    private List<FinishedPutStorageLocation> finishedPutStorageLocations;
    private List<PackagingBox> packagingBoxes;
    private Long orderId;
    /**
     * Only the id of the packaging info is kept here, not the object itself.
     */
    private Long packagingInfoId;
    private String brandName;
    private String clientName;
    private String code;
    /**
     * Kept as a raw Long; no formatted copy is produced here, unlike the delivery entries
     * elsewhere.
     */
    private Long expirationDate;
    private Long id;
    private String orderCode;
    private String orderName;
    private String organizationName;
    /**
     * Stays null until init() finds a match. A value set through setStatusStr is overwritten by
     * init() only when checkStatus matches a constant.
     */
    private String statusStr;
    private String taskCode;

    public Integer getBoxQuantity() {
        return boxQuantity;
    }

    public void setBoxQuantity(Integer boxQuantity) {
        this.boxQuantity = boxQuantity;
    }

    public Integer getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(Integer checkStatus) {
        this.checkStatus = checkStatus;
    }

    public Integer getPackQuantity() {
        return packQuantity;
    }

    public void setPackQuantity(Integer packQuantity) {
        this.packQuantity = packQuantity;
    }

    public List<FinishedPutStorageLocation> getFinishedPutStorageLocations() {
        return finishedPutStorageLocations;
    }

    public void setFinishedPutStorageLocations(List<FinishedPutStorageLocation> finishedPutStorageLocations) {
        this.finishedPutStorageLocations = finishedPutStorageLocations;
    }

    public List<PackagingBox> getPackagingBoxes() {
        return packagingBoxes;
    }

    public void setPackagingBoxes(List<PackagingBox> packagingBoxes) {
        this.packagingBoxes = packagingBoxes;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public Long getPackagingInfoId() {
        return packagingInfoId;
    }

    public void setPackagingInfoId(Long packagingInfoId) {
        this.packagingInfoId = packagingInfoId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Long getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(Long expirationDate) {
        this.expirationDate = expirationDate;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    /**
     * Compares checkStatus with UNRECEIVED, RECEIVED and LOSS in that order and copies the
     * matching constant's name. If checkStatus is null or matches none of them, statusStr keeps
     * its previous value. For example, a record whose checkStatus equals RECEIVED.status ends with
     * statusStr set to RECEIVED.name, and a second call changes nothing.
     */
    public void init() {
        if (checkStatus != null) {
            if (checkStatus == FinishProductReceiveStatus.UNRECEIVED.status) {
                setStatusStr(FinishProductReceiveStatus.UNRECEIVED.name);
            } else if (checkStatus == FinishProductReceiveStatus.RECEIVED.status) {
                setStatusStr(FinishProductReceiveStatus.RECEIVED.name);
            } else if (checkStatus == FinishProductReceiveStatus.LOSS.status) {
                setStatusStr(FinishProductReceiveStatus.LOSS.name);
            }
        }
    }
}
