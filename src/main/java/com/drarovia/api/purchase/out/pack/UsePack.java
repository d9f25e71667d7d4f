/*
 * Carries one pack-usage line as a serializable value. It holds ids tying it to an order and a
 * basic pack, text names and a specification, an order weight kept as a String, three Integer
 * quantities, a status, a sort key and a list of ProductUsePack entries from the sale package.
 * Each accessor reads or writes its field directly, with no checks or conversion, so values come
 * back exactly as they were set. Instance fields stay null until set, except operation, which
 * starts with a fixed text, and sort, which starts at 0.
 */
package com.drarovia.api.purchase.out.pack;

import com.drarovia.api.sale.out.ProductUsePack;

import java.io.Serializable;
import java.util.List;

public class UsePack implements Serializable{

	private static final long serialVersionUID = 1L;

	/** 主键id */
	private Long id;	
	/** 订单id = 订单表 */
	private Long orderId;	
	/** 使用包装类型 = useType表 */
	private Integer useType;
	/** 组合类型 = assortType表 */
	private Integer assortType;
	/** 备注 */
	private String productRemark;
	/** 基础包装id = packID表 */
	private Long basicPackId;
	/** 基础包装 */
	private String basicPackCode;
	/** 基础包装名称 */
	private String basicPackName;
	/** 包装类型ID = packType_id表 */
	private Long packtypeId;
	/** 包装类型名称 */
	private String packtypeName;
	/** 规格 */
	private String specification;
	/** 订单重量 */
	private String weightStr;
	/** 订购数量 */
	private Integer orderQuantity;
	/** 备用包装数量 */
	private Integer spareQuantity;
	/** 总数量 */
	private Integer totalQuantity;
	/** 状态 */
	private Integer status;
	/** 操作 */
	private String operation = "详情";
	/** 企业id */
	private Long companyId;
	/**
	 * Primitive int, so an unset sort reads as 0 rather than null, unlike the Integer fields
	 * above.
	 */
	private int sort;
	
	/**
	 * Has no access modifier, so classes in this package can read and replace the list directly,
	 * besides going through the getter and setter below.
	 */
	List<ProductUsePack> productUsePacks;
	
	/**
	 * The order weight is kept as text, so no number parsing or rounding happens here; whatever
	 * string was set is returned unchanged.
	 */
	public String getWeightStr() {
		return weightStr;
	}
	public void setWeightStr(String weightStr) {
		this.weightStr = weightStr;
	}
	public String getOperation() {
		return operation;
	}
	public void setOperation(String operation) {
		this.operation = operation;
	}
	public int getSort() {
		return sort;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Long getOrderId() {
		return orderId;
	}
	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}
	public Integer getUseType() {
		return useType;
	}
	public void setUseType(Integer useType) {
		this.useType = useType;
	}
	public Integer getAssortType() {
		return assortType;
	}
	public void setAssortType(Integer assortType) {
		this.assortType = assortType;
	}
	public String getProductRemark() {
		return productRemark;
	}
	public void setProductRemark(String productRemark) {
		this.productRemark = productRemark;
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
	public Integer getOrderQuantity() {
		return orderQuantity;
	}
	public void setOrderQuantity(Integer orderQuantity) {
		this.orderQuantity = orderQuantity;
	}
	public Integer getSpareQuantity() {
		return spareQuantity;
	}
	public void setSpareQuantity(Integer spareQuantity) {
		this.spareQuantity = spareQuantity;
	}
	/**
	 * totalQuantity is stored on its own: setting orderQuantity or spareQuantity does not update
	 * it, so a caller that changes those must also set this if the three values are to agree.
	 */
	public Integer getTotalQuantity() {
		return totalQuantity;
	}
	public void setTotalQuantity(Integer totalQuantity) {
		this.totalQuantity = totalQuantity;
	}
	public Integer getStatus() {
		return status;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	public Long getCompanyId() {
		return companyId;
	}
	public void setCompanyId(Long companyId) {
		this.companyId = companyId;
	}
	/**
	 * Returns the same list reference that was stored, so changes made through it are seen by this
	 * object and by every other holder of that list.
	 */
	public List<ProductUsePack> getProductUsePacks() {
		return productUsePacks;
	}
	public void setProductUsePacks(List<ProductUsePack> productUsePacks) {
		this.productUsePacks = productUsePacks;
	}
	
}
