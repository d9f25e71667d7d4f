/*
 * Carries one scrap (loss) record raised against a whole-pack glass storage entry as a
 * serializable output object. It holds raw ids, names, quantity, review status and epoch-style
 * dates, plus display strings derived from them. Callers fill the raw fields through the setters
 * and then call init, which writes the quantity, review-status and creation-date display strings.
 * Those display strings are only recomputed by init, so changing a raw field afterwards leaves
 * them out of date until init runs again.
 */
package com.drarovia.api.storage.out;

import com.base.tools.common.DateUtil;
import com.drarovia.api.annotate.storage.PackStorageDetailScrapCheckStatus;

import java.io.Serializable;

/**
 * 玻璃整包入库报损信息out
 * 
 * 
 */
public class PackStorageDetailScrap implements Serializable {

	/**
	 * Fixed at 1, and returned unchanged by both static getters at the end of the class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Database-style record id; the class never reads it, so null is allowed until a caller sets
	 * it.
	 */
	private Long id;

	/** 玻璃整包入库报损N */
	private String code;

	/** 所属整包入库单id */
	private Long packStorageDetailId;

	/** 玻璃整包id */
	private Long basicPackId;

	/** 玻璃整包编码 */
	private String basicPackCode;

	/** 玻璃整包名称 */
	private String basicPackName;

	/** 玻璃细化型号id */
	private Long packtypeId;

	/** 玻璃细化型号名称 */
	private String packtypeName;

	/** 玻璃规格 */
	private String specification;

	/** 计量单位id */
	private Long unit;

	/** 计量单位名称 */
	private String unitName;

	/** 报损原因 */
	private String reason;

	/** 报损数量 */
	private Integer scrapQuantity;

	/**
	 * 班组id
	 */
	private Long scrapOrganizationId;

	/**
	 * 班组名称
	 */
	private String scrapOrganizationName;

	/**
	 * 责任班组id
	 */
	private Long dutyOrganizationId;

	/**
	 * 责任班组名称
	 */
	private String dutyOrganizationName;

	/** 创建日期 */
	private Long createDate;

	/** 审核状态 */
	private Integer checkStatus;

	/** 审核日期 */
	private Long decideDate;

	/** 退返原因 */
	private String fallcause;

	/** 任务编号 */
	private String taskCode;

	/** 公司id */
	private Long companyId;

	/** 排序字段 */
	private int sort;

	/** 报损数量_静 */
	private String scrapQuantityStr;

	/** 审核状态_静 */
	private String checkStatusStr;

	/** 创建日期_静 */
	private String createDateStr;
	
	/** 操作 */
	private String operation = "详情";

	public Long getScrapOrganizationId() {
		return scrapOrganizationId;
	}

	public void setScrapOrganizationId(Long scrapOrganizationId) {
		this.scrapOrganizationId = scrapOrganizationId;
	}

	public String getScrapOrganizationName() {
		return scrapOrganizationName;
	}

	public void setScrapOrganizationName(String scrapOrganizationName) {
		this.scrapOrganizationName = scrapOrganizationName;
	}

	public Long getDutyOrganizationId() {
		return dutyOrganizationId;
	}

	public void setDutyOrganizationId(Long dutyOrganizationId) {
		this.dutyOrganizationId = dutyOrganizationId;
	}

	public String getDutyOrganizationName() {
		return dutyOrganizationName;
	}

	public void setDutyOrganizationName(String dutyOrganizationName) {
		this.dutyOrganizationName = dutyOrganizationName;
	}

	public String getBasicPackCode() {
		return basicPackCode;
	}

	public void setBasicPackCode(String basicPackCode) {
		this.basicPackCode = basicPackCode;
	}

	public Long getBasicPackId() {
		return basicPackId;
	}

	public void setBasicPackId(Long basicPackId) {
		this.basicPackId = basicPackId;
	}

	public String getBasicPackName() {
		return basicPackName;
	}

	public void setBasicPackName(String basicPackName) {
		this.basicPackName = basicPackName;
	}

	public Long getPacktypeId() {
		return packtypeId;
	}

	public void setPacktypeId(Long packtypeId) {
		this.packtypeId = packtypeId;
	}

	public String getPacktypeName() {
		return packtypeName;
	}

	public void setPacktypeName(String packtypeName) {
		this.packtypeName = packtypeName;
	}

	public String getSpecification() {
		return specification;
	}

	public void setSpecification(String specification) {
		this.specification = specification;
	}

	public Long getUnit() {
		return unit;
	}

	public void setUnit(Long unit) {
		this.unit = unit;
	}

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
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

	public Long getPackStorageDetailId() {
		return packStorageDetailId;
	}

	public void setPackStorageDetailId(Long packStorageDetailId) {
		this.packStorageDetailId = packStorageDetailId;
	}

	/**
	 * Raw scrap count read by init; null, zero or negative values all display as "-".
	 */
	public Integer getScrapQuantity() {
		return scrapQuantity;
	}

	public void setScrapQuantity(Integer scrapQuantity) {
		this.scrapQuantity = scrapQuantity;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	/**
	 * Raw creation timestamp as a Long; init treats both null and 0 as "no date".
	 */
	public Long getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Long createDate) {
		this.createDate = createDate;
	}

	/**
	 * Raw review status code; init maps it to a label by comparing against the
	 * PackStorageDetailScrapCheckStatus constants.
	 */
	public Integer getCheckStatus() {
		return checkStatus;
	}

	public void setCheckStatus(Integer checkStatus) {
		this.checkStatus = checkStatus;
	}

	public Long getDecideDate() {
		return decideDate;
	}

	public void setDecideDate(Long decideDate) {
		this.decideDate = decideDate;
	}

	public String getFallcause() {
		return fallcause;
	}

	public void setFallcause(String fallcause) {
		this.fallcause = fallcause;
	}

	public String getTaskCode() {
		return taskCode;
	}

	public void setTaskCode(String taskCode) {
		this.taskCode = taskCode;
	}

	public Long getCompanyId() {
		return companyId;
	}

	public void setCompanyId(Long companyId) {
		this.companyId = companyId;
	}

	/**
	 * Primitive int, so it reads as 0 when never set rather than null.
	 */
	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public String getScrapQuantityStr() {
		return scrapQuantityStr;
	}

	public void setScrapQuantityStr(String scrapQuantityStr) {
		this.scrapQuantityStr = scrapQuantityStr;
	}

	public String getCheckStatusStr() {
		return checkStatusStr;
	}

	public void setCheckStatusStr(String checkStatusStr) {
		this.checkStatusStr = checkStatusStr;
	}

	public String getCreateDateStr() {
		return createDateStr;
	}

	public void setCreateDateStr(String createDateStr) {
		this.createDateStr = createDateStr;
	}

	/**
	 * Starts as "详情" from the field initializer, so callers get that text unless they overwrite
	 * it.
	 */
	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	// init方法
	public void init() {

		// Only a positive count is shown as a number, with a trailing space appended, e.g. 5
		// becomes "5 ". Null, 0 or -2 all fall to the else branch.
		if (scrapQuantity != null && scrapQuantity > 0) {
			setScrapQuantityStr(scrapQuantity + " ");
		} else {
			setScrapQuantityStr("-");
		}

		// The three explicit checks run in order NOT_AUDIT, AUDIT, FAILURE, and the first match
		// sets the label.
		if (checkStatus == PackStorageDetailScrapCheckStatus.NOT_AUDIT.status) {
			setCheckStatusStr(PackStorageDetailScrapCheckStatus.NOT_AUDIT.name);
		} else if (checkStatus == PackStorageDetailScrapCheckStatus.AUDIT.status) {
			setCheckStatusStr(PackStorageDetailScrapCheckStatus.AUDIT.name);
		} else if (checkStatus == PackStorageDetailScrapCheckStatus.FAILURE.status) {
			setCheckStatusStr(PackStorageDetailScrapCheckStatus.FAILURE.name);
		} else {
			// Any status code not matched by the three checks above ends up labelled with
			// NOT_SIGNATURE's name.
			setCheckStatusStr(PackStorageDetailScrapCheckStatus.NOT_SIGNATURE.name);
		}

		// The null check must come first so that the 0 comparison, which unboxes the Long, only
		// runs on a non-null value.
		if (createDate == null || createDate == 0l) {
			setCreateDateStr("-");
		} else {
			// Formats the non-zero timestamp through DateUtil.getDateYYYYMMDD_java and stores the
			// result as the display date.
			setCreateDateStr(DateUtil.getDateYYYYMMDD_java(createDate));
		}
	}

	/**
	 * Both static getters return the same serialVersionUID constant and differ only in the case of
	 * the name.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public static long getSerialVersionUid() {
		return serialVersionUID;
	}
}
