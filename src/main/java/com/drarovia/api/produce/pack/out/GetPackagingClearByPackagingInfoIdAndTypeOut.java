/*
 * Serializable result for one packaging clearance record, identified by id, tied to a packaging
 * record by packagingInfoId and distinguished by an Integer type. It carries the operator's and
 * the checker's signature images, each with its own signing time, plus a creation time and company
 * ID. All members are plain get/set pairs, and the times are Long values whose unit this class
 * does not fix.
 */
package com.drarovia.api.produce.pack.out;

import java.io.Serializable;

/**
 * <p>包装清场记录输出</p>
 */
public class GetPackagingClearByPackagingInfoIdAndTypeOut implements Serializable {
	
	/**
	 * Fixed at 1L; changing it makes earlier serialized instances fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	
	/**
     * 主键
     */
    private Long id;

    /**
     * 类型
     */
    private Integer type;

    /**
     * 包装单ID
     */
    private Long packagingInfoId;

    /**
     * 作业人员签字图片
     */
    private String operateSignatureImg;

    /**
     * 作业人员签字时间
     */
    private Long operateSignatureDate;

    /**
     * 复核人员签字图片
     */
    private String checkSignatureImg;

    /**
     * 复核人员签字时间
     */
    private Long checkSignatureDate;

    /**
     * 创建时间
     */
    private Long createDate;

    /**
     * 企业ID
     */
    private Long companyId;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * The meaning of each type value is not defined or checked here.
	 */
	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Long getPackagingInfoId() {
		return packagingInfoId;
	}

	public void setPackagingInfoId(Long packagingInfoId) {
		this.packagingInfoId = packagingInfoId;
	}

	public String getOperateSignatureImg() {
		return operateSignatureImg;
	}

	public void setOperateSignatureImg(String operateSignatureImg) {
		this.operateSignatureImg = operateSignatureImg;
	}

	/**
	 * Stays null unless set; nothing here orders it against checkSignatureDate.
	 */
	public Long getOperateSignatureDate() {
		return operateSignatureDate;
	}

	public void setOperateSignatureDate(Long operateSignatureDate) {
		this.operateSignatureDate = operateSignatureDate;
	}

	public String getCheckSignatureImg() {
		return checkSignatureImg;
	}

	public void setCheckSignatureImg(String checkSignatureImg) {
		this.checkSignatureImg = checkSignatureImg;
	}

	public Long getCheckSignatureDate() {
		return checkSignatureDate;
	}

	public void setCheckSignatureDate(Long checkSignatureDate) {
		this.checkSignatureDate = checkSignatureDate;
	}

	public Long getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Long createDate) {
		this.createDate = createDate;
	}

	public Long getCompanyId() {
		return companyId;
	}

	public void setCompanyId(Long companyId) {
		this.companyId = companyId;
	}

	
}
