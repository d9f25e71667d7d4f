/*
 * Mutable record with one group of six BigDecimal values, C, V, V0, total M, M and X, instead of
 * paired a and b groups. It has no resultValue or mistakeValue field. Each accessor reads or
 * replaces one field directly with no checks or calculations. A new instance holds null everywhere
 * except itemId, which is 0.
 */
package com.drarovia.api.productstandard.cell.in;

import java.math.BigDecimal;

/**
 * 颗粒物理检测联表
 */
public class BlockPhysicsCaco3Join {

	/** 主键id **/
	private Long id;
	/** 报码id **/
	private long itemId;
	/** 检测项目类别id **/
	private Long dataId;
	/** 仪器/设备名称 **/
	private String instrumentNameList;
	/** 仪器/设备编号 **/
	private String instrumentCodeList;
	/** 类号 **/
	private Integer type;
	/** 结果 **/
	private String result;
	/** 结果判定 **/
	private Integer judge;
	/** 板块标识 **/
	private String blockCode;
	/** C数 **/
	private BigDecimal cValue;
	/** V数 **/
	private BigDecimal vValue;
	/** V0数 **/
	private BigDecimal v0Value;
	/** 总M数 **/
	private BigDecimal bigMValue;
	/** M数 **/
	private BigDecimal mValue;
	/** X数 **/
	private BigDecimal xValue;
	
	public BigDecimal getcValue() {
		return cValue;
	}
	public void setcValue(BigDecimal cValue) {
		this.cValue = cValue;
	}
	public BigDecimal getvValue() {
		return vValue;
	}
	public void setvValue(BigDecimal vValue) {
		this.vValue = vValue;
	}
	/**
	 * This getter is getV0Value with a capital V, while vValue gets getvValue. The first letter is
	 * capitalized only when the second character is not uppercase, and the 0 in v0Value is not
	 * uppercase.
	 */
	public BigDecimal getV0Value() {
		return v0Value;
	}
	public void setV0Value(BigDecimal v0Value) {
		this.v0Value = v0Value;
	}
	/**
	 * bigMValue and mValue are separate fields. getBigMValue and getmValue each read only their
	 * own, and setting one never changes the other.
	 */
	public BigDecimal getBigMValue() {
		return bigMValue;
	}
	public void setBigMValue(BigDecimal bigMValue) {
		this.bigMValue = bigMValue;
	}
	public BigDecimal getmValue() {
		return mValue;
	}
	public void setmValue(BigDecimal mValue) {
		this.mValue = mValue;
	}
	public BigDecimal getxValue() {
		return xValue;
	}
	public void setxValue(BigDecimal xValue) {
		this.xValue = xValue;
	}
	public String getBlockCode() {
		return blockCode;
	}
	public void setBlockCode(String blockCode) {
		this.blockCode = blockCode;
	}
	public Long getDataId() {
		return dataId;
	}
	public void setDataId(Long dataId) {
		this.dataId = dataId;
	}
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getInstrumentCodeList() {
		return instrumentCodeList;
	}
	public void setInstrumentCodeList(String instrumentCodeList) {
		this.instrumentCodeList = instrumentCodeList;
	}
	public String getInstrumentNameList() {
		return instrumentNameList;
	}
	public void setInstrumentNameList(String instrumentNameList) {
		this.instrumentNameList = instrumentNameList;
	}
	public Integer getJudge() {
		return judge;
	}
	public void setJudge(Integer judge) {
		this.judge = judge;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public Integer getType() {
		return type;
	}
	public void setType(Integer type) {
		this.type = type;
	}
	public long getItemId() {
		return itemId;
	}
	/**
	 * A null Long passed here unboxes and throws NullPointerException, because itemId is a
	 * primitive long that defaults to 0.
	 */
	public void setItemId(long itemId) {
		this.itemId = itemId;
	}

}
