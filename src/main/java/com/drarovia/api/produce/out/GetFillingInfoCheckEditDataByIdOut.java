package com.drarovia.api.produce.out;

import java.io.Serializable;
import java.util.List;

/**
 * Filling record used by the check/edit view. It repeats the by-id identity, equipment and
 * signature fields and adds weighEquipmentId, check and image lists, and order and product
 * details. All fields are null until set.
 */
public class GetFillingInfoCheckEditDataByIdOut implements Serializable {

    /**
     * Fixed at 1L. Changing it makes previously serialized instances unreadable. Adding fields
     * does not, under default serialization.
     */
    private static final long serialVersionUID = 1L;

    /**
     * @return id 返回 id
     */
    private Long id;

    public Long getId() {
        return this.id;
    }

    /**
     * @param id 要设置的 id
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * @return code 返回 code
     */
    private String code;

    public String getCode() {
        return this.code;
    }

    /**
     * @param code 要设置的 code
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * @return status 返回 status
     */
    private Integer status;

    public Integer getStatus() {
        return this.status;
    }

    /**
     * @param status 要设置的 status
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * @return productBatchId 返回 productBatchId
     */
    private Long productBatchId;

    public Long getProductBatchId() {
        return this.productBatchId;
    }

    /**
     * @param productBatchId 要设置的 productBatchId
     */
    public void setProductBatchId(Long productBatchId) {
        this.productBatchId = productBatchId;
    }

    /**
     * @return confectInfoCode 返回 confectInfoCode
     */
    private String confectInfoCode;

    public String getConfectInfoCode() {
        return this.confectInfoCode;
    }

    /**
     * @param confectInfoCode 要设置的 confectInfoCode
     */
    public void setConfectInfoCode(String confectInfoCode) {
        this.confectInfoCode = confectInfoCode;
    }

    /** 描述 : 组装区设备Id，关联组装区设备-》关联设备管理表 */
    private Long assemblyEquipmentId;
    /** 描述 : 组装区设备编码，关联组装区设备-》关联设备管理表 */
    private String assemblyEquipmentCode;
    /** 描述 : 组装区设备名称，关联组装区设备-》关联设备管理表 */
    private String assemblyEquipmentName;

    /**
     * @return 返回 组装区设备Id，关联组装区设备-》关联设备管理表
     */
    public Long getAssemblyEquipmentId() {
        // The assembly equipment id, code and name are independent fields. Setting one leaves the
        // others as they were.
        return assemblyEquipmentId;
    }

    /**
     * @param assemblyEquipmentId
     *            要设置的 组装区设备Id，关联组装区设备-》关联设备管理表
     */
    public void setAssemblyEquipmentId(Long assemblyEquipmentId) {
        this.assemblyEquipmentId = assemblyEquipmentId;
    }

    /**
     * @return 返回 组装区设备编码，关联组装区设备-》关联设备管理表
     */
    public String getAssemblyEquipmentCode() {
        return assemblyEquipmentCode;
    }

    /**
     * @param assemblyEquipmentCode
     *            要设置的 组装区设备编码，关联组装区设备-》关联设备管理表
     */
    public void setAssemblyEquipmentCode(String assemblyEquipmentCode) {
        this.assemblyEquipmentCode = assemblyEquipmentCode;
    }

    /**
     * @return 返回 组装区设备名称，关联组装区设备-》关联设备管理表
     */
    public String getAssemblyEquipmentName() {
        return assemblyEquipmentName;
    }

    /**
     * @param assemblyEquipmentName
     *            要设置的 组装区设备名称，关联组装区设备-》关联设备管理表
     */
    public void setAssemblyEquipmentName(String assemblyEquipmentName) {
        this.assemblyEquipmentName = assemblyEquipmentName;
    }

    /** 描述 : 灌装区设备编码列表，英文逗号拼接 ，关联灌装区设备-》关联设备管理表 */
    private String fillingEquipmentCodeList;
    /** 描述 : 灌装区设备名称列表，英文逗号拼接 ，关联灌装区设备-》关联设备管理表 */
    private String fillingEquipmentNameList;

    /**
     * @return 返回 灌装区设备编码列表，英文逗号拼接 ，关联灌装区设备-》关联设备管理表
     */
    public String getFillingEquipmentCodeList() {
        // Codes are joined with English commas, e.g. "F1,F2,F3" for three devices. Split on ',' to
        // recover them. Null means none set.
        return fillingEquipmentCodeList;
    }

    /**
     * @param fillingEquipmentCodeList
     *            要设置的 灌装区设备编码列表，英文逗号拼接 ，关联灌装区设备-》关联设备管理表
     */
    public void setFillingEquipmentCodeList(String fillingEquipmentCodeList) {
        this.fillingEquipmentCodeList = fillingEquipmentCodeList;
    }

    /**
     * @return 返回 灌装区设备名称列表，英文逗号拼接 ，关联灌装区设备-》关联设备管理表
     */
    public String getFillingEquipmentNameList() {
        // Names use the same comma-joined form. This field is set on its own and is not derived
        // from the code list.
        return fillingEquipmentNameList;
    }

    /**
     * @param fillingEquipmentNameList
     *            要设置的 灌装区设备名称列表，英文逗号拼接 ，关联灌装区设备-》关联设备管理表
     */
    public void setFillingEquipmentNameList(String fillingEquipmentNameList) {
        this.fillingEquipmentNameList = fillingEquipmentNameList;
    }

    /** 描述 : 称重设备Id，关联称重设备-》关联设备管理表 */
    private Long weighEquipmentId;
    /** 描述 : 称重设备编码，关联称重设备-》关联设备管理表 */
    private String weighEquipmentCode;
    /** 描述 : 称重设备名称，关联称重设备-》关联设备管理表 */
    private String weighEquipmentName;

    /**
     * @return 返回 称重设备Id，关联称重设备-》关联设备管理表
     */
    public Long getWeighEquipmentId() {
        // This class carries the weighing equipment id next to its code and name. All three are
        // set separately.
        return weighEquipmentId;
    }

    /**
     * @param weighEquipmentId
     *            要设置的 称重设备Id，关联称重设备-》关联设备管理表
     */
    public void setWeighEquipmentId(Long weighEquipmentId) {
        this.weighEquipmentId = weighEquipmentId;
    }

    /**
     * @return 返回 称重设备编码，关联称重设备-》关联设备管理表
     */
    public String getWeighEquipmentCode() {
        return weighEquipmentCode;
    }

    /**
     * @param weighEquipmentCode
     *            要设置的 称重设备编码，关联称重设备-》关联设备管理表
     */
    public void setWeighEquipmentCode(String weighEquipmentCode) {
        this.weighEquipmentCode = weighEquipmentCode;
    }

    /**
     * @return 返回 称重设备名称，关联称重设备-》关联设备管理表
     */
    public String getWeighEquipmentName() {
        return weighEquipmentName;
    }

    /**
     * @param weighEquipmentName
     *            要设置的 称重设备名称，关联称重设备-》关联设备管理表
     */
    public void setWeighEquipmentName(String weighEquipmentName) {
        this.weighEquipmentName = weighEquipmentName;
    }

    /**
     * @return affirmUserSignatureImg 返回 affirmUserSignatureImg
     */
    private String affirmUserSignatureImg;

    public String getAffirmUserSignatureImg() {
        return this.affirmUserSignatureImg;
    }

    /**
     * @param affirmUserSignatureImg 要设置的 affirmUserSignatureImg
     */
    public void setAffirmUserSignatureImg(String affirmUserSignatureImg) {
        this.affirmUserSignatureImg = affirmUserSignatureImg;
    }

    /**
     * @return affirmUserSignatureDate 返回 affirmUserSignatureDate
     */
    private Long affirmUserSignatureDate;

    /**
     * The signature and finish dates are held as Long values. Null means the matching step has no
     * recorded date.
     */
    public Long getAffirmUserSignatureDate() {
        return this.affirmUserSignatureDate;
    }

    /**
     * @param affirmUserSignatureDate 要设置的 affirmUserSignatureDate
     */
    public void setAffirmUserSignatureDate(Long affirmUserSignatureDate) {
        this.affirmUserSignatureDate = affirmUserSignatureDate;
    }

    /**
     * @return checkAffirmUserSignatureImg 返回 checkAffirmUserSignatureImg
     */
    private String checkAffirmUserSignatureImg;

    public String getCheckAffirmUserSignatureImg() {
        return this.checkAffirmUserSignatureImg;
    }

    /**
     * @param checkAffirmUserSignatureImg 要设置的 checkAffirmUserSignatureImg
     */
    public void setCheckAffirmUserSignatureImg(String checkAffirmUserSignatureImg) {
        this.checkAffirmUserSignatureImg = checkAffirmUserSignatureImg;
    }

    /**
     * @return checkAffirmUserSignatureDate 返回 checkAffirmUserSignatureDate
     */
    private Long checkAffirmUserSignatureDate;

    public Long getCheckAffirmUserSignatureDate() {
        return this.checkAffirmUserSignatureDate;
    }

    /**
     * @param checkAffirmUserSignatureDate 要设置的 checkAffirmUserSignatureDate
     */
    public void setCheckAffirmUserSignatureDate(Long checkAffirmUserSignatureDate) {
        this.checkAffirmUserSignatureDate = checkAffirmUserSignatureDate;
    }

    /**
     * @return video 返回 video
     */
    private String video;

    public String getVideo() {
        return this.video;
    }

    /**
     * @param video 要设置的 video
     */
    public void setVideo(String video) {
        this.video = video;
    }

    /**
     * @return fillingCheckUserSignatureImg 返回 fillingCheckUserSignatureImg
     */
    private String fillingCheckUserSignatureImg;

    public String getFillingCheckUserSignatureImg() {
        return this.fillingCheckUserSignatureImg;
    }

    /**
     * @param fillingCheckUserSignatureImg 要设置的 fillingCheckUserSignatureImg
     */
    public void setFillingCheckUserSignatureImg(String fillingCheckUserSignatureImg) {
        this.fillingCheckUserSignatureImg = fillingCheckUserSignatureImg;
    }

    /**
     * @return fillingCheckUserSignatureDate 返回 fillingCheckUserSignatureDate
     */
    private Long fillingCheckUserSignatureDate;

    public Long getFillingCheckUserSignatureDate() {
        return this.fillingCheckUserSignatureDate;
    }

    /**
     * @param fillingCheckUserSignatureDate 要设置的 fillingCheckUserSignatureDate
     */
    public void setFillingCheckUserSignatureDate(Long fillingCheckUserSignatureDate) {
        this.fillingCheckUserSignatureDate = fillingCheckUserSignatureDate;
    }

    /**
     * @return fillingQuantity 返回 fillingQuantity
     */
    private Integer fillingQuantity;

    public Integer getFillingQuantity() {
        return this.fillingQuantity;
    }

    /**
     * @param fillingQuantity 要设置的 fillingQuantity
     */
    public void setFillingQuantity(Integer fillingQuantity) {
        this.fillingQuantity = fillingQuantity;
    }

    /**
     * @return finishDate 返回 finishDate
     */
    private Long finishDate;

    public Long getFinishDate() {
        return this.finishDate;
    }

    /**
     * @param finishDate 要设置的 finishDate
     */
    public void setFinishDate(Long finishDate) {
        this.finishDate = finishDate;
    }

    /**
     * @return unit 返回 unit
     */
    private Long unit;

    public Long getUnit() {
        return this.unit;
    }

    /**
     * @param unit 要设置的 unit
     */
    public void setUnit(Long unit) {
        this.unit = unit;
    }

    /**
     * @return unitName 返回 unitName
     */
    private String unitName;

    public String getUnitName() {
        return this.unitName;
    }

    /**
     * @param unitName 要设置的 unitName
     */
    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    /**
     * @return createDate 返回 createDate
     */
    private Long createDate;

    public Long getCreateDate() {
        return this.createDate;
    }

    /**
     * @param createDate 要设置的 createDate
     */
    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    /**
     * @return createUserId 返回 createUserId
     */
    private Long createUserId;

    public Long getCreateUserId() {
        return this.createUserId;
    }

    /**
     * @param createUserId 要设置的 createUserId
     */
    public void setCreateUserId(Long createUserId) {
        this.createUserId = createUserId;
    }

    /**
     * @return createUserName 返回 createUserName
     */
    private String createUserName;

    public String getCreateUserName() {
        return this.createUserName;
    }

    /**
     * @param createUserName 要设置的 createUserName
     */
    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    /**
     * @return companyId 返回 companyId
     */
    private Long companyId;

    public Long getCompanyId() {
        return this.companyId;
    }

    /**
     * @param companyId 要设置的 companyId
     */
    public void setCompanyId(Long companyId) {
        // Plain assignment. Null is accepted and stored.
        this.companyId= companyId;
    }

    /**
     * @return fillingChecks 返回 fillingChecks
     */
    private List<FillingCheck> fillingChecks;

    /**
     * @return fillingChecks 返回 fillingChecks
     */
    public List<FillingCheck> getFillingChecks() {
        // Returns the stored list itself, not a copy. Changes made through the returned list show
        // up in this object.
        return fillingChecks;
    }

    /**
     * @param fillingChecks 要设置的 fillingChecks
     */
    public void setFillingChecks(List<FillingCheck> fillingChecks) {
        // Keeps the caller's list reference as is, including null. When this object is serialized,
        // every element must be serializable too, or writeObject throws NotSerializableException.
        this.fillingChecks = fillingChecks;
    }

    /**
     * @return fillingImgs 返回 fillingImgs
     */
    private List<FillingImg> fillingImgs;

    /**
     * @return fillingImgs 返回 fillingImgs
     */
    public List<FillingImg> getFillingImgs() {
        // Returns the stored list directly, so edits through it change this object's state.
        return fillingImgs;
    }

    /**
     * @param fillingImgs 要设置的 fillingImgs
     */
    public void setFillingImgs(List<FillingImg> fillingImgs) {
        // Stores the given reference without copying. The same serializability rule for elements
        // applies as for fillingChecks.
        this.fillingImgs = fillingImgs;
    }

    /**
     * @return the serialversionuid
     */
    public static long getSerialVersionUID() {
        // Both static accessors return the same constant. Being static, neither becomes a bean
        // property or part of the serialized state.
        return serialVersionUID;
    }

    /**
     * @return the serialversionuid
     */
    public static long getSerialVersionUid() {
        return serialVersionUID;
    }

    /**
     * @return orderCode 返回 orderCode
     */
    private String orderCode;

    public String getOrderCode() {
        return this.orderCode;
    }

    /**
     * @param orderCode 要设置的 orderCode
     */
    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    /**
     * @return orderId 返回 orderId
     */
    private Long orderId;

    /**
     * The order id, code and name are three separate fields. No setter derives one from another.
     */
    public Long getOrderId() {
        return this.orderId;
    }

    /**
     * @param orderId 要设置的 orderId
     */
    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    /**
     * @return orderName 返回 orderName
     */
    private String orderName;

    public String getOrderName() {
        return this.orderName;
    }

    /**
     * @param orderName 要设置的 orderName
     */
    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    /**
     * @return productName 返回 productName
     */
    private String productName;

    public String getProductName() {
        return this.productName;
    }

    /**
     * @param productName 要设置的 productName
     */
    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * @return productionOrganizationId 返回 productionOrganizationId
     */
    private Long productionOrganizationId;

    public Long getProductionOrganizationId() {
        return this.productionOrganizationId;
    }

    /**
     * @param productionOrganizationId 要设置的 productionOrganizationId
     */
    public void setProductionOrganizationId(Long productionOrganizationId) {
        this.productionOrganizationId = productionOrganizationId;
    }

    /**
     * @return videoImg 返回 videoImg
     */
    private String videoImg;

    /**
     * videoImg is a separate string from video. Setting one does not change the other.
     */
    public String getVideoImg() {
        return this.videoImg;
    }

    /**
     * @param videoImg 要设置的 videoImg
     */
    public void setVideoImg(String videoImg) {
        this.videoImg = videoImg;
    }

}
