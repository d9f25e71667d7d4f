package com.drarovia.api.produce.out;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Output holder for one filling record fetched by id. Every field is a wrapper or reference type,
 * so each one stays null until its setter is called. Nothing here supplies defaults.
 */
public class GetFillingInfoByIdOut implements Serializable {

	/**
	 * Fixed at 1L. Adding fields keeps older serialized forms readable under default
	 * serialization, but changing this value makes them fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/** 小包装最大量 见配料单-- 灌装辅包*/
	private Integer minFillingQuantity;
	
	/**
	 * @return 返回 小包装最大量
	 */
	public Integer getMinFillingQuantity() {
		// The bean property is named minFillingQuantity after this getter. Tools that map by
		// property name depend on it, so renaming the getter or setter changes the exposed name.
		return minFillingQuantity;
	}
	
	/**
	 * @param minFillingQuantity
	 *            要设置的 小包装最大量
	 */
	public void setMinFillingQuantity(Integer minFillingQuantity) {
		this.minFillingQuantity = minFillingQuantity;
	}
	/** 描述 : 电子秤设备Id，关联电子秤设备-》关联设备管理表 */
	private Long balanceWeighEquipmentId;
	/** 描述 : 电子秤设备编码，关联电子秤设备-》关联设备管理表 */
	private String balanceWeighEquipmentCode;
	/** 描述 : 电子秤设备名称，关联电子秤设备-》关联设备管理表 */
	private String balanceWeighEquipmentName;

	/**
	 * @return 返回 电子秤设备Id，关联电子秤设备-》关联设备管理表
	 */
	public Long getBalanceWeighEquipmentId() {
		// The balance scale id, code and name are three independent fields. No setter updates the
		// other two, so keeping them in step is the caller's job.
		return balanceWeighEquipmentId;
	}

	/**
	 * @param balanceWeighEquipmentId
	 *            要设置的 电子秤设备Id，关联电子秤设备-》关联设备管理表
	 */
	public void setBalanceWeighEquipmentId(Long balanceWeighEquipmentId) {
		this.balanceWeighEquipmentId = balanceWeighEquipmentId;
	}

	/**
	 * @return 返回 电子秤设备编码
	 */
	public String getBalanceWeighEquipmentCode() {
		return balanceWeighEquipmentCode;
	}

	/**
	 * @param balanceWeighEquipmentCode 要设置的 电子秤设备编码
	 */
	public void setBalanceWeighEquipmentCode(String balanceWeighEquipmentCode) {
		this.balanceWeighEquipmentCode = balanceWeighEquipmentCode;
	}

	/**
	 * @return 返回 电子秤设备名称
	 */
	public String getBalanceWeighEquipmentName() {
		return balanceWeighEquipmentName;
	}

	/**
	 * @param balanceWeighEquipmentName 要设置的 电子秤设备名称
	 */
	public void setBalanceWeighEquipmentName(String balanceWeighEquipmentName) {
		this.balanceWeighEquipmentName = balanceWeighEquipmentName;
	}
	/** 描述 : 损耗重量（kg）,输入值   -----     灌装辅包*/
	private BigDecimal lossWeight;

	/**
	 * @return 返回 损耗重量（kg）
	 */
	public BigDecimal getLossWeight() {
		// Per the field comment, the value is in kg. BigDecimal keeps the scale it was given, so
		// 1.50 and 1.5 differ under equals but match under compareTo.
		return lossWeight;
	}

	/**
	 * @param lossWeight 要设置的 损耗重量（kg）
	 */
	public void setLossWeight(BigDecimal lossWeight) {
		this.lossWeight = lossWeight;
	}
	/** 描述 : 损耗率 （%）      -----     灌装辅包*/
	private BigDecimal lossRate;

	/**
	 * Per the field comment, this rate is in percent. A stored 2.5 therefore means 2.5%, not
	 * 0.025.
	 */
	public BigDecimal getLossRate() {
		return lossRate;
	}

	public void setLossRate(BigDecimal lossRate) {
		this.lossRate = lossRate;
	}
	/** 描述 : 特殊记录    -----     灌装辅包*/
	private String remark;


	/**
	 * Free-text special record. It is stored exactly as given, with no trimming or length check
	 * here.
	 */
	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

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
		// Holds several codes joined with English commas, e.g. "A1,A2" for two codes. Split on ','
		// to get them back. Null means nothing was set.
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
		// Uses the same comma-joined form as the code list. It is set separately, so nothing here
		// keeps it consistent with that list.
		return fillingEquipmentNameList;
	}

	/**
	 * @param fillingEquipmentNameList
	 *            要设置的 灌装区设备名称列表，英文逗号拼接 ，关联灌装区设备-》关联设备管理表
	 */
	public void setFillingEquipmentNameList(String fillingEquipmentNameList) {
		this.fillingEquipmentNameList = fillingEquipmentNameList;
	}

	/** 描述 : 称重设备编码，关联称重设备-》关联设备管理表 */
	private String weighEquipmentCode;
	/** 描述 : 称重设备名称，关联称重设备-》关联设备管理表 */
	private String weighEquipmentName;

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
	 * The signature, check and finish dates in this class are raw Long values. Null means not set.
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

	/**
	 * The unit is a Long id paired with unitName. The two are set separately, and neither setter
	 * updates the other.
	 */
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
		this.companyId = companyId;
	}

	/**
	 * @return the serialversionuid
	 */
	public static long getSerialVersionUID() {
		// Both static accessors return the same constant. Static methods are not bean properties
		// and are not serialized with the instance.
		return serialVersionUID;
	}

	/**
	 * @return the serialversionuid
	 */
	public static long getSerialVersionUid() {
		return serialVersionUID;
	}

}
