/*
 * Describes one batch row of the packaging edit view for output: remaining filling quantity, box
 * number, total, the filling, pack and packed quantities, samples, product, and unit data. init()
 * writes a unit-suffixed display string for five of the quantities. For the filling, pack and
 * packed quantities it also replaces a null value with 0. Call it after the numbers and unitName
 * are set, because later setter calls do not refresh the strings.
 */
package com.drarovia.api.produce.out;

import java.io.Serializable;

/**
 * @Description 包装信息编辑 出参
 * 
 */
public class GetPackagingInfoEditBatchByIdOut implements Serializable {

	private static final long serialVersionUID = 1L;
	//灌装剩余数量
	private Integer resideNumber;
	//灌装剩余数量备注
	private String resideNumberStr;
	//装箱箱子
	private Integer boxNumber;
	//总数
	private Integer totalNumber;
	//总数备注
	private String totalNumberStr;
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
	private int count;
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
	//生成带单位的数量文本,空的灌装/装箱数量置为0
	public void init(){
		// Example: fillingQuantity 50 with unitName "kg" gives "50 kg". When the quantity is null,
		// the field becomes 0 and the text becomes "0 kg", so getFillingQuantity returns 0 rather
		// than null until it is set again.
		if (this.fillingQuantity != null) {
			setFillingQuantityStr(this.fillingQuantity + " " + this.unitName);
		}else {
			// Writing 0 back into the field, unlike the batch-detail output which only fixes the
			// text, lets readers of these three quantities do arithmetic without checking for
			// null.
			setFillingQuantity(0);
			setFillingQuantityStr("0" + " " + this.unitName);
		}
		if (this.packQuantity != null) {
			setPackQuantityStr(this.packQuantity + " " + this.unitName);
		}else {
			setPackQuantity(0);
			setPackQuantityStr("0" + " " + this.unitName);
		}
		// The branches are independent of each other. unitName is never checked, so a null unit
		// name appears as the text null in every label, for example "12 null".
		if (this.currentPackQuantity != null) {
			setCurrentPackQuantityStr(this.currentPackQuantity + " "+ this.unitName);
		}else {
			setCurrentPackQuantity(0);			
			setCurrentPackQuantityStr("0" + " " + this.unitName);
		}
		// totalNumber and resideNumber only get a "0" label when null; the fields themselves stay
		// null, unlike the three quantities above.
		if (this.totalNumber != null) {
			setTotalNumberStr(this.totalNumber + " " + this.unitName);
		}else {
			setTotalNumberStr("0" + " " + this.unitName);
		}
		if (this.resideNumber != null) {
			setResideNumberStr(this.resideNumber + " " + this.unitName);
		}else {
			setResideNumberStr("0" + " " + this.unitName);
		}
	}
	
	public Integer getResideNumber() {
		return resideNumber;
	}

	public void setResideNumber(Integer resideNumber) {
		this.resideNumber = resideNumber;
	}

	public String getResideNumberStr() {
		return resideNumberStr;
	}

	public void setResideNumberStr(String resideNumberStr) {
		this.resideNumberStr = resideNumberStr;
	}

	public Integer getBoxNumber() {
		return boxNumber;
	}

	public void setBoxNumber(Integer boxNumber) {
		this.boxNumber = boxNumber;
	}

	public Integer getTotalNumber() {
		return totalNumber;
	}

	public void setTotalNumber(Integer totalNumber) {
		this.totalNumber = totalNumber;
	}

	public String getTotalNumberStr() {
		return totalNumberStr;
	}

	public void setTotalNumberStr(String totalNumberStr) {
		this.totalNumberStr = totalNumberStr;
	}

	/**
	 * count is a primitive int here, so it reads 0 when unset, while the batch-detail output keeps
	 * count as a nullable Integer.
	 */
	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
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
	
	
}
