/*
 * Holds one pack-usage record for an order and adds display strings for a list view on top of the
 * stored fields. Callers fill the stored fields through the setters and then call init. init reads
 * assortType, status, the three quantities and unitName, and from them fills suitStr, statusStr,
 * operation and the three quantity strings. A null assortType or status makes init throw a
 * NullPointerException when the Integer is unboxed.
 */
package com.drarovia.api.sale.out;

import java.io.Serializable;

/**
 * 用包
 *
 */
public class UsePack implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	private Long id;
    private Long orderId;
    private Integer useType;
    private Integer assortType;
    private String productRemark;
    private Long basicPackId;
    private String basicPackCode;
    private String basicPackName;
    private Long packtypeId;
    private String packtypeName;
    private String specification;
    private Integer orderQuantity;
    private Integer spareQuantity;
    private Integer totalQuantity;
    private Integer status;
    private Long companyId;
    //组装列表字段
    private String suitStr;
    /**
     * sort is a primitive int, so it starts at 0 rather than null, and init never touches it.
     */
    private int sort;
    private String statusStr;
    private String unitName;
    private Long unit;
    private String operation;
    private String orderQuantityStr;
    private String spareQuantityStr;
    private String totalQuantityStr;
    /**
     * another plays no part in init; it is only stored and returned.
     */
    private Integer another;
    
    public Integer getAnother() {
		return another;
	}
	public void setAnother(Integer another) {
		this.another = another;
	}
    
    
	public String getStatusStr() {
		return statusStr;
	}
	public void setStatusStr(String statusStr) {
		this.statusStr = statusStr;
	}
	public String getOrderQuantityStr() {
		return orderQuantityStr;
	}
	public void setOrderQuantityStr(String orderQuantityStr) {
		this.orderQuantityStr = orderQuantityStr;
	}

	public String getSpareQuantityStr() {
		return spareQuantityStr;
	}
	public void setSpareQuantityStr(String spareQuantityStr) {
		this.spareQuantityStr = spareQuantityStr;
	}

	public String getTotalQuantityStr() {
			return totalQuantityStr;
		}
	public void setTotalQuantityStr(String totalQuantityStr) {
		this.totalQuantityStr = totalQuantityStr;
	}
	/**
	 * Must run after the stored fields are set, since it only reads them. Running it again after a
	 * change rebuilds the strings from the new values.
	 */
	public void init(){
    	setOperation("详情");
    	// Comparing an Integer with an int literal unboxes it, so a null assortType throws here.
    	// Values other than 0 or 1 leave suitStr as it was.
    	if(assortType==0){
    		setSuitStr("配套");
    	}else if(assortType==1){
    		setSuitStr("非配套");
    	}
    	// The same rule holds for status: 0 gives the 取消使用 text, 1 gives the 正常使用 text, any other
    	// value keeps the previous statusStr, and null throws.
    	if(status==0){
    		setStatusStr("取消使用");
    	}else if(status==1){
    		setStatusStr("正常使用");
		}
    	// String concatenation appends the unit name to the number, so 12 with a unitName of 箱
    	// becomes 12箱. A null quantity or a null unitName is written as the text null.
    	setOrderQuantityStr(orderQuantity+unitName);
    	setSpareQuantityStr(spareQuantity+unitName);
    	setTotalQuantityStr(totalQuantity+unitName);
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
	public String getSuitStr() {
		return suitStr;
	}
	public void setSuitStr(String suitStr) {
		this.suitStr = suitStr;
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
	
	public int getSort() {
		return sort;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	public String getOperation() {
		return operation;
	}
	public void setOperation(String operation) {
		this.operation = operation;
	}

}
