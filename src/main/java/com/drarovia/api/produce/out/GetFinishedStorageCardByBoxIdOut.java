/*
 * Holds the storage card data for one box as a serializable output object: company, box, order
 * codes and name, dates, quality status, the box's position and quantity, the signer, and the
 * batch. Callers fill the fields through setters. init() then derives statusStr from
 * qualityStatus, so it has to run after setQualityStatus. A later setStatusStr call overwrites
 * whatever init() produced.
 */
package com.drarovia.api.produce.out;

import com.drarovia.api.annotate.storage.FinishedQualityStatus;

import java.io.Serializable;

/**
 * @Description 入库卡 出参
 * 
 */
public class GetFinishedStorageCardByBoxIdOut implements Serializable {

	/**
	 * Fixed version id for Java serialization, so serialized forms are checked against 1L rather
	 * than an id computed from the class shape.
	 */
	private static final long serialVersionUID = 1L;
	// 企业id
	private Long companyId;
	// 箱子id
	private Long boxId;
	// 包装编号
	private String orderCode;
	// 包装名称
	private String orderName;
	//包装标准编号
	private String standardCode;
	//订单数量
	private Integer orderQuantity;
	
	
	//包装有效期
	private Long expirationDate;
	//包装日期
	private Long finishDate;
	//包装质量状态
	private Integer qualityStatus;
	/**
	 * Display label for qualityStatus. Only init() and setStatusStr write it, so it stays null
	 * until one of them runs.
	 */
	private String statusStr;
	//抽检完成时间
	private Long checkFinishDate;
	
	//箱数量
	private Long boxQuantity;
	
	
	// 箱序号
	private Integer sort;
	// 箱中产品数量
	private Integer quantity;
	
	// 包装订单id
	private Long orderId;
	
	
	//签名图片
	private String signatureImg;
	//用户名称
	private String userName;
	// 成品订单批次id
	private Long orderBatchId;
	// 成衣信息编号
	private String confectInfoCode;

	public Long getCompanyId() {
		return companyId;
	}


	public void setCompanyId(Long companyId) {
		this.companyId = companyId;
	}


	public Long getBoxId() {
		return boxId;
	}


	public void setBoxId(Long boxId) {
		this.boxId = boxId;
	}


	public Integer getQuantity() {
		return quantity;
	}


	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}


	public String getStatusStr() {
		return statusStr;
	}


	/**
	 * Sets the label directly. A later init() replaces it whenever qualityStatus is null or one of
	 * the three known statuses.
	 */
	public void setStatusStr(String statusStr) {
		this.statusStr = statusStr;
	}
	
	/**
	 * Maps qualityStatus to a Chinese label: null or CHECKING gives the awaiting-inspection text,
	 * QUALITY gives the pass text, and UN_QUALITY gives the fail text. Any other status value
	 * leaves statusStr unchanged, which is null if it was never set.
	 */
	public void init(){
		//待检验
		if(qualityStatus==null||qualityStatus==FinishedQualityStatus.CHECKING.status){
			this.statusStr="待检验";	
		}else if(this.qualityStatus==FinishedQualityStatus.QUALITY.status){
			this.statusStr="合格";
		}else if(this.qualityStatus==FinishedQualityStatus.UN_QUALITY.status){
			this.statusStr="不合格";
		}
	}


	public Long getOrderId() {
		return orderId;
	}


	public void setOrderId(Long orderId) {
		this.orderId = orderId;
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


	public Long getExpirationDate() {
		return expirationDate;
	}


	public void setExpirationDate(Long expirationDate) {
		this.expirationDate = expirationDate;
	}




	public Long getBoxQuantity() {
		return boxQuantity;
	}


	public void setBoxQuantity(Long boxQuantity) {
		this.boxQuantity = boxQuantity;
	}


	public Integer getSort() {
		return sort;
	}


	public void setSort(Integer sort) {
		this.sort = sort;
	}


	public Long getFinishDate() {
		return finishDate;
	}


	public void setFinishDate(Long finishDate) {
		this.finishDate = finishDate;
	}


	public String getStandardCode() {
		return standardCode;
	}


	public void setStandardCode(String standardCode) {
		this.standardCode = standardCode;
	}


	public Integer getOrderQuantity() {
		return orderQuantity;
	}


	public void setOrderQuantity(Integer orderQuantity) {
		this.orderQuantity = orderQuantity;
	}


	public Long getCheckFinishDate() {
		return checkFinishDate;
	}


	public void setCheckFinishDate(Long checkFinishDate) {
		this.checkFinishDate = checkFinishDate;
	}


	public Integer getQualityStatus() {
		return qualityStatus;
	}


	/**
	 * Does not refresh statusStr; call init() after this setter to bring the label in line with
	 * the new status.
	 */
	public void setQualityStatus(Integer qualityStatus) {
		this.qualityStatus = qualityStatus;
	}


	public String getUserName() {
		return userName;
	}


	public void setUserName(String userName) {
		this.userName = userName;
	}


	public String getSignatureImg() {
		return signatureImg;
	}


	public void setSignatureImg(String signatureImg) {
		this.signatureImg = signatureImg;
	}


	public Long getOrderBatchId() {
		return orderBatchId;
	}


	public void setOrderBatchId(Long orderBatchId) {
		this.orderBatchId = orderBatchId;
	}


	public String getConfectInfoCode() {
		return confectInfoCode;
	}


	public void setConfectInfoCode(String confectInfoCode) {
		this.confectInfoCode = confectInfoCode;
	}
	
	
	

	
	}
