/*
 * Holds one raw-material line of a purchase order together with its creation and plan times, the
 * apply and purchase weight totals, the supplier fields and the PlantrawApplyDetail rows behind
 * it. It is a plain serializable carrier: values go in through setters and come out through
 * getters, and no getter computes anything. serialVersionUID is fixed at 1L, so serialized copies
 * stay readable across compatible changes to the class.
 */
package com.drarovia.api.purchase.out;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 获取系统更新的采购订单原料的时候获取订单详细信息
 */
public class GetPlantrawOrderDetailAndAllNotAllFeedbacksPlantrawApplyDetailByIdOut implements Serializable {

	/**
	 * Changing this value makes copies serialized under the old value fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private Long id;
	/** 关联订单 */
	private Long plantrawOrderId;
	/** 订单编号 */
	private String orderCode;
	/** 添加时间 */
	private Long createDate;
	/** 计划时间 */
	private Long planDate;
	/** 原料名 */
	private String plantrawDescription;
	/** 原料编码 */
	private String plantrawCode;
	/** 原料ID */
	private Long plantrawId;
	/** 订单原料名字 */
	private String plantrawName;
	/** 私有料 */
	private Integer _private;
	/** 采购订单去掉废单和完成以及部分完成的状态的订单中的此原料申请的总重量 */
	private BigDecimal applyTotalWeight;
	/** 采购订单去掉废单和完成以及部分完成的状态的订单中的此原料的采购的总重量 */
	private BigDecimal purchaseWeight;
	/** 回退状态 */
	private Integer putStatus;
	/**
	 * Nullable like the other weights; nothing in this class ties it to putStatus or
	 * purchaseWeight.
	 */
	private BigDecimal putWeight;
	/** 供应商id */
	private Long supplierId;
	/** 供应商名称 */
	private String supplierName;
	/** 供应商编码 */
	private String supplierCode;
	/** 包含申请订单原料的申请单详细 */
	private List<PlantrawApplyDetail> plantrawApplyDetails;
	

	/** 公司id */
	private Long companyId;
	/** 全部采购日期 */
	private Long allDate;
	
	public Long getId() {
		return id;
	}

	
	public void setId(Long id) {
		this.id = id;
	}

	
	public Long getPlantrawOrderId() {
		return plantrawOrderId;
	}

	
	public void setPlantrawOrderId(Long plantrawOrderId) {
		this.plantrawOrderId = plantrawOrderId;
	}

	
	public String getOrderCode() {
		return orderCode;
	}


	
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}


	public Long getCreateDate() {
		return createDate;
	}

	
	public void setCreateDate(Long createDate) {
		this.createDate = createDate;
	}

	
	public Long getPlanDate() {
		return planDate;
	}

	
	public void setPlanDate(Long planDate) {
		this.planDate = planDate;
	}

	
	public Long getPlantrawId() {
		return plantrawId;
	}

	
	public void setPlantrawId(Long plantrawId) {
		this.plantrawId = plantrawId;
	}

	
	public String getPlantrawDescription() {
		return plantrawDescription;
	}

	
	public void setPlantrawDescription(String plantrawDescription) {
		this.plantrawDescription = plantrawDescription;
	}

	
	public String getPlantrawCode() {
		return plantrawCode;
	}

	
	public void setPlantrawCode(String plantrawCode) {
		this.plantrawCode = plantrawCode;
	}

	
	public String getPlantrawName() {
		return plantrawName;
	}

	
	public void setPlantrawName(String plantrawName) {
		this.plantrawName = plantrawName;
	}

	
	/**
	 * Named getPrivate because private is a Java keyword, which is also why the field carries a
	 * leading underscore.
	 */
	public Integer getPrivate() {
		return _private;
	}

	
	public void setPrivate(Integer _private) {
		this._private = _private;
	}

	
	public Long getSupplierId() {
		return supplierId;
	}

	
	public void setSupplierId(Long supplierId) {
		this.supplierId = supplierId;
	}

	
	public String getSupplierName() {
		return supplierName;
	}

	
	public void setSupplierName(String supplierName) {
		this.supplierName = supplierName;
	}

	
	public String getSupplierCode() {
		return supplierCode;
	}

	
	public void setSupplierCode(String supplierCode) {
		this.supplierCode = supplierCode;
	}

	
	public BigDecimal getApplyTotalWeight() {
		return applyTotalWeight;
	}

	
	public void setApplyTotalWeight(BigDecimal applyTotalWeight) {
		this.applyTotalWeight = applyTotalWeight;
	}

	
	public BigDecimal getPurchaseWeight() {
		return purchaseWeight;
	}


	
	public void setPurchaseWeight(BigDecimal purchaseWeight) {
		this.purchaseWeight = purchaseWeight;
	}


	public Integer getPutStatus() {
		return putStatus;
	}
	public void setPutStatus(Integer putStatus) {
		this.putStatus = putStatus;
	}
	public BigDecimal getPutWeight() {
		return putWeight;
	}
	public void setPutWeight(BigDecimal putWeight) {
		this.putWeight = putWeight;
	}

	public Long getAllDate() {
		return allDate;
	}

	public void setAllDate(Long allDate) {
		this.allDate = allDate;
	}

	public Long getCompanyId() {
		return companyId;
	}

	public void setCompanyId(Long companyId) {
		this.companyId = companyId;
	}
	
	/**
	 * Returns the stored list itself rather than a copy. Serializing this object needs the list
	 * and every PlantrawApplyDetail in it to be Serializable, otherwise NotSerializableException
	 * is thrown.
	 */
	public List<PlantrawApplyDetail> getPlantrawApplyDetails() {
		return plantrawApplyDetails;
	}

	
	public void setPlantrawApplyDetails(List<PlantrawApplyDetail> plantrawApplyDetails) {
		this.plantrawApplyDetails = plantrawApplyDetails;
	}

	/**
	 * Static accessor that returns the same 1L as serialVersionUID, so callers can read it without
	 * reflection.
	 */
	public static long getSerialVersionUid() {
		return 1L;
	}
	
}
