/*
 * Serializable result describing one finished-goods scrap record. It carries the record's code,
 * the packing list it came from, the finished storage item, the scrapped quantity, the reason,
 * dates, review status, the organization where scrapping happened and the one charged, plus the
 * whole FinishedStorage and its per-box scrap details. After checkStatus is filled, init turns the
 * numeric status into its text label in checkStatusStr, which callers then read through
 * getCheckStatusStr.
 */
package com.drarovia.api.storage.finish.out;

import com.drarovia.api.storage.finish.bean.FinishedStorage;
import com.drarovia.api.storage.out.GetFinishedStorScrapBoxDetailByIdOut;

import java.io.Serializable;
import java.util.List;

public class GetFinishedStorScrapByIdOut implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private Long id;
	
	private String code;
	
	private Long companyId;

	/**
	 * packingInfoId and packagingInfoCode identify the same packing list, by id and by number.
	 * Note that the two field names are spelled differently.
	 */
	private Long packingInfoId; // 装箱Id

	private String packagingInfoCode; // 装箱单号

	private Long finishedStorageId; // 成品ID

	private Integer scrapQuantity; // 报废数量

	private String reason; // 原因

	private Long createDate; // 创建时间

	/**
	 * init maps exactly these four codes to text.
	 */
	private Integer checkStatus; // 状态 0-未签名、1-未审核、2-已审核、3-失效

	private Long decideDate; // 决策日期

	private String fallcause; // 跌落原因

	private String taskCode; // 任务单
	
	/**
	 * The scrap organization and the duty organization each carry an id and a display name that
	 * are set separately. Whoever fills them must keep each id and name pair consistent.
	 */
	private Long scrapOrganizationId; //报废机构ID,比如装配车间id

	private String scrapOrganizationName; //报废机构名称,比如装配车间名称
	
	private Long dutyOrganizationId; //扣费机构ID,比如供应商的id

	private String dutyOrganizationName; //扣费机构名称,比如供应商的名称
	
	/**
	 * Set independently of finishedStorageId above, so the two are not linked by this class.
	 */
	private FinishedStorage finishedStorage;

	/**
	 * Detail rows use a type from the com.drarovia.api.storage.out package, not this one.
	 */
	private List<GetFinishedStorScrapBoxDetailByIdOut> getFinishedStorScrapBoxDetailByIdOuts;

	/**
	 * Text label for checkStatus. It stays null until init runs, and it also stays null after init
	 * for any code outside 0 to 3.
	 */
	private String checkStatusStr;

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

	/**
	 * Maps checkStatus to a label: 0 gives 未签名, 1 gives 未审核, 2 gives 已审核 and 3 gives 失效. For
	 * example, checkStatus 2 sets checkStatusStr to 已审核. Any other code leaves checkStatusStr
	 * unchanged. The Integer is unboxed for each == test, so a null checkStatus throws
	 * NullPointerException; checkStatus must be set first.
	 */
	public void init() {
		if (checkStatus == 0) {
			setCheckStatusStr("未签名");
		} else if (checkStatus == 1) {
			setCheckStatusStr("未审核");
		} else if (checkStatus == 2) {
			setCheckStatusStr("已审核");
		}else if (checkStatus == 3) {
			setCheckStatusStr("失效");
		}
	}

	public String getCheckStatusStr() {
		return checkStatusStr;
	}

	public void setCheckStatusStr(String checkStatusStr) {
		this.checkStatusStr = checkStatusStr;
	}

	/**
	 * The doubled "GetGet" comes from the field name starting with "get". The list is returned by
	 * reference.
	 */
	public List<GetFinishedStorScrapBoxDetailByIdOut> getGetFinishedStorScrapBoxDetailByIdOuts() {
		return getFinishedStorScrapBoxDetailByIdOuts;
	}

	public void setGetFinishedStorScrapBoxDetailByIdOuts(
			List<GetFinishedStorScrapBoxDetailByIdOut> getFinishedStorScrapBoxDetailByIdOuts) {
		this.getFinishedStorScrapBoxDetailByIdOuts = getFinishedStorScrapBoxDetailByIdOuts;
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

	public Long getPackingInfoId() {
		return packingInfoId;
	}

	public void setPackingInfoId(Long packingInfoId) {
		this.packingInfoId = packingInfoId;
	}

	public String getPackagingInfoCode() {
		return packagingInfoCode;
	}

	public void setPackagingInfoCode(String packagingInfoCode) {
		this.packagingInfoCode = packagingInfoCode;
	}

	public Long getFinishedStorageId() {
		return finishedStorageId;
	}

	public void setFinishedStorageId(Long finishedStorageId) {
		this.finishedStorageId = finishedStorageId;
	}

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

	public Long getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Long createDate) {
		this.createDate = createDate;
	}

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

	public FinishedStorage getFinishedStorage() {
		return finishedStorage;
	}

	public void setFinishedStorage(FinishedStorage finishedStorage) {
		this.finishedStorage = finishedStorage;
	}

}
