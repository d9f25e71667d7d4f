/*
 * Holds the result of looking up one raw-material put-in-storage record by id. It carries the
 * record's code and workflow status, the linked purchase details and the storage-detail id. It
 * also holds two sign-off blocks, zl003 and cc002, each with a user id, name, signature image and
 * signature time, plus the storage locations used. Every member is a plain getter or setter with
 * no checks and no derived values, so any field can be null.
 */
package com.drarovia.api.storage.out;

import com.drarovia.api.purchase.out.PlantrawPutInfo;
import com.drarovia.api.storage.plantraw.out.PlantrawPutStorageLocation;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * 根据id查询原料入库详情，出参
 * </p>
 *
 *
 */
public class GetPlantrawPutStorageByIdOut implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Record id; like every field here, it stays null until set.
     */
    private Long id;
    private String code;
    /**
     * 状态0:待保存，1:待抽检，2:待品管部验收,3:待品管部验收批准，4：待销售部验收,5:待销售部验收批准,6、待采购部主管批准，7:待采购部经理批准，8、待入库保管员签字，9:入库完成
     */
    private Integer status;
    /**
     * 原料入库关联采购单信息详情
     */
    private PlantrawPutInfo plantrawPutInfo;
    /**
     * 原料出入库表id
     */
    private Long plantrawStorageDetailId;
    /**
     * 提交人id
     */
    private Long zl003UserId;
    /**
     * 提交人姓名
     */
    private String zl003UserName;
    /**
     * 签名
     */
    private String zl003SignatureImg;
    /**
     * 签名时间
     */
    private Long zl003SignatureDate;
    /**
     * 审批人id
     */
    private Long cc002UserId;
    /**
     * 审批人姓名
     */
    private String cc002UserName;
    /**
     * 签名
     */
    private String cc002SignatureImg;
    /**
     * 签名时间
     */
    private Long cc002SignatureDate;

    private Long companyId;

    /**
     * Storage locations for this put-in; the list reference is stored and returned as given, and
     * it may be null.
     */
    private List<PlantrawPutStorageLocation> plantrawPutStorageLocations;

    public List<PlantrawPutStorageLocation> getPlantrawPutStorageLocations() {
        return plantrawPutStorageLocations;
    }

    public void setPlantrawPutStorageLocations(List<PlantrawPutStorageLocation> plantrawPutStorageLocations) {
        this.plantrawPutStorageLocations = plantrawPutStorageLocations;
    }

    /**
     * Static accessor for the serialization constant; it reads no instance state.
     */
    public static long getSerialVersionUid() {
        return serialVersionUID;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Status is kept as the raw code from 0 to 9 listed on the field; this class maps no label and
     * checks neither the range nor the order of the steps.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Id of the raw-material storage detail row this put-in relates to; nothing here ensures it
     * matches plantrawPutInfo.
     */
    public Long getPlantrawStorageDetailId() {
        return plantrawStorageDetailId;
    }

    public void setPlantrawStorageDetailId(Long plantrawStorageDetailId) {
        this.plantrawStorageDetailId = plantrawStorageDetailId;
    }

    public Long getZl003UserId() {
        return zl003UserId;
    }

    public void setZl003UserId(Long zl003UserId) {
        this.zl003UserId = zl003UserId;
    }

    public String getZl003UserName() {
        return zl003UserName;
    }

    public void setZl003UserName(String zl003UserName) {
        this.zl003UserName = zl003UserName;
    }

    public String getZl003SignatureImg() {
        return zl003SignatureImg;
    }

    public void setZl003SignatureImg(String zl003SignatureImg) {
        this.zl003SignatureImg = zl003SignatureImg;
    }

    /**
     * Signature times are raw Long values; this class does no date formatting for either sign-off
     * block.
     */
    public Long getZl003SignatureDate() {
        return zl003SignatureDate;
    }

    public void setZl003SignatureDate(Long zl003SignatureDate) {
        this.zl003SignatureDate = zl003SignatureDate;
    }

    public Long getCc002UserId() {
        return cc002UserId;
    }

    public void setCc002UserId(Long cc002UserId) {
        this.cc002UserId = cc002UserId;
    }

    public String getCc002UserName() {
        return cc002UserName;
    }

    public void setCc002UserName(String cc002UserName) {
        this.cc002UserName = cc002UserName;
    }

    /**
     * Signature images are carried as strings, and this class does not interpret their content.
     */
    public String getCc002SignatureImg() {
        return cc002SignatureImg;
    }

    public void setCc002SignatureImg(String cc002SignatureImg) {
        this.cc002SignatureImg = cc002SignatureImg;
    }

    public Long getCc002SignatureDate() {
        return cc002SignatureDate;
    }

    public void setCc002SignatureDate(Long cc002SignatureDate) {
        this.cc002SignatureDate = cc002SignatureDate;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    /**
     * Linked purchase details, an object from the purchase package, returned as the same reference
     * that was set.
     */
    public PlantrawPutInfo getPlantrawPutInfo() {
        return plantrawPutInfo;
    }

    public void setPlantrawPutInfo(PlantrawPutInfo plantrawPutInfo) {
        this.plantrawPutInfo = plantrawPutInfo;
    }

}
