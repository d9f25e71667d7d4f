/*
 * Carries the data returned for one packaging record as a plain serializable bean. It groups the
 * owning order, the assembly, packaging and spray equipment details, three signature image and
 * date pairs, a video with its image, the packaging quantity, finish and creation details, the
 * company, and two lists of PackagingImg and PackagingCheck beans. Each getter and setter touches
 * only its own field, and all instance fields start null. The bean can therefore be filled in any
 * order, and nothing in it is derived or checked.
 */
package com.drarovia.api.produce.pack.out;

import com.drarovia.api.produce.pack.bean.PackagingCheck;
import com.drarovia.api.produce.pack.bean.PackagingImg;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, so writing an instance also writes both lists. That succeeds only if
 * the list implementations and their PackagingImg and PackagingCheck elements are serializable
 * too.
 */
public class GetPackagingInfoEditCheckDataByIdOut implements Serializable {
    /**
     * Kept fixed at 1L so the serialization version stays the same when fields change; raise it by
     * hand only if older serialized forms must stop being read.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Nothing in this class links orderId to orderCode or orderName; each is set on its own, so a
     * caller that fills only the id leaves the other two null.
     */
    private Long orderId;
    private Long id;
    private String code;
    private Integer status;
    private Long orderPackagingId;
    private String orderCode;
    private String orderName;
    private Long assemblyEquipmentId;
    private String assemblyEquipmentCode;
    private String assemblyEquipmentName;
    /**
     * Assembly and spray equipment each get an id, a code and a name, but packaging equipment gets
     * only these two fields. Each is a single String despite the List in its name, and this class
     * neither splits nor joins them.
     */
    private String packagingEquipmentCodeList;
    private String packagingEquipmentNameList;
    private Long sprayEquipmentId;
    private String sprayEquipmentCode;
    private String sprayEquipmentName;
    /**
     * Signatures come in three image and date pairs: affirm, check-affirm and check. The two
     * halves of a pair are set separately, so an image can be present while its date is still
     * null.
     */
    private String affirmUserSignatureImg;
    private Long affirmUserSignatureDate;
    private String checkAffirmUserSignatureImg;
    private Long checkAffirmUserSignatureDate;
    private String video;
    private String checkUserSignatureImg;
    private Long checkUserSignatureDate;
    private Long finishDate;
    /**
     * An Integer, so an unset quantity is null, and code that unboxes it to int must test for null
     * first or it throws NullPointerException.
     */
    private Integer packagingQuantity;
    private Long createDate;
    private Long createUserId;
    private String createUserName;
    /**
     * Its getter and setter sit near the top of the class, right after orderId's, rather than in
     * field order.
     */
    private String videoImg;
    private Long companyId;
    /**
     * The setters for both lists store the caller's list as given and the getters return that same
     * reference, so adding to or removing from a returned list changes this bean directly.
     */
    private List<PackagingImg> packagingImgs;
    private List<PackagingCheck> packagingChecks;



    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public void setVideoImg(String videoImg) {
        this.videoImg = videoImg;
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

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getOrderPackagingId() {
        return orderPackagingId;
    }

    public void setOrderPackagingId(Long orderPackagingId) {
        this.orderPackagingId = orderPackagingId;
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

    public Long getAssemblyEquipmentId() {
        return assemblyEquipmentId;
    }

    public void setAssemblyEquipmentId(Long assemblyEquipmentId) {
        this.assemblyEquipmentId = assemblyEquipmentId;
    }

    public String getAssemblyEquipmentCode() {
        return assemblyEquipmentCode;
    }

    public void setAssemblyEquipmentCode(String assemblyEquipmentCode) {
        this.assemblyEquipmentCode = assemblyEquipmentCode;
    }

    public String getAssemblyEquipmentName() {
        return assemblyEquipmentName;
    }

    public void setAssemblyEquipmentName(String assemblyEquipmentName) {
        this.assemblyEquipmentName = assemblyEquipmentName;
    }

    public String getPackagingEquipmentCodeList() {
        return packagingEquipmentCodeList;
    }

    public void setPackagingEquipmentCodeList(String packagingEquipmentCodeList) {
        this.packagingEquipmentCodeList = packagingEquipmentCodeList;
    }

    public String getPackagingEquipmentNameList() {
        return packagingEquipmentNameList;
    }

    public void setPackagingEquipmentNameList(String packagingEquipmentNameList) {
        this.packagingEquipmentNameList = packagingEquipmentNameList;
    }

    public Long getSprayEquipmentId() {
        return sprayEquipmentId;
    }

    public void setSprayEquipmentId(Long sprayEquipmentId) {
        this.sprayEquipmentId = sprayEquipmentId;
    }

    public String getSprayEquipmentCode() {
        return sprayEquipmentCode;
    }

    public void setSprayEquipmentCode(String sprayEquipmentCode) {
        this.sprayEquipmentCode = sprayEquipmentCode;
    }

    public String getSprayEquipmentName() {
        return sprayEquipmentName;
    }

    public void setSprayEquipmentName(String sprayEquipmentName) {
        this.sprayEquipmentName = sprayEquipmentName;
    }

    public String getAffirmUserSignatureImg() {
        return affirmUserSignatureImg;
    }

    public void setAffirmUserSignatureImg(String affirmUserSignatureImg) {
        this.affirmUserSignatureImg = affirmUserSignatureImg;
    }

    public Long getAffirmUserSignatureDate() {
        return affirmUserSignatureDate;
    }

    public void setAffirmUserSignatureDate(Long affirmUserSignatureDate) {
        this.affirmUserSignatureDate = affirmUserSignatureDate;
    }

    public String getCheckAffirmUserSignatureImg() {
        return checkAffirmUserSignatureImg;
    }

    public void setCheckAffirmUserSignatureImg(String checkAffirmUserSignatureImg) {
        this.checkAffirmUserSignatureImg = checkAffirmUserSignatureImg;
    }

    public Long getCheckAffirmUserSignatureDate() {
        return checkAffirmUserSignatureDate;
    }

    public void setCheckAffirmUserSignatureDate(Long checkAffirmUserSignatureDate) {
        this.checkAffirmUserSignatureDate = checkAffirmUserSignatureDate;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getCheckUserSignatureImg() {
        return checkUserSignatureImg;
    }

    public void setCheckUserSignatureImg(String checkUserSignatureImg) {
        this.checkUserSignatureImg = checkUserSignatureImg;
    }

    public Long getCheckUserSignatureDate() {
        return checkUserSignatureDate;
    }

    public void setCheckUserSignatureDate(Long checkUserSignatureDate) {
        this.checkUserSignatureDate = checkUserSignatureDate;
    }

    public Long getFinishDate() {
        return finishDate;
    }

    public void setFinishDate(Long finishDate) {
        this.finishDate = finishDate;
    }

    public Integer getPackagingQuantity() {
        return packagingQuantity;
    }

    public void setPackagingQuantity(Integer packagingQuantity) {
        this.packagingQuantity = packagingQuantity;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public Long getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(Long createUserId) {
        this.createUserId = createUserId;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    /**
     * Returns null until setPackagingImgs has been called with a list.
     */
    public List<PackagingImg> getPackagingImgs() {
        return packagingImgs;
    }

    public void setPackagingImgs(List<PackagingImg> packagingImgs) {
        this.packagingImgs = packagingImgs;
    }

    public List<PackagingCheck> getPackagingChecks() {
        return packagingChecks;
    }

    /**
     * Stores the list without copying it, so later changes the caller makes to that list show up
     * through getPackagingChecks.
     */
    public void setPackagingChecks(List<PackagingCheck> packagingChecks) {
        this.packagingChecks = packagingChecks;

    }
}
