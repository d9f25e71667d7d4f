/*
 * Represents one pack put-storage record as a Serializable bean. It combines header fields, two
 * signing groups, a nested PackPutInfo and a list of PackPutStorageLocation rows. Each signing
 * group holds a user id, user name, signature image string and signature date, set independently
 * of one another. Every member is a plain field with a getter and setter, so nothing enforces that
 * a group is complete.
 */
package com.drarovia.api.storage.out;

import com.drarovia.api.purchase.out.pack.PackPutInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 一次性工器具投放单信息
 * @ClassName: GetPackPutStorageByIdOut
 */
public class GetPackPutStorageByIdOut implements Serializable {

	/**
	 * Fixed serialization version; changing it breaks deserialization of previously serialized
	 * instances.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * ID
	 */
	private Long id;

	/**
	 * CODE
	 */
	private String code;

	/**
	 * 状态
	 */
	private Integer status;

	/**
	 * 库房中探单ID
	 */
	private Long packStorageDetailId;

	/**
	 * ZL003USERID
	 */
	private Long zl003UserId;

	/**
	 * ZL003USERNAME
	 */
	private String zl003UserName;

	/**
	 * ZL003SIGNATUREIMG
	 */
	private String zl003SignatureImg;

	/**
	 * ZL003SIGNATUREDATE
	 */
	private Long zl003SignatureDate;

	/**
	 * CC003USERID
	 */
	private Long cc003UserId;

	/**
	 * CC003USERNAME
	 */
	private String cc003UserName;

	/**
	 * CC003SIGNATUREIMG
	 */
	private String cc003SignatureImg;

	/**
	 * CC003SIGNATUREDATE
	 */
	private Long cc003SignatureDate;

	/**
	 * 公司ID
	 */
	private Long companyId;

	/**
	 *  入库单主表
	 */
	private PackPutInfo packPutInfo;

	/**
	 * 入库单详情数据
	 */
	private List<PackPutStorageLocation> packPutStorageLocations;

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
	 * status is an Integer with no mapping to text in this class, so null means unset.
	 */
	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Long getPackStorageDetailId() {
		return packStorageDetailId;
	}

	public void setPackStorageDetailId(Long packStorageDetailId) {
		this.packStorageDetailId = packStorageDetailId;
	}

	/**
	 * The four zl003 fields are separate setters, so an id may be present while the name, image or
	 * date is still null.
	 */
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

	public Long getZl003SignatureDate() {
		return zl003SignatureDate;
	}

	public void setZl003SignatureDate(Long zl003SignatureDate) {
		this.zl003SignatureDate = zl003SignatureDate;
	}

	/**
	 * The cc003 group follows the same pattern as the zl003 group, and its values are set
	 * independently of it.
	 */
	public Long getCc003UserId() {
		return cc003UserId;
	}

	public void setCc003UserId(Long cc003UserId) {
		this.cc003UserId = cc003UserId;
	}

	public String getCc003UserName() {
		return cc003UserName;
	}

	public void setCc003UserName(String cc003UserName) {
		this.cc003UserName = cc003UserName;
	}

	public String getCc003SignatureImg() {
		return cc003SignatureImg;
	}

	public void setCc003SignatureImg(String cc003SignatureImg) {
		this.cc003SignatureImg = cc003SignatureImg;
	}

	public Long getCc003SignatureDate() {
		return cc003SignatureDate;
	}

	public void setCc003SignatureDate(Long cc003SignatureDate) {
		this.cc003SignatureDate = cc003SignatureDate;
	}

	public Long getCompanyId() {
		return companyId;
	}

	public void setCompanyId(Long companyId) {
		this.companyId = companyId;
	}

	public PackPutInfo getPackPutInfo() {
		return packPutInfo;
	}

	/**
	 * Keeps the given PackPutInfo reference as is, so changes made to that object elsewhere are
	 * visible here.
	 */
	public void setPackPutInfo(PackPutInfo packPutInfo) {
		this.packPutInfo = packPutInfo;
	}

	public List<PackPutStorageLocation> getPackPutStorageLocations() {
		return packPutStorageLocations;
	}

	/**
	 * Stores the caller's list reference without copying it.
	 */
	public void setPackPutStorageLocations(List<PackPutStorageLocation> packPutStorageLocations) {
		this.packPutStorageLocations = packPutStorageLocations;
	}

	/**
	 * Static accessor returning the serialization constant 1.
	 */
	public static long getSerialVersionUid() {
		return serialVersionUID;
	}
}
