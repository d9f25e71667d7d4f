/*
 * Carries one filling entry as a serializable value object. It holds the entry's code and status,
 * the production batch and the mixing batch it belongs to, the assembled filling equipment and the
 * weighing equipment (each as an id, a code and a name), the confirmation, review and check
 * signatures with their dates, a video reference, the filled quantity with its unit, and creation
 * metadata. Each field is a nullable wrapper with a plain getter and setter and no logic, so the
 * object only moves data between layers. Because equipment, unit and creator are stored both by id
 * and by their text, whoever fills the object must set each group together to keep it consistent.
 */
package com.drarovia.api.produce.out;

import java.io.Serializable;

public class AddFillingInfoOut implements Serializable {

    /**
     * Fixed at 1L, so added or removed fields do not break reading older serialized instances; a
     * changed field type does.
     */
    private static final long serialVersionUID = 1L;

	/**
     * id
     */
    private Long id;
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
    	this.id = id;
    }
    /**
     * 录单编号
     */
    private String code;
    public String getCode() {
        return this.code;
    }
    public void setCode(String code) {
        this.code = code;
    }
    /**
     * 状态
     */
    private Integer status;
    public Integer getStatus() {
        return this.status;
    }
    public void setStatus(Integer status) {
        this.status = status;
    }
    /**
     * 生产批次
     */
    private Long productBatchId;
    /**
     * The production batch is linked by numeric id, while the mixing batch is held only by its
     * code string in confectInfoCode, so the two batches are referenced in different ways.
     */
    public Long getProductBatchId() {
        return this.productBatchId;
    }
    public void setProductBatchId(Long productBatchId) {
        this.productBatchId = productBatchId;
    }
    /**
     * 配液批次号
     */
    private String confectInfoCode;
    public String getConfectInfoCode() {
        return this.confectInfoCode;
    }
    public void setConfectInfoCode(String confectInfoCode) {
        this.confectInfoCode = confectInfoCode;
    }
    /**
     * 灌装设备（组装）id
     */
    private Long assemblyEquipmentId;
    public Long getAssemblyEquipmentId() {
        return this.assemblyEquipmentId;
    }
    public void setAssemblyEquipmentId(Long assemblyEquipmentId) {
        this.assemblyEquipmentId = assemblyEquipmentId;
    }
    /**
     * 灌装设备（组装）编号
     */
    private String assemblyEquipmentCode;
    public String getAssemblyEquipmentCode() {
        return this.assemblyEquipmentCode;
    }
    public void setAssemblyEquipmentCode(String assemblyEquipmentCode) {
        this.assemblyEquipmentCode = assemblyEquipmentCode;
    }
    /**
     * 灌装设备（组装）名称
     */
    private String assemblyEquipmentName;
    public String getAssemblyEquipmentName() {
        return this.assemblyEquipmentName;
    }
    public void setAssemblyEquipmentName(String assemblyEquipmentName) {
        this.assemblyEquipmentName = assemblyEquipmentName;
    }
    /**
     * 灌装设备列表编号
     */
    private String fillingEquipmentCodeList;
    /**
     * The equipment list is one String, not a collection. Splitting it into entries, and pairing
     * those entries with fillingEquipmentNameList, both happen outside this class.
     */
    public String getFillingEquipmentCodeList() {
        return this.fillingEquipmentCodeList;
    }
    public void setFillingEquipmentCodeList(String fillingEquipmentCodeList) {
        this.fillingEquipmentCodeList = fillingEquipmentCodeList;
    }
    /**
     * 灌装设备列表名称
     */
    private String fillingEquipmentNameList;
    public String getFillingEquipmentNameList() {
        return this.fillingEquipmentNameList;
    }
    public void setFillingEquipmentNameList(String fillingEquipmentNameList) {
        this.fillingEquipmentNameList = fillingEquipmentNameList;
    }
    /**
     * 灌装重量设备id
     */
    private Long weighEquipmentId;
    public Long getWeighEquipmentId() {
        return this.weighEquipmentId;
    }
    public void setWeighEquipmentId(Long weighEquipmentId) {
        this.weighEquipmentId = weighEquipmentId;
    }
    /**
     * 灌装重量设备编号
     */
    private String weighEquipmentCode;
    public String getWeighEquipmentCode() {
        return this.weighEquipmentCode;
    }
    public void setWeighEquipmentCode(String weighEquipmentCode) {
        this.weighEquipmentCode = weighEquipmentCode;
    }
    /**
     * 灌装重量设备名称
     */
    private String weighEquipmentName;
    public String getWeighEquipmentName() {
        return this.weighEquipmentName;
    }
    public void setWeighEquipmentName(String weighEquipmentName) {
        this.weighEquipmentName = weighEquipmentName;
    }
    /**
     * 确认人签名图片
     */
    private String affirmUserSignatureImg;
    public String getAffirmUserSignatureImg() {
        return this.affirmUserSignatureImg;
    }
    public void setAffirmUserSignatureImg(String affirmUserSignatureImg) {
        this.affirmUserSignatureImg = affirmUserSignatureImg;
    }
    /**
     * 确认时间
     */
    private Long affirmUserSignatureDate;
    /**
     * Each signature image in this class has its own Long time field. Setting the image does not
     * fill the time, so a caller that records a signature sets both fields.
     */
    public Long getAffirmUserSignatureDate() {
        return this.affirmUserSignatureDate;
    }
    public void setAffirmUserSignatureDate(Long affirmUserSignatureDate) {
        this.affirmUserSignatureDate = affirmUserSignatureDate;
    }
    /**
     * 复核人签名图片
     */
    private String checkAffirmUserSignatureImg;
    public String getCheckAffirmUserSignatureImg() {
        return this.checkAffirmUserSignatureImg;
    }
    public void setCheckAffirmUserSignatureImg(String checkAffirmUserSignatureImg) {
        this.checkAffirmUserSignatureImg = checkAffirmUserSignatureImg;
    }
    /**
     * 复核时间
     */
    private Long checkAffirmUserSignatureDate;
    public Long getCheckAffirmUserSignatureDate() {
        return this.checkAffirmUserSignatureDate;
    }
    public void setCheckAffirmUserSignatureDate(Long checkAffirmUserSignatureDate) {
        this.checkAffirmUserSignatureDate = checkAffirmUserSignatureDate;
    }
    /**
     * 灌装视频
     */
    private String video;
    public String getVideo() {
        return this.video;
    }
    public void setVideo(String video) {
        this.video = video;
    }
    /**
     * 灌装检查人员签字图片
     */
    private String fillingCheckUserSignatureImg;
    public String getFillingCheckUserSignatureImg() {
        return this.fillingCheckUserSignatureImg;
    }
    public void setFillingCheckUserSignatureImg(String fillingCheckUserSignatureImg) {
        this.fillingCheckUserSignatureImg = fillingCheckUserSignatureImg;
    }
    /**
     * 灌装检查人员签字时间
     */
    private Long fillingCheckUserSignatureDate;
    public Long getFillingCheckUserSignatureDate() {
        return this.fillingCheckUserSignatureDate;
    }
    public void setFillingCheckUserSignatureDate(Long fillingCheckUserSignatureDate) {
        this.fillingCheckUserSignatureDate = fillingCheckUserSignatureDate;
    }
    /**
     * 灌装数量
     */
    private Integer fillingQuantity;
    /**
     * The quantity is an Integer, so it holds whole counts only; the unit it is counted in comes
     * from unit and unitName.
     */
    public Integer getFillingQuantity() {
        return this.fillingQuantity;
    }
    public void setFillingQuantity(Integer fillingQuantity) {
        this.fillingQuantity = fillingQuantity;
    }
    /**
     * 灌装完成时间
     */
    private Long finishDate;
    public Long getFinishDate() {
        return this.finishDate;
    }
    public void setFinishDate(Long finishDate) {
        this.finishDate = finishDate;
    }
    /**
     * 单位id
     */
    private Long unit;
    /**
     * Despite its name, this field holds the unit's id as a Long. The readable label is kept
     * separately in unitName and is not looked up from this id here.
     */
    public Long getUnit() {
        return this.unit;
    }
    public void setUnit(Long unit) {
        this.unit = unit;
    }
    /**
     * 单位名称
     */
    private String unitName;
    public String getUnitName() {
        return this.unitName;
    }
    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }
    /**
     * createDate
     */
    private Long createDate;
    public Long getCreateDate() {
        return this.createDate;
    }
    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }
    /**
     * createUserId
     */
    private Long createUserId;
    /**
     * The creator is stored both by id and by name, following the same pattern as the equipment
     * fields; neither field is filled from the other.
     */
    public Long getCreateUserId() {
        return this.createUserId;
    }
    public void setCreateUserId(Long createUserId) {
        this.createUserId = createUserId;
    }
    /**
     * createUserName
     */
    private String createUserName;
    public String getCreateUserName() {
        return this.createUserName;
    }
    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }
    /**
     * companyId
     */
    private Long companyId;
    public Long getCompanyId() {
        return this.companyId;
    }
    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    /**
     * Static accessor returning the fixed serialization constant, 1.
     */
    public static long getSerialVersionUid() {
        return serialVersionUID;
    }
        
 }
