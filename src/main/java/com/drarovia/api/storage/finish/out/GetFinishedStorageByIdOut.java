/*
 * Full detail view of one finished-goods storage record. Besides order, client, brand and
 * organization data and several quantities, it gathers the record's related activity: put-storage
 * entries, deliveries, reworks, scraps, storage locations, batch lines and a nested detail object.
 * Each collection is a separate list that the class only stores. init() derives one display
 * string, sendOutStr, from the sendOut code using the FinishSendOutStatus constants; every other
 * field is returned exactly as set.
 */
package com.drarovia.api.storage.finish.out;

import com.drarovia.api.annotate.storage.FinishSendOutStatus;
import com.drarovia.api.storage.finish.bean.FinishedPutStorage;
import com.drarovia.api.storage.finish.bean.FinishedRework;
import com.drarovia.api.storage.finish.bean.FinishedStorScrap;
import com.drarovia.api.storage.finish.bean.FinishedStorageLocation;
import java.io.Serializable;
import java.util.List;

public class GetFinishedStorageByIdOut implements Serializable {
    private static final long serialVersionUID = 1L;

    private String brandName;
    private String clientName;
    /**
     * Deliveries use GetFinishedStorageFinishedDeliveryByIdOut, and each entry has its own init()
     * that formats its date and sets its label. This class's init() does not call it, so it must
     * be called on each entry separately.
     */
    private List<GetFinishedStorageFinishedDeliveryByIdOut> finishedDeliverys;
    /**
     * These four lists hold beans from the bean package. Like the other lists, each may be null or
     * empty, and the setters store the reference as given.
     */
    private List<FinishedPutStorage> finishedPutStorages;
    private List<FinishedRework> finishedReworks;
    private List<FinishedStorScrap> finishedStorScraps;
    private List<FinishedStorageLocation> finishedStorageLocations;
    /**
     * The accessors are getGetFinishedStorageDetailByIdOut and setGetFinishedStorageDetailByIdOut
     * because the field name already starts with get.
     */
    private GetFinishedStorageDetailByIdOut getFinishedStorageDetailByIdOut;
    private String orderCode;
    private String orderName;
    /**
     * The allowed and checked pack quantities are stored independently of orderQuantity; no
     * relation among the three is enforced here.
     */
    private Integer allowPackQuantity;
    private Integer checkPackQuantity;
    /**
     * Raw Long with no formatting, as in GetFinishedPutStorageByIdOut.
     */
    private Long expirationDate;
    /**
     * finishStatus and reworkStatus stay numeric; only sendOut gets a text form in init().
     */
    private Integer finishStatus;
    private List<GetFinishedStorageBacthDetailByIdOut> getFinishedStorageBacthDetailByIdOuts;
    private Long id;
    private Long orderId;
    private Integer orderQuantity;
    private Long organizationId;
    private String organizationName;
    private Integer reworkStatus;
    /**
     * Derived by init() from sendOut; stays null until init() runs with a matching code.
     */
    private String sendOutStr;
    /**
     * Numeric send-out state; set it before calling init().
     */
    private Integer sendOut;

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

    public List<GetFinishedStorageFinishedDeliveryByIdOut> getFinishedDeliverys() {
        return finishedDeliverys;
    }

    public void setFinishedDeliverys(List<GetFinishedStorageFinishedDeliveryByIdOut> finishedDeliverys) {
        this.finishedDeliverys = finishedDeliverys;
    }

    public List<FinishedPutStorage> getFinishedPutStorages() {
        return finishedPutStorages;
    }

    public void setFinishedPutStorages(List<FinishedPutStorage> finishedPutStorages) {
        this.finishedPutStorages = finishedPutStorages;
    }

    public List<FinishedRework> getFinishedReworks() {
        return finishedReworks;
    }

    public void setFinishedReworks(List<FinishedRework> finishedReworks) {
        this.finishedReworks = finishedReworks;
    }

    public List<FinishedStorScrap> getFinishedStorScraps() {
        return finishedStorScraps;
    }

    public void setFinishedStorScraps(List<FinishedStorScrap> finishedStorScraps) {
        this.finishedStorScraps = finishedStorScraps;
    }

    public List<FinishedStorageLocation> getFinishedStorageLocations() {
        return finishedStorageLocations;
    }

    public void setFinishedStorageLocations(List<FinishedStorageLocation> finishedStorageLocations) {
        this.finishedStorageLocations = finishedStorageLocations;
    }

    public GetFinishedStorageDetailByIdOut getGetFinishedStorageDetailByIdOut() {
        return getFinishedStorageDetailByIdOut;
    }

    public void setGetFinishedStorageDetailByIdOut(GetFinishedStorageDetailByIdOut getFinishedStorageDetailByIdOut) {
        this.getFinishedStorageDetailByIdOut = getFinishedStorageDetailByIdOut;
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

    public Integer getAllowPackQuantity() {
        return allowPackQuantity;
    }

    public void setAllowPackQuantity(Integer allowPackQuantity) {
        this.allowPackQuantity = allowPackQuantity;
    }

    public Integer getCheckPackQuantity() {
        return checkPackQuantity;
    }

    public void setCheckPackQuantity(Integer checkPackQuantity) {
        this.checkPackQuantity = checkPackQuantity;
    }

    public Long getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(Long expirationDate) {
        this.expirationDate = expirationDate;
    }

    public Integer getFinishStatus() {
        return finishStatus;
    }

    public void setFinishStatus(Integer finishStatus) {
        this.finishStatus = finishStatus;
    }

    public List<GetFinishedStorageBacthDetailByIdOut> getGetFinishedStorageBacthDetailByIdOuts() {
        return getFinishedStorageBacthDetailByIdOuts;
    }

    public void setGetFinishedStorageBacthDetailByIdOuts(List<GetFinishedStorageBacthDetailByIdOut> getFinishedStorageBacthDetailByIdOuts) {
        this.getFinishedStorageBacthDetailByIdOuts = getFinishedStorageBacthDetailByIdOuts;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public Integer getOrderQuantity() {
        return orderQuantity;
    }

    public void setOrderQuantity(Integer orderQuantity) {
        this.orderQuantity = orderQuantity;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public Integer getReworkStatus() {
        return reworkStatus;
    }

    public void setReworkStatus(Integer reworkStatus) {
        this.reworkStatus = reworkStatus;
    }

    public String getSendOutStr() {
        return sendOutStr;
    }

    public void setSendOutStr(String sendOutStr) {
        this.sendOutStr = sendOutStr;
    }

    public Integer getSendOut() {
        return sendOut;
    }

    public void setSendOut(Integer sendOut) {
        this.sendOut = sendOut;
    }

    /**
     * Tests FINISHED first, then NOT_FINISHED, and copies the matching constant's name into
     * sendOutStr. A null sendOut, or a value that matches neither, leaves sendOutStr as it was.
     * For example, sendOut equal to NOT_FINISHED.status gives sendOutStr equal to
     * NOT_FINISHED.name. No other field is touched, so the nested delivery entries are not
     * initialized by this call.
     */
    public void init() {
        if (sendOut != null) {
            if (sendOut == FinishSendOutStatus.FINISHED.status) {
                setSendOutStr(FinishSendOutStatus.FINISHED.name);
            } else if (sendOut == FinishSendOutStatus.NOT_FINISHED.status) {
                setSendOutStr(FinishSendOutStatus.NOT_FINISHED.name);
            }
        }
    }
}
