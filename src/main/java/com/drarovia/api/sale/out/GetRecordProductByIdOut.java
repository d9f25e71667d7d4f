/*
 * Serializable result for one recipe record: its ids, code and names, client and brand, status
 * codes, image path, product detail list, inner and outer pack lists, and ordered and
 * not-yet-ordered counts. Callers fill it through the setters. init() then turns the numeric
 * recordStatus and orderType codes into display strings by matching them against the status and
 * name fields of the RecordStatus and ProductType constants. Both codes must be set before init(),
 * because each is unboxed with intValue() and a null throws NullPointerException.
 */
package com.drarovia.api.sale.out;

import com.drarovia.api.annotate.sale.ProductType;
import com.drarovia.api.annotate.sale.RecordStatus;

import java.io.Serializable;
import java.util.List;

/**
 * 方法名:GetRecordProductByIdOut.java<br>
 * 功能:获取配方对象返回结果<br>
 */
public class GetRecordProductByIdOut implements Serializable {

	/**
	 * Fixed version id; changing it makes instances serialized under the old value fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	
	/** 未下单产品 */
	private Integer underOrderCount;
	/**
	 * Accessors for underOrderCount; the value is stored and returned as is, with no link to the
	 * orderCount value or to the detail list.
	 */
	public Integer getUnderOrderCount() {
		return underOrderCount;
	}
	public void setUnderOrderCount(Integer underOrderCount) {
		this.underOrderCount = underOrderCount;
	}
	public Integer getOrderCount() {
		return orderCount;
	}
	public void setOrderCount(Integer orderCount) {
		this.orderCount = orderCount;
	}
	/**
	 * Declared after its accessors, which Java allows; it is a boxed Integer, so it reads as null
	 * until set.
	 */
	private Integer orderCount;
	
	/**订单类型字符*/
	private String orderTypeStr;

	/** 配方记录状态字符 */
	private String recordStatusStr;
	
	/**
	 * Holds the label derived by init() from orderType; before init() runs, or when no constant
	 * matches, it keeps whatever was last set, null by default.
	 */
	public String getOrderTypeStr() {
		return orderTypeStr;
	}
	public void setOrderTypeStr(String orderTypeStr) {
		this.orderTypeStr = orderTypeStr;
	}
	/**
	 * Holds the label derived by init() from recordStatus; it is left unchanged when the code
	 * matches none of the three RecordStatus constants checked.
	 */
	public String getRecordStatusStr() {
		return recordStatusStr;
	}
	public void setRecordStatusStr(String recordStatusStr) {
		this.recordStatusStr = recordStatusStr;
	}
	/**
	 * 配方记录编号
	 */
	private Long id;
	/**
	 * 订单类型
	 */
	private Integer orderType;
	/**
	 * 原始采购配方记录编号
	 */
	private Long initId;
	/**
	 * 编号
	 */
	private String code;

	/**
	 * 名称
	 */
	private String name;
	/**
	 * 配方记录名称
	 */
	private String recordName;
	/**
	 * 客户编号
	 */
	private Long clientId;
	/**
	 * 客户名称
	 */
	private String clientName;
	/**
	 * 品牌编号
	 */
	private Long brandId;
	/**
	 * 品牌名称
	 */
	private String brandName;
	/**
	 * 记录状态
	 */
	private Integer recordStatus;
	/**
	 * 产品状态
	 */
	private Integer productStatus;
	/**
	 * 配方图片路径
	 */
	private String recordImg;
	/**
	 * 公司编号
	 */
	private Long companyId;

	/** 配方产品详情 */
	private List<RecordProductDetail> recordProductDetails;

	/**内包材*/
	private List<RecordUsePack> innerPacks;
	/**外包材*/
	private List<RecordUsePack> outPacks;
	
	/**
	 * Inner and outer packs are kept in two separate lists of the same type; the getters return
	 * the stored list reference, so a caller that changes the list changes this object.
	 */
	public List<RecordUsePack> getInnerPacks() {
		return innerPacks;
	}

	public void setInnerPacks(List<RecordUsePack> innerPacks) {
		this.innerPacks = innerPacks;
	}

	public List<RecordUsePack> getOutPacks() {
		return outPacks;
	}

	public void setOutPacks(List<RecordUsePack> outPacks) {
		this.outPacks = outPacks;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Integer getOrderType() {
		return orderType;
	}

	public void setOrderType(Integer orderType) {
		this.orderType = orderType;
	}

	public Long getInitId() {
		return initId;
	}

	public void setInitId(Long initId) {
		this.initId = initId;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRecordName() {
		return recordName;
	}

	public void setRecordName(String recordName) {
		this.recordName = recordName;
	}

	public Long getClientId() {
		return clientId;
	}

	public void setClientId(Long clientId) {
		this.clientId = clientId;
	}

	public String getClientName() {
		return clientName;
	}

	public void setClientName(String clientName) {
		this.clientName = clientName;
	}

	public Long getBrandId() {
		return brandId;
	}

	public void setBrandId(Long brandId) {
		this.brandId = brandId;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	/**
	 * The raw status code that init() reads; set it before calling init().
	 */
	public Integer getRecordStatus() {
		return recordStatus;
	}

	public void setRecordStatus(Integer recordStatus) {
		this.recordStatus = recordStatus;
	}

	public Integer getProductStatus() {
		return productStatus;
	}

	public void setProductStatus(Integer productStatus) {
		this.productStatus = productStatus;
	}

	public String getRecordImg() {
		return recordImg;
	}

	public void setRecordImg(String recordImg) {
		this.recordImg = recordImg;
	}

	public Long getCompanyId() {
		return companyId;
	}

	public void setCompanyId(Long companyId) {
		this.companyId = companyId;
	}

	public List<RecordProductDetail> getRecordProductDetails() {
		return recordProductDetails;
	}

	public void setRecordProductDetails(List<RecordProductDetail> recordProductDetails) {
		this.recordProductDetails = recordProductDetails;
	}

	/**
	 * Fills recordStatusStr and orderTypeStr from the codes. Each chain stops at the first
	 * matching constant, and a code that matches none leaves its string untouched. Running it
	 * twice gives the same result.
	 */
	public void init() {
		// intValue() throws NullPointerException if recordStatus is null; only NOT_RECORD,
		// RECORDED and CANCELLED are mapped.
		if(recordStatus.intValue() == RecordStatus.NOT_RECORD.status){
			this.setRecordStatusStr(RecordStatus.NOT_RECORD.name);
		}else if(recordStatus.intValue() == RecordStatus.RECORDED.status){
			this.setRecordStatusStr(RecordStatus.RECORDED.name);
		}else if(recordStatus.intValue() == RecordStatus.CANCELLED.status){
			this.setRecordStatusStr(RecordStatus.CANCELLED.name);
		}
		// orderType is matched against ProductType constants; only SINGLE_PRODUCT and SUIT_PRODUCT
		// are mapped, and a null orderType throws here after recordStatusStr has already been set.
		if(orderType.intValue() == ProductType.SINGLE_PRODUCT.status){
			this.setOrderTypeStr(ProductType.SINGLE_PRODUCT.name);
		}else if(orderType.intValue() == ProductType.SUIT_PRODUCT.status){
			this.setOrderTypeStr(ProductType.SUIT_PRODUCT.name);
		}
	}

	/**
	 * Static accessor that always returns the version constant 1.
	 */
	public static long getSerialVersionUid() {
		return serialVersionUID;
	}

}
