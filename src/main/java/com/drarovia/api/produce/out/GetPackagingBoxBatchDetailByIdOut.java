/*
 * Describes one batch of a packaging-box order for output: filling, pack and already-packed
 * quantities, sample count, product, and unit data. init() turns the three quantities into display
 * strings by joining each with a space and unitName. It should therefore run after the quantities
 * and unitName are set, because later setter calls leave the strings as they were. The raw Integer
 * quantities themselves are never altered, so a null stays null.
 */
package com.drarovia.api.produce.out;

import java.io.Serializable;

/**
 * @Description 包装信息详情 出参
 * 
 */
public class GetPackagingBoxBatchDetailByIdOut implements Serializable {

	private static final long serialVersionUID = 1L;
	// 灌装数量
	private Integer fillingQuantity;
	// 装箱数量
	private Integer packQuantity;
	// 已装箱数量
	private Integer currentPackQuantity;
	// 灌装数量备注
	private String fillingQuantityStr;
	//装箱数量备注
	private String packQuantityStr;
	//已装箱数量备注
	private String currentPackQuantityStr;
	// 箱编号
	private Integer count;
	// 样品数量
	private Integer smapleNum;
	// 成品包装箱批次订单id
	private Long id;
	// 产品名称
	private String productName;
	// 半成品id
	private Long productProductionId;
	// 成衣信息编号
	private String confectInfoCode;
	// 单位id
	private Long unit;
	//单位名称
	private String unitName;
	//每箱数量
	private Integer quantity;
	//生成带单位的数量文本,空数量按0处理
	public void init(){
		// Example: fillingQuantity 120 with unitName "pcs" gives "120 pcs". A null quantity gives
		// "0 pcs", but the field itself stays null, whereas the edit-batch output also writes 0
		// back into the field.
		if(this.fillingQuantity!=null){
			setFillingQuantityStr(this.fillingQuantity+" "+this.unitName);
		}else{
			setFillingQuantityStr("0"+" "+this.unitName);
		}
		// Each of the three strings is decided independently, so a null packQuantity does not
		// affect the filling or packed text.
		if(this.packQuantity!=null){
			setPackQuantityStr(this.packQuantity+" "+this.unitName);
		}else{
			setPackQuantityStr("0"+" "+this.unitName);
		}
		// unitName is never checked, so a null unit name is concatenated as the text null, for
		// example "30 null".
		if(this.currentPackQuantity!=null){
			setCurrentPackQuantityStr(this.currentPackQuantity+" "+this.unitName);
		}else{
			setCurrentPackQuantityStr("0"+" "+this.unitName);
		}
	}
	
	
	
	public Integer getFillingQuantity() {
		return fillingQuantity;
	}
	public void setFillingQuantity(Integer fillingQuantity) {
		this.fillingQuantity = fillingQuantity;
	}
	public Integer getPackQuantity() {
		return packQuantity;
	}
	public void setPackQuantity(Integer packQuantity) {
		this.packQuantity = packQuantity;
	}
	public Integer getCurrentPackQuantity() {
		return currentPackQuantity;
	}
	public void setCurrentPackQuantity(Integer currentPackQuantity) {
		this.currentPackQuantity = currentPackQuantity;
	}
	public String getFillingQuantityStr() {
		return fillingQuantityStr;
	}
	public void setFillingQuantityStr(String fillingQuantityStr) {
		this.fillingQuantityStr = fillingQuantityStr;
	}
	public String getPackQuantityStr() {
		return packQuantityStr;
	}
	public void setPackQuantityStr(String packQuantityStr) {
		this.packQuantityStr = packQuantityStr;
	}
	public String getCurrentPackQuantityStr() {
		return currentPackQuantityStr;
	}
	public void setCurrentPackQuantityStr(String currentPackQuantityStr) {
		this.currentPackQuantityStr = currentPackQuantityStr;
	}
	public Integer getCount() {
		return count;
	}
	public void setCount(Integer count) {
		this.count = count;
	}
	public Integer getSmapleNum() {
		return smapleNum;
	}
	public void setSmapleNum(Integer smapleNum) {
		this.smapleNum = smapleNum;
	}
	
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public Long getProductProductionId() {
		return productProductionId;
	}
	public void setProductProductionId(Long productProductionId) {
		this.productProductionId = productProductionId;
	}
	public String getConfectInfoCode() {
		return confectInfoCode;
	}
	public void setConfectInfoCode(String confectInfoCode) {
		this.confectInfoCode = confectInfoCode;
	}
	
	/**
	 * unit holds the unit's id; only unitName appears in the text built by init().
	 */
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
	public Integer getQuantity() {
		return quantity;
	}
	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}
	
	
}
