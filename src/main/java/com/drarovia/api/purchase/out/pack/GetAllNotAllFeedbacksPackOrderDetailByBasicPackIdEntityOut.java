/*
 * Describes one packaging order detail for a list view and turns its raw values into display text.
 * Callers fill the raw fields (quantities, putStatus, checkStatus, Long dates, unitName) through
 * setters and then call init. init writes putStatusStr, putWeightStr, purchaseWeightStr,
 * subscribeWeightStr, createDateStr, planDateStr, statusStr and unPutWeightStr from those raw
 * fields. init must therefore run after the raw fields are set and before the text fields are
 * read, or those fields stay null. The two nested lists carry the order's apply-detail and receipt
 * records unchanged.
 */
package com.drarovia.api.purchase.out.pack;

import com.base.tools.common.DateUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class GetAllNotAllFeedbacksPackOrderDetailByBasicPackIdEntityOut implements Serializable{
	
	private static final long serialVersionUID = 1L;
	/**
	 * 序号
	 */
	private int sort;

	/**
	 * 订单明细id
	 */
	private Long id;
	
	/**
	 * 周订单id
	 */
	private Long packOrderId;
	
	/**
	 * 周订单号
	 */
	private String orderCode;
	
	/**
	 * 创建时间long
	 */
	private Long createDate;
	
	
	/**
	 * 创建时间date
	 */
	private String createDateStr;
	
	/**
	 * 计划订货日期long
	 */
	private Long planDate;
	
	/**
	 * 计划订货日期date
	 */
	private String planDateStr;
	
	/**
	 * 基础包材id
	 */
	private Long basicPackId;
	
	/**
	 * 基础包材代码
	 */
	private String basicPackCode;
	
	/**
	 * 基础包材名称
	 */
	private String basicPackName;
	
	/**
	 * 包装种类id
	 */
	private Long packtypeId;
	
	/**
	 * 包装种类名称
	 */
	private String packtypeName;
	
	/**
	 * 规格
	 */
	private String specification;
	
	/**
	 * 单位
	 */
	private Long unit;
	
	/**
	 * 单位名称
	 */
	private String unitName;
	
	/**
	 * 供货商id
	 */
	private Long supplierId;
	
	/**
	 * 供货商代码
	 */
	private String supplierCode;
	
	/**
	 * 供货商名称
	 */
	private String supplierName;
	
	/**
	 * 申请数
	 */
	private Integer applyTotalQuantity;
	
	/**
	 * 订购数
	 */
	private Integer purchaseQuantity;
	
	/**
	 * 回货状态
	 */
	private Integer putStatus;
	
	/**
	 * Display text for putStatus, written by init.
	 */
	private String putStatusStr;
	/**
	 * 已入库数
	 */
	private Integer putQuantity;
	
	/**
	 * 	操作  详情
	 */
	private String operation = "详情";
	
	/**
	 * 完成日期
	 */
	private Long allDate;
	
	/**
	 * 公司id
	 */
	private Long companyId;
	
	/**
	 * 未审核 : 1 已审核 : 2 作废: 3
	 */
	private Integer checkStatus;
	
	/**
	 * 订单申购对照表信息
	 */
	private List<PackApplyDetail> packApplyDetails;
	
	/**
	 * 采购入库单信息
	 */
	private List<PackPutInfo> packPutInfos;
	
	/**
	 * These quantity texts and statusStr are produced by init; chineseName and goodsName are never
	 * touched by init and change only through their setters.
	 */
	private String purchaseWeightStr;
	
	private String putWeightStr;
	
	private String subscribeWeightStr;
	
	private String chineseName;
	
	private String goodsName;
	
	private String unPutWeightStr;
	
	private String statusStr;
	
	
	/**
	 * Computes every display field from the current raw values, and a second call after changing
	 * them recomputes the texts. The exception is statusStr, which keeps its old value when
	 * checkStatus is null or outside 1 to 3.
	 */
	public void init()
	{
		// putStatus is unboxed for the comparison, so it must be non-null here; otherwise a
		// NullPointerException is thrown before any field is written.
		if(getPutStatus() == 0){
			this.setPutStatusStr("未回");
		}else if(getPutStatus() == 1){
			this.setPutStatusStr("部分回");
		}else{
			// Every value other than 0 and 1, for example 2 or 9, is shown as fully returned.
			this.setPutStatusStr("全回");
		}
		// A quantity is shown only when it is non-null and greater than zero; zero, a negative
		// count or null all give "-". With putQuantity 40 and unitName kg the text is "40 kg", and
		// a null unitName gives "40 null" by string concatenation.
		if(putQuantity != null && new BigDecimal(putQuantity).compareTo(new BigDecimal(0)) > 0){
			
			this.setPutWeightStr(putQuantity + " " + unitName);
		}else{
			this.setPutWeightStr("-");
		}
		
		// Same rule for the ordered quantity: purchaseQuantity 100 gives "100 kg" and 0 gives "-".
		if(purchaseQuantity != null && new BigDecimal(purchaseQuantity).compareTo(new BigDecimal(0)) > 0){
			
			this.setPurchaseWeightStr(purchaseQuantity + " " + unitName);
		}else{
			this.setPurchaseWeightStr("-");
		}
		
		// Same rule for the total applied quantity, stored in subscribeWeightStr.
		if(applyTotalQuantity != null && new BigDecimal(applyTotalQuantity).compareTo(new BigDecimal(0)) > 0){
			
			this.setSubscribeWeightStr(applyTotalQuantity + " " + unitName);
		}else{
			this.setSubscribeWeightStr("-");
		}
		
		// Both dates go through the shared DateUtil formatter, and the result for a null date
		// depends on that helper.
		this.setCreateDateStr(DateUtil.getDateYYYYMMDD_java(createDate));
		
		this.setPlanDateStr(DateUtil.getDateYYYYMMDD_java(planDate));
		
		// Only codes 1, 2 and 3 map to text; any other value, or null, leaves statusStr as it was.
		if(checkStatus != null){
			if(checkStatus == 1){
				this.setStatusStr("未审核");
			}else if(checkStatus == 2){
				this.setStatusStr("已审核");
			}else if(checkStatus == 3){
				this.setStatusStr("作废");
			}
		}
		// Unlike the guarded texts above, this subtraction always runs, so purchaseQuantity and
		// putQuantity must both be non-null. With 100 ordered and 40 received it yields "60 kg",
		// and when more was received than ordered the result is negative, e.g. "-5 kg".
		this.setUnPutWeightStr((purchaseQuantity - putQuantity) + " " + unitName);
	}
	
	/**
	 * sort is a primitive int, so it reads 0 until set, while the other numeric fields read null.
	 */
	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}


	public String getPurchaseWeightStr() {
		return purchaseWeightStr;
	}

	public void setPurchaseWeightStr(String purchaseWeightStr) {
		this.purchaseWeightStr = purchaseWeightStr;
	}

	public String getCreateDateStr() {
		return createDateStr;
	}

	public void setCreateDateStr(String createDateStr) {
		this.createDateStr = createDateStr;
	}

	public String getPutStatusStr() {
		return putStatusStr;
	}

	public void setPutStatusStr(String putStatusStr) {
		this.putStatusStr = putStatusStr;
	}

	/**
	 * Starts as the fixed label "详情" assigned at construction, so it is non-null unless a caller
	 * sets null.
	 */
	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getChineseName() {
		return chineseName;
	}

	public void setChineseName(String chineseName) {
		this.chineseName = chineseName;
	}

	public String getSubscribeWeightStr() {
		return subscribeWeightStr;
	}

	public void setSubscribeWeightStr(String subscribeWeightStr) {
		this.subscribeWeightStr = subscribeWeightStr;
	}

	public String getPutWeightStr() {
		return putWeightStr;
	}

	public void setPutWeightStr(String putWeightStr) {
		this.putWeightStr = putWeightStr;
	}

	public String getPlanDateStr() {
		return planDateStr;
	}

	public void setPlanDateStr(String planDateStr) {
		this.planDateStr = planDateStr;
	}

	public String getStatusStr() {
		return statusStr;
	}

	public void setStatusStr(String statusStr) {
		this.statusStr = statusStr;
	}

	public String getUnPutWeightStr() {
		return unPutWeightStr;
	}

	public void setUnPutWeightStr(String unPutWeightStr) {
		this.unPutWeightStr = unPutWeightStr;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getPackOrderId() {
		return packOrderId;
	}

	public void setPackOrderId(Long packOrderId) {
		this.packOrderId = packOrderId;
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

	public Long getBasicPackId() {
		return basicPackId;
	}

	public void setBasicPackId(Long basicPackId) {
		this.basicPackId = basicPackId;
	}

	public String getBasicPackCode() {
		return basicPackCode;
	}

	public void setBasicPackCode(String basicPackCode) {
		this.basicPackCode = basicPackCode;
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

	public Integer getApplyTotalQuantity() {
		return applyTotalQuantity;
	}

	public void setApplyTotalQuantity(Integer applyTotalQuantity) {
		this.applyTotalQuantity = applyTotalQuantity;
	}

	public Integer getPurchaseQuantity() {
		return purchaseQuantity;
	}

	public void setPurchaseQuantity(Integer purchaseQuantity) {
		this.purchaseQuantity = purchaseQuantity;
	}

	public Integer getPutStatus() {
		return putStatus;
	}

	public void setPutStatus(Integer putStatus) {
		this.putStatus = putStatus;
	}

	public Integer getPutQuantity() {
		return putQuantity;
	}

	public void setPutQuantity(Integer putQuantity) {
		this.putQuantity = putQuantity;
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
	public Integer getCheckStatus() {
		return checkStatus;
	}

	public void setCheckStatus(Integer checkStatus) {
		this.checkStatus = checkStatus;
	}
	
	public List<PackApplyDetail> getPackApplyDetails() {
		return packApplyDetails;
	}

	public void setPackApplyDetails(List<PackApplyDetail> packApplyDetails) {
		this.packApplyDetails = packApplyDetails;
	}

	public List<PackPutInfo> getPackPutInfos() {
		return packPutInfos;
	}

	public void setPackPutInfos(List<PackPutInfo> packPutInfos) {
		this.packPutInfos = packPutInfos;
	}
	
	
}
