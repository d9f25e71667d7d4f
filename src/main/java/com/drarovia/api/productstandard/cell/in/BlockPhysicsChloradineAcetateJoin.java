/*
 * Mutable record with one group of five BigDecimal values, C, V1, V2, M and X, alongside the
 * shared id, instrument, result and judgement fields. It has no resultValue or mistakeValue. Every
 * method reads or overwrites one field directly with no validation. Fields default to null except
 * itemId, which is 0.
 */
package com.drarovia.api.productstandard.cell.in;

import java.math.BigDecimal;

/**
 * 颗粒物理检测联表
 */
public class BlockPhysicsChloradineAcetateJoin {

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
	/** V1数 **/
	private BigDecimal v1Value;
	/** V2数 **/
	private BigDecimal v2Value;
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
	/**
	 * v1Value gets getV1Value with a capital V because its second character is a digit, while
	 * cValue keeps getcValue because its second letter is uppercase.
	 */
	public BigDecimal getV1Value() {
		return v1Value;
	}
	public void setV1Value(BigDecimal v1Value) {
		this.v1Value = v1Value;
	}
	public BigDecimal getV2Value() {
		return v2Value;
	}
	public void setV2Value(BigDecimal v2Value) {
		this.v2Value = v2Value;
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
	/**
	 * result is a free String and judge is a separate Integer. Setting one never sets the other,
	 * so their agreement depends on the caller.
	 */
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
	/**
	 * Reports 0, not null, when itemId was never set, because the field is a primitive long.
	 */
	public long getItemId() {
		return itemId;
	}
	public void setItemId(long itemId) {
		this.itemId = itemId;
	}
}
