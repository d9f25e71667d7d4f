/*
 * Response object for one packaging-material purchase order line. Raw values such as ids,
 * quantities, prices in hundredths and status codes are filled through setters, and then init()
 * derives the display strings from them. init reads basicPackType, putStatus, the three quantities
 * with unitName, createDate and the two prices. It writes typeStr, putStatusStr, the three
 * *WeightStr fields, createDateStr and the two price strings. The raw setters never touch the
 * derived fields, so init has to run after every raw value it reads is set, and again if any of
 * them changes.
 */
package com.drarovia.api.purchase.out.pack;

import com.base.tools.common.DateUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class GetPackOrderDetailByIdOut implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private Long id;
	private Long packOrderId;//包材订购主单ID
	private String orderCode;//订购主单号
	/**
	 * Raw value handed to DateUtil by init; the formatted result lands in createDateStr below.
	 */
	private Long createDate;
	private String createDateStr;
	private Long planDate;//交货日期
	private Long basicPackId;//包材ID
	private String basicPackCode;//包材编码
	private String basicPackName;//包材名称
	private Long packtypeId;//包材类型ID
	private String packtypeName;//包材类型名称
	/**
	 * Only 0 and 1 get a label in init, and init unboxes it, so it must be non-null before init
	 * runs.
	 */
	private Integer basicPackType;
	private String typeStr;
	private String goodsName;//产品名称
	private String specification;//规格
	private Long unit;//单位ID
	private String unitName;//单位名称
	private Long supplierId;//供应商ID
	private String supplierName;//供应商名称
	private String supplierCode;//供应商编码
	private Integer applyTotalQuantity;//预申请总数
	private Integer purchaseQuantity;//实购数量
	/**
	 * Must be non-null before init; 0 and 1 have their own labels and every other value, not only
	 * 2, is shown as 全回.
	 */
	private Integer putStatus;//完回状态
	private String putStatusStr; //完回状态名称
	private Integer putQuantity;//实回数量
	/**
	 * Filled by init from putQuantity, in the same way as the two display strings below.
	 */
	private String putWeightStr;
	private String purchaseWeightStr;//实购显示数量【带单位】
	private String subscribeWeightStr;//预申请的数量
	private Long allDate;//归档时间
	private Long companyId;//企业ID
	private List<PackApplyDetail> packApplyDetails;//包材申请的订购详细列表
	private List<PackPutInfo> packPutInfos;//包材回厂的订购详细列表
	/**
	 * Primitive, so it reads 0 when never set.
	 */
	private int sort; //排序priority
	/**
	 * Preset label from the initializer; init never changes it.
	 */
	private String operation= "详情";//操作
	private Integer putQuantityCount;
	private String chineseName;
	/**
	 * Held in hundredths of a yuan; init treats both -1 and null as no price.
	 */
	private Long purchasePrice;//订购单价
	private Long totalPrice;//订购总价
	//价格显示【保存的long除以100，以元为单位显示在页面上】
	private String purchasePriceStr;
	private String totalPriceStr;
	
	/**
	 * Each block reads raw fields and writes one derived field, so the blocks do not depend on
	 * each other and running init twice on unchanged input gives the same strings.
	 */
	public void init() {
		// A value such as 2 matches neither branch, so typeStr keeps whatever it held before.
		if(basicPackType==0) {
			this.setTypeStr("内包材");
		}else if(basicPackType==1){
			this.setTypeStr("外包材");
		}
		// Example: putStatus 1 gives 部分回, while 2, 5 or -1 all give 全回.
		if(putStatus==0) {
			this.setPutStatusStr("未回");
		}else if(putStatus==1) {
			this.setPutStatusStr("部分回");
		}else {
			this.setPutStatusStr("全回");
		}
		
		// The BigDecimal comparison is only a test for greater than zero. putQuantity 12 with
		// unitName "kg" gives "12 kg", while null, 0 or -3 give "0". A null unitName is
		// concatenated as the text "null".
		if(putQuantity!=null&&new BigDecimal(putQuantity).compareTo(new BigDecimal(0))>0) {
			this.setPutWeightStr(putQuantity+" "+unitName);
		}else {
			this.setPutWeightStr("0");
		}
		
		if(purchaseQuantity!=null&&new BigDecimal(purchaseQuantity).compareTo(new BigDecimal(0))>0) {
			this.setPurchaseWeightStr(purchaseQuantity+" "+unitName);
		}else {
			this.setPurchaseWeightStr("0");
		}
		
		// Unlike the two quantities above, a missing or non-positive requested quantity shows "-"
		// rather than "0".
		if(applyTotalQuantity!=null&&new BigDecimal(applyTotalQuantity).compareTo(new BigDecimal(0))>0) {
			this.setSubscribeWeightStr(applyTotalQuantity+" "+unitName);
		}else {
			this.setSubscribeWeightStr("-");
		}
		// Formatting is left entirely to DateUtil; createDate is passed through unchanged.
		this.setCreateDateStr(DateUtil.getDateYYYYMMDD_java(createDate));
		//转化单价
		if(this.purchasePrice!=null&&this.purchasePrice.longValue()!=-1) {
			this.setPurchasePriceStr(new BigDecimal(this.purchasePrice).divide(new BigDecimal(100), 2, BigDecimal.ROUND_FLOOR).toString());
		}else {
			this.setPurchasePriceStr("暂无价格");
		}
		//转化总价
		if(this.totalPrice!=null&&this.totalPrice.longValue()!=-1) {
			this.setTotalPriceStr(new BigDecimal(this.totalPrice).divide(new BigDecimal(100), 2, BigDecimal.ROUND_FLOOR).toString());
		}else {
			this.setTotalPriceStr("暂无价格");
		}
	}
	
	
	
	public Integer getBasicPackType() {
		return basicPackType;
	}

	public void setBasicPackType(Integer basicPackType) {
		this.basicPackType = basicPackType;
	}

	public String getTypeStr() {
		return typeStr;
	}

	/**
	 * init overwrites any value set here whenever basicPackType is 0 or 1.
	 */
	public void setTypeStr(String typeStr) {
		this.typeStr = typeStr;
	}
	
	public String getPurchasePriceStr() {
		return purchasePriceStr;
	}

	/**
	 * Every init call overwrites this, and so does the total-price setter below it.
	 */
	public void setPurchasePriceStr(String purchasePriceStr) {
		this.purchasePriceStr = purchasePriceStr;
	}

	public String getTotalPriceStr() {
		return totalPriceStr;
	}

	public void setTotalPriceStr(String totalPriceStr) {
		this.totalPriceStr = totalPriceStr;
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


	public Integer getPutQuantityCount() {
		return putQuantityCount;
	}


	public void setPutQuantityCount(Integer putQuantityCount) {
		this.putQuantityCount = putQuantityCount;
	}
	

	public int getSort() {
		return sort;
	}


	public void setSort(int sort) {
		this.sort = sort;
	}

	public Long getPurchasePrice() {
		return purchasePrice;
	}


	public void setPurchasePrice(Long purchasePrice) {
		this.purchasePrice = purchasePrice;
	}


	public Long getTotalPrice() {
		return totalPrice;
	}


	public void setTotalPrice(Long totalPrice) {
		this.totalPrice = totalPrice;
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
	 * Starts as 详情 from the field initializer.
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

	
	
	
}
