/*
 * Carries one material requisition record for a production order: order, task and product
 * identifiers, the stock-mismatch flag beyond, a status code, decision and edit metadata, and an
 * optional list of HalfReceiveDetail lines for the detail view. After the raw fields are set, init
 * derives three display strings: decideDateStr from decideDate, checkStatusStr from checkStatus
 * and beyondStr from beyond. init does not set sort, so a row number must be assigned through
 * setSort separately.
 */
package com.drarovia.api.produce.out;

import com.base.tools.common.DateUtil;
import com.drarovia.api.annotate.storage.HalfBeyondStatus;
import com.drarovia.api.annotate.storage.HalfReceiveStatus;
import com.drarovia.api.storage.out.HalfReceiveDetail;

import java.io.Serializable;
import java.util.List;

/**
 * 领料单
 */
public class HalfReceive implements Serializable {
	/**
	 * A fixed serial version keeps serialized instances readable across recompiles, as long as the
	 * field layout stays compatible.
	 */
	private static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * 领料单单号（生产单号）
	 */
	private String code;

	/**
	 * 生产单ID
	 */
	private Long productProductionId;

	/**
	 * 订单编号
	 */
	private String orderCode;
	/**
	 * 订单名称
	 */
	private String orderName;

	/**
	 * 任务编号
	 */
	private String taskCode;

	/**
	 * 产品ID
	 */
	private Long productId;

	/**
	 * 产品名称
	 */
	private String productName;

	/**
	 * 规格
	 */
	private String specification;

	/**
	 * 实存与账存不一致标志 0 否 1是
	 */
	private Integer beyond;

	/**
	 * 状态 {@link HalfReceiveStatus}
	 */
	private Integer checkStatus;

	/**
	 * 决定标志日期（处理日期）
	 */
	private Long decideDate;

	/**
	 * The edit metadata fields are stored and returned exactly as given; init neither reads nor
	 * converts them.
	 */
	private Long editDate;

	private Long editUserId;

	private String editUserName;

	/**
	 * The organization id and name are kept as an independent pair, and nothing here checks that
	 * the name matches the id.
	 */
	private Long organizationId;

	private String organizationName;

	private Long companyId;

	/**
	 * 前端详情时，使用，保存领料详情
	 */
	private List<HalfReceiveDetail> halfReceiveDetails;

	/**
	 * 操作
	 */
	private String operation = "详情";

	/**
	 * 序号
	 */
	private int sort;
	/**
	 * 处理日期(字符串)
	 */
	private String decideDateStr;
	/**
	 * 状态(字符串) {@link HalfReceiveStatus}
	 */
	private String checkStatusStr;
	/**
	 * 是否超领(字符串) {@link HalfBeyondStatus}
	 */
	private String beyondStr;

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

	public Long getProductProductionId() {
		return productProductionId;
	}

	public void setProductProductionId(Long productProductionId) {
		this.productProductionId = productProductionId;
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

	public Long getProductId() {
		return productId;
	}

	public void setProductId(Long productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getSpecification() {
		return specification;
	}

	public void setSpecification(String specification) {
		this.specification = specification;
	}

	public Integer getBeyond() {
		return beyond;
	}

	public void setBeyond(Integer beyond) {
		this.beyond = beyond;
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

	public String getTaskCode() {
		return taskCode;
	}

	public void setTaskCode(String taskCode) {
		this.taskCode = taskCode;
	}

	public Long getEditDate() {
		return editDate;
	}

	public void setEditDate(Long editDate) {
		this.editDate = editDate;
	}

	public Long getEditUserId() {
		return editUserId;
	}

	public void setEditUserId(Long editUserId) {
		this.editUserId = editUserId;
	}

	public String getEditUserName() {
		return editUserName;
	}

	public void setEditUserName(String editUserName) {
		this.editUserName = editUserName;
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

	public Long getCompanyId() {
		return companyId;
	}

	public void setCompanyId(Long companyId) {
		this.companyId = companyId;
	}

	/**
	 * Returns the stored list reference itself, so the caller's changes to it appear in this
	 * record. It is null unless setHalfReceiveDetails was called.
	 */
	public List<HalfReceiveDetail> getHalfReceiveDetails() {
		return halfReceiveDetails;
	}

	public void setHalfReceiveDetails(List<HalfReceiveDetail> halfReceiveDetails) {
		this.halfReceiveDetails = halfReceiveDetails;
	}

	/**
	 * Defaults to the label 详情 and is never changed by init; only the setter replaces it.
	 */
	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	/**
	 * sort is a primitive int that reads 0 until setSort is called, because init leaves it alone.
	 */
	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public String getDecideDateStr() {
		return decideDateStr;
	}

	public void setDecideDateStr(String decideDateStr) {
		this.decideDateStr = decideDateStr;
	}

	public String getCheckStatusStr() {
		return checkStatusStr;
	}

	public void setCheckStatusStr(String checkStatusStr) {
		this.checkStatusStr = checkStatusStr;
	}

	public String getBeyondStr() {
		return beyondStr;
	}

	public void setBeyondStr(String beyondStr) {
		this.beyondStr = beyondStr;
	}

	/**
	 * Fills the three display strings from their raw counterparts. Call it after decideDate,
	 * checkStatus and beyond are set; it returns nothing and touches no other field.
	 */
	public void init() {
		// decideDate goes straight to DateUtil.getDateYYYYMMDDhhmm_java_ and no dash placeholder
		// is substituted here, so the stored text depends entirely on that helper.
		this.setDecideDateStr(DateUtil.getDateYYYYMMDDhhmm_java_(this.decideDate));
		// Tries NO_RECEIVED, RECEIVED, GETED and EXPIRED in turn and copies the matching name. A
		// status that matches none of them leaves checkStatusStr unchanged.
		if (this.checkStatus == HalfReceiveStatus.NO_RECEIVED.status) {
			this.setCheckStatusStr(HalfReceiveStatus.NO_RECEIVED.name);
		} else if (this.checkStatus == HalfReceiveStatus.RECEIVED.status) {
			this.setCheckStatusStr(HalfReceiveStatus.RECEIVED.name);
		} else if (this.checkStatus == HalfReceiveStatus.GETED.status) {
			this.setCheckStatusStr(HalfReceiveStatus.GETED.name);
		} else if(this.checkStatus == HalfReceiveStatus.EXPIRED.status){
			this.setCheckStatusStr(HalfReceiveStatus.EXPIRED.name);
		}
		
		// Maps beyond to the HAVE_BEYOND or NO_BEYOND name. Any other value leaves beyondStr as it
		// was, which is null on a fresh object.
		if (this.beyond == HalfBeyondStatus.HAVE_BEYOND.status) {
			this.setBeyondStr(HalfBeyondStatus.HAVE_BEYOND.name);
		} else if (this.beyond == HalfBeyondStatus.NO_BEYOND.status) {
			this.setBeyondStr(HalfBeyondStatus.NO_BEYOND.name);
		}

	}

	/**
	 * Static accessor for the fixed serial version constant; it always returns 1.
	 */
	public static long getSerialVersionUid() {
		return serialVersionUID;
	}
}
