/*
 * Holds one line of an outsourced return order: which batch went back and how much weight. It is
 * linked to a receive detail through receiveDetailId and to storage locations through a list of
 * HalfStorageDetailLocation. init() derives the date and kg display strings from createDate and
 * returnWeight, so both must be set before it runs.
 */
package com.drarovia.api.storage.out;

import com.base.tools.MathUtil;
import com.base.tools.common.DateUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
* @Description :外协退料单明细
*/
public class HalfReturnDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private Long id;
	private Long halfReturnId;
	private Long orderBatchId; // 批次ID
	private String orderBatchCode; // 批次号
	private BigDecimal returnWeight; // 退料重量
	private Long halfStorageId;
	/**
	 * Stored and returned by reference as given; init() does not read it.
	 */
	private List<HalfStorageDetailLocation> halfStorageDetailLocations;
	/**
	 * init() hands this straight to DateUtil.getDateYYYYMMDD_java, so the date text depends wholly
	 * on that call; no '-' is substituted here.
	 */
	private Long createDate; // 发送给外协日期
	private Long receiveDetailId;//领料单明细id
	private Long companyId;
	
	private String createDateStr; //发送给外协日期往返显示数据
	/**
	 * Primitive, so it reads 0 until setSort is called; init() leaves it alone.
	 */
	private int sort; // 排序
	private String returnWeightStr; // 退料重量(KG)
	/**
	 * Default label text 查看退料单, replaced only through setOperation.
	 */
	private String operation="查看退料单";

	public List<HalfStorageDetailLocation> getHalfStorageDetailLocations() {
		return halfStorageDetailLocations;
	}
	public void setHalfStorageDetailLocations(List<HalfStorageDetailLocation> halfStorageDetailLocations) {
		this.halfStorageDetailLocations = halfStorageDetailLocations;
	}
	public Long getHalfStorageId() {
		return halfStorageId;
	}
	public void setHalfStorageId(Long halfStorageId) {
		this.halfStorageId = halfStorageId;
	}
	public Long getCreateDate() {
		return createDate;
	}
	public void setCreateDate(Long createDate) {
		this.createDate = createDate;
	}

	public String getOperation() {
		return operation;
	}
	public void setOperation(String operation) {
		this.operation = operation;
	}
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Long getHalfReturnId() {
		return halfReturnId;
	}
	public void setHalfReturnId(Long halfReturnId) {
		this.halfReturnId = halfReturnId;
	}
	public Long getOrderBatchId() {
		return orderBatchId;
	}
	public void setOrderBatchId(Long orderBatchId) {
		this.orderBatchId = orderBatchId;
	}
	public String getOrderBatchCode() {
		return orderBatchCode;
	}
	public void setOrderBatchCode(String orderBatchCode) {
		this.orderBatchCode = orderBatchCode;
	}
	public BigDecimal getReturnWeight() {
		return returnWeight;
	}
	public void setReturnWeight(BigDecimal returnWeight) {
		this.returnWeight = returnWeight;
	}
	public Long getReceiveDetailId() {
		return receiveDetailId;
	}
	public void setReceiveDetailId(Long receiveDetailId) {
		this.receiveDetailId = receiveDetailId;
	}
	public Long getCompanyId() {
		return companyId;
	}
	public void setCompanyId(Long companyId) {
		this.companyId = companyId;
	}
	public String getCreateDateStr() {
		return createDateStr;
	}
	public void setCreateDateStr(String createDateStr) {
		this.createDateStr = createDateStr;
	}	
	public int getSort() {
		return sort;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	public static long getSerialVersionUid() {
		return serialVersionUID;
	}
	public String getReturnWeightStr() {
		return returnWeightStr;
	}
	public void setReturnWeightStr(String returnWeightStr) {
		this.returnWeightStr = returnWeightStr;
	}
	
	/**
	 * Call after setting createDate and returnWeight. returnWeight is not defaulted to zero here,
	 * so it must be non-null.
	 */
	public void init() {
		setCreateDateStr(DateUtil.getDateYYYYMMDD_java(createDate));
		// For example, returnWeight 1500 divided by 1000 gives 1.5, which
		// MathUtil.stripTrailingZeros turns into returnWeightStr.
		setReturnWeightStr(MathUtil.stripTrailingZeros(returnWeight.divide(new BigDecimal(1000))));
	}
	
}
