/*
 * Carries one pick-up note detail line for the outbound view, holding each count and the planned
 * date both as raw numbers and as display strings. Callers fill the raw fields through the setters
 * and then call initForAddeturnRecord, which derives the string fields it touches plus the shipped
 * total excluding this line. Until that call, those string getters return null unless a caller has
 * set them directly. putQuantityStr and inputLimit are never derived and only pass through their
 * accessors.
 */
package com.drarovia.api.purchase.out.pack;

import com.base.tools.common.DateUtil;

import java.io.Serializable;

public class PackPutApplyOut implements Serializable {

	private static final long serialVersionUID = 1L;

	// Fields
	// 提货单明细id
	private Long packApplyDetailId;
	// 提货单id
	private Long packApplyId;
	// 提货单code
	private String applyCode;
	// 提货数量
	private Integer applyQuantity;
	/**
	 * Display copy of applyQuantity, filled by initForAddeturnRecord; a null count becomes the
	 * text "null", because String.valueOf then takes the object overload.
	 */
	private String applyQuantityStr;
	// 提货单中包材数量
	private Integer quantity;
	private String quantityStr;
	// 提货单预计发货时间(时间戳)
	private Long planDate;
	/**
	 * Set to "-" when planDate is null or 0, otherwise to the day formatted by DateUtil from the
	 * timestamp.
	 */
	private String planDateStr;
	// 实际出货总数量
	private Integer totalPutQuantity;
	private String totalPutQuantityStr;
	// 实际出货总数量(排除该提货单)
	private Integer totalPutQuantityExitOwn;
	/**
	 * Holds totalPutQuantity minus quantity; for example a total of 50 and a line quantity of 20
	 * give 30 and the text "30".
	 */
	private String totalPutQuantityExitOwnStr;
	// 实际出货数量(字符串)
	private String putQuantityStr;
	// 入库限制
	private Integer inputLimit;
	// 单位
	private String unitName;
	// 实际出货数量
	private Integer nowPutQuantity = 0;
	/**
	 * nowPutQuantity starts at 0, so unless a caller sets it to null this string reads "0" rather
	 * than "null".
	 */
	private String nowPutQuantityStr;

	public String getTotalPutQuantityExitOwnStr() {
		return totalPutQuantityExitOwnStr;
	}

	public void setTotalPutQuantityExitOwnStr(String totalPutQuantityExitOwnStr) {
		this.totalPutQuantityExitOwnStr = totalPutQuantityExitOwnStr;
	}

	public Integer getTotalPutQuantityExitOwn() {
		return totalPutQuantityExitOwn;
	}

	public void setTotalPutQuantityExitOwn(Integer totalPutQuantityExitOwn) {
		this.totalPutQuantityExitOwn = totalPutQuantityExitOwn;
	}

	public Integer getInputLimit() {
		return inputLimit;
	}

	public void setInputLimit(Integer inputLimit) {
		this.inputLimit = inputLimit;
	}

	public Integer getQuantity() {
		return quantity;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	public Long getPackApplyDetailId() {
		return packApplyDetailId;
	}

	public void setPackApplyDetailId(Long packApplyDetailId) {
		this.packApplyDetailId = packApplyDetailId;
	}

	public Long getPackApplyId() {
		return packApplyId;
	}

	public void setPackApplyId(Long packApplyId) {
		this.packApplyId = packApplyId;
	}

	public String getApplyCode() {
		return applyCode;
	}

	public void setApplyCode(String applyCode) {
		this.applyCode = applyCode;
	}

	public Integer getApplyQuantity() {
		return applyQuantity;
	}

	public void setApplyQuantity(Integer applyQuantity) {
		this.applyQuantity = applyQuantity;
	}

	public Long getPlanDate() {
		return planDate;
	}

	public void setPlanDate(Long planDate) {
		this.planDate = planDate;
	}

	public Integer getTotalPutQuantity() {
		return totalPutQuantity;
	}

	public void setTotalPutQuantity(Integer totalPutQuantity) {
		this.totalPutQuantity = totalPutQuantity;
	}

	public String getTotalPutQuantityStr() {
		return totalPutQuantityStr;
	}

	public void setTotalPutQuantityStr(String totalPutQuantityStr) {
		this.totalPutQuantityStr = totalPutQuantityStr;
	}

	public String getApplyQuantityStr() {
		return applyQuantityStr;
	}

	public void setApplyQuantityStr(String applyQuantityStr) {
		this.applyQuantityStr = applyQuantityStr;
	}

	public String getPutQuantityStr() {
		return putQuantityStr;
	}

	public void setPutQuantityStr(String putQuantityStr) {
		this.putQuantityStr = putQuantityStr;
	}

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public Integer getNowPutQuantity() {
		return nowPutQuantity;
	}

	public void setNowPutQuantity(Integer nowPutQuantity) {
		this.nowPutQuantity = nowPutQuantity;
	}

	public String getNowPutQuantityStr() {
		return nowPutQuantityStr;
	}

	public void setNowPutQuantityStr(String nowPutQuantityStr) {
		this.nowPutQuantityStr = nowPutQuantityStr;
	}

	public String getQuantityStr() {
		return quantityStr;
	}

	public void setQuantityStr(String quantityStr) {
		this.quantityStr = quantityStr;
	}

	public String getPlanDateStr() {
		return planDateStr;
	}

	public void setPlanDateStr(String planDateStr) {
		this.planDateStr = planDateStr;
	}

	/**
	 * Must run after the raw fields are set, because it reads them once and nothing refreshes the
	 * strings later. It turns the two counts into text, maps the planned date to a formatted day
	 * or "-", writes nowPutQuantityStr, then derives the total that leaves this line out.
	 */
	public void initForAddeturnRecord() {

		this.setApplyQuantityStr(String.valueOf(applyQuantity));
		this.setQuantityStr(String.valueOf(quantity));

		// The 0 check treats an epoch-zero timestamp as unset, so both null and 0 show "-".
		if (this.planDate != null && this.planDate != 0L) {
			this.setPlanDateStr(DateUtil.getDateYYYYMMDD_java(this.planDate));
		} else {
			this.setPlanDateStr("-");
		}

		// 实际出货数量
		this.setNowPutQuantityStr(String.valueOf(nowPutQuantity));
		// A null total is replaced by 0 in the field itself, so the getter also returns 0
		// afterwards and the subtraction below never unboxes a null total.
		if (this.totalPutQuantity == null) {
			this.totalPutQuantity = 0;
		}
		// quantity is unboxed in the next step, so it must be non-null before this method runs.
		this.setTotalPutQuantityStr(String.valueOf(this.totalPutQuantity));

		// 已出货数量排除本身(Totalput减去该条的只出货数量)
		this.setTotalPutQuantityExitOwn(this.totalPutQuantity
				- this.quantity);
		this.setTotalPutQuantityExitOwnStr(String
				.valueOf(this.totalPutQuantityExitOwn));
	}

	/**
	 * Returns the same value as serialVersionUID.
	 */
	public static long getSerialVersionUid() {
		return 1L;
	}

}
