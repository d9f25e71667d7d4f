/*
 * Serializable bean for one line of a pack purchase order: the item, its supplier, ordered,
 * requested and received quantities, and prices held as whole Long amounts. Callers set the raw
 * fields, then call init() to fill the display strings (type, put status, quantity text, dates,
 * audit status, remaining quantity and prices). initForSelectReturnRecord() is a shorter
 * alternative that fills only putStatusStr, createDateStr and purchaseQuantityStr. Its lists of
 * PackApplyDetail and PackPutInfo are stored and returned as set, and neither init method reads
 * them.
 */
package com.drarovia.api.purchase.out.pack;

import com.base.tools.common.DateUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class PackOrderDetail implements Serializable {
	private static final long serialVersionUID = 1L;

	/* 采购订单明细Id */
	private Long id;
	/* 采购包材订单主表Id */
	private Long packOrderId;
	/* 采购订单编号 */
	private String orderCode;
	/* 添加时间 */
	private Long createDate;
	/* 包材计划时间 */
	private Long planDate;
	/* 商品/基本包材ID */
	private Long basicPackId;
	/* 商品/基本包材编号 */
	private String basicPackCode;
	/* 商品/基本包材名称 */
	private String basicPackName;
	/**
	 * Id and name of the pack type are kept side by side. Neither method here checks that they
	 * agree.
	 */
	private Long packtypeId;
	private String packtypeName;
	/* 规格型号 */
	private String specification;
	/**
	 * Numeric unit id; init() uses only unitName, which it appends after a space to every quantity
	 * string.
	 */
	private Long unit;
	private String unitName;
	/* 供应商ID */
	private Long supplierId;
	/* 供应商名称 */
	private String supplierName;
	/* 供应商编号 */
	private String supplierCode;
	/*申购汇总数量*/
	private Integer applyTotalQuantity; 
	/*采购数量*/
	private Integer purchaseQuantity; 
	/*回货情况（0：未回；1：部分回货；2：全回）*/
	private Integer putStatus;
	/*已入库数量*/
	private Integer putQuantity;
	/*完成时间*/
	private Long allDate;
	/*商家ID*/
	private Long companyId;
	/*审核状态*/
	private Integer checkStatus;
	/*单价(分)*/
	private Long purchasePrice;
	/*总价(分)*/
	private Long totalPrice;
	
	/**
	 * basicPackTypeStr and typeStr are both derived from this one code in init().
	 */
	private Integer basicPackType; //所属类别
	private String basicPackTypeStr; //所属类别
	private String typeStr; //所属类型
	
	
	public Integer getBasicPackType() {
		return basicPackType;
	}

	public void setBasicPackType(Integer basicPackType) {
		this.basicPackType = basicPackType;
	}

	public String getBasicPackTypeStr() {
		return basicPackTypeStr;
	}

	public void setBasicPackTypeStr(String basicPackTypeStr) {
		this.basicPackTypeStr = basicPackTypeStr;
	}

	/**
	 * Fills every derived display field from the raw ones. putStatus, purchaseQuantity and
	 * putQuantity are unboxed without a null check, so each must be set before this call or it
	 * throws NullPointerException.
	 */
	public void init() {
		// null gives "-", 0 gives 内包材, and every other value, including 2 or -1, gives 外包材.
		if (basicPackType == null) {
			this.setBasicPackTypeStr("-");
		} else if (basicPackType == 0) {
			this.setBasicPackTypeStr("内包材");
		} else {
			this.setBasicPackTypeStr("外包材");
		}
		
		// Stricter than the branch above: only 0 and 1 set typeStr. For basicPackType 2,
		// basicPackTypeStr reads 外包材 while typeStr keeps its previous value.
		if (this.basicPackType != null) {
			if (this.basicPackType == 0) {
				this.setTypeStr("内包材");
			} else if (this.basicPackType == 1) {
				this.setTypeStr("外包材");
			}
		}
		
		// 0 and 1 have their own labels, and every other value falls through to 全回.
		if (this.putStatus == 0) {
			this.setPutStatusStr("未回");
		} else if (this.putStatus == 1) {
			this.setPutStatusStr("部分回");
		} else {
			this.setPutStatusStr("全回");
		}
		
		// Only a positive count is printed with its unit; null, zero or negative gives "-".
		// Example: putQuantity 12 with unitName "box" gives "12 box", while 0 gives "-". The two
		// checks below follow the same rule for purchaseQuantity and applyTotalQuantity.
		if (this.putQuantity != null && new BigDecimal(this.putQuantity).compareTo(new BigDecimal(0)) > 0) {
			this.setPutWeightStr(this.putQuantity.toString() + " " + this.unitName);
		} else {
			this.setPutWeightStr("-");
		}
		
		if (this.purchaseQuantity != null && new BigDecimal(this.purchaseQuantity).compareTo(new BigDecimal(0)) > 0) {
			this.setPurchaseWeightStr(this.purchaseQuantity.toString() + " " + this.unitName);
		} else {
			this.setPurchaseWeightStr("-");
		}
		
		if (this.applyTotalQuantity != null && new BigDecimal(this.applyTotalQuantity).compareTo(new BigDecimal(0)) > 0) {
			this.setSubscribeWeightStr(this.applyTotalQuantity.toString() + " " + this.unitName);
		} else {
			this.setSubscribeWeightStr("-");
		}
		
		// Unlike PackOrder.init, there is no null or zero check here. Both dates go to
		// DateUtil.getDateYYYYMMDD_java exactly as stored.
		this.setCreateDateStr(DateUtil.getDateYYYYMMDD_java(this.createDate));
		this.setPlanDateStr(DateUtil.getDateYYYYMMDD_java(this.planDate));
		
		// The codes used here are 1, 2 and 3, not the 0, 1 and 2 used in PackOrder.init. For
		// example, 2 gives 已审核 here but 作废 there. A null or any other value leaves statusStr
		// unchanged.
		if(this.checkStatus != null) {
			if(this.checkStatus == 1) {
				this.setStatusStr("未审核");
			} else if(this.checkStatus == 2) {
				this.setStatusStr("已审核");
			} else if(this.checkStatus == 3) {
				this.setStatusStr("作废");
			}
		}
		
		// Remaining quantity is purchased minus received, with no zero check. Example: 100
		// purchased and 40 put with unitName "box" gives "60 box", and a result below zero is
		// printed as is.
		this.setUnPutWeightStr((this.purchaseQuantity - this.putQuantity) + " " + this.unitName);
		
        // The stored amount is divided by 100 and shown with two decimals. Example: 1234 gives
        // "12.34" and 500 gives "5.00". Dividing a whole number by 100 is exact at two places, so
        // ROUND_FLOOR never changes the result. Both null and -1 show 暂无价格.
        if (this.purchasePrice != null && this.purchasePrice != -1) {
            this.setPurchasePriceStr(new BigDecimal(this.purchasePrice).divide(new BigDecimal(100), 2, BigDecimal.ROUND_FLOOR).toString());
        } else {
            this.setPurchasePriceStr("暂无价格");
        }
        
        // totalPrice follows the same rules: divide by 100, show two decimals, and show 暂无价格 for
        // null or -1.
        if (this.totalPrice != null && this.totalPrice != -1) {
            this.setTotalPriceStr(new BigDecimal(this.totalPrice).divide(new BigDecimal(100), 2, BigDecimal.ROUND_FLOOR).toString());
        } else {
            this.setTotalPriceStr("暂无价格");
        }
	}
	
	public String getTypeStr() {
		return typeStr;
	}

	public void setTypeStr(String typeStr) {
		this.typeStr = typeStr;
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

	/**
	 * Child collections are held exactly as passed to the setters. Nothing in this class fills,
	 * copies or iterates them.
	 */
	private List <PackApplyDetail> packApplyDetails;
	private List <PackPutInfo> packPutInfos;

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

	public Integer getCheckStatus() {
		return checkStatus;
	}

	public void setCheckStatus(Integer checkStatus) {
		this.checkStatus = checkStatus;
	}
	
	/**
	 * sort is a primitive int, so it reads 0 until set. operation starts as a fixed label that
	 * neither init method changes.
	 */
	private int sort;
	private String purchaseWeightStr;
	private String createDateStr;
	private String putStatusStr;
	private String operation = "详情";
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

	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}
	/**
	 * These are set and read only through their accessors, and neither init method uses them.
	 */
	private String goodsName;
	private String chineseName;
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
	/**
	 * init() writes these five fields, except that statusStr is left alone for an unmapped
	 * checkStatus.
	 */
	private String subscribeWeightStr;
	private String putWeightStr;
	private String planDateStr;
	private String statusStr;
	private String unPutWeightStr;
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
	
	private String purchasePriceStr;
	private String totalPriceStr;
	/**
	 * Only initForSelectReturnRecord writes this field, and init() never does.
	 */
	private String purchaseQuantityStr;
	public String getPurchasePriceStr() {
		return purchasePriceStr;
	}

	public void setPurchasePriceStr(String purchasePriceStr) {
		this.purchasePriceStr = purchasePriceStr;
	}

	public String getTotalPriceStr() {
		return totalPriceStr;
	}

	public void setTotalPriceStr(String totalPriceStr) {
		this.totalPriceStr = totalPriceStr;
	}
	
	public String getPurchaseQuantityStr() {
		return purchaseQuantityStr;
	}

	public void setPurchaseQuantityStr(String purchaseQuantityStr) {
		this.purchaseQuantityStr = purchaseQuantityStr;
	}
	
	/**
	 * Lighter setup that fills only putStatusStr, createDateStr and purchaseQuantityStr, with the
	 * same putStatus mapping as init(). putStatus must be non-null. The quantity has no positive
	 * check, so 0 with unitName "box" gives "0 box" rather than "-".
	 */
	public void initForSelectReturnRecord() {
		if (this.putStatus == 0) {
			this.setPutStatusStr("未回");
		} else if (this.putStatus == 1) {
			this.setPutStatusStr("部分回");
		} else {
			this.setPutStatusStr("全回");
		}
		this.setCreateDateStr(DateUtil.getDateYYYYMMDD_java(this.createDate));
		this.setPurchaseQuantityStr(this.purchaseQuantity + " " + this.unitName);
	}

	/**
	 * Static accessor that returns the class's serialVersionUID constant, which is 1.
	 */
	public static long getSerialVersionUid() {
		return serialVersionUID;
	}
}
