/*
 * Mutable value holder with the same id, instrument, result and judgement fields as its
 * neighbours, plus two matching groups of six BigDecimal values prefixed a and b. Each accessor
 * pair reads or replaces exactly one field directly, with no validation and no derived values, so
 * the object holds whatever the last setter calls put there. A fresh instance has null in every
 * field except itemId, which is 0.
 */
package com.drarovia.api.productstandard.cell.in;

import java.math.BigDecimal;

/**
 * 颗粒物理检测联表
 */
public class BlockPhysicsBarbaloinTwoJoin {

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
	/** 检测结果值 **/
	private BigDecimal resultValue;
	/** 结果误差 **/
	private BigDecimal mistakeValue;
	/** 结果判定 **/
	private Integer judge;
	/** 板块标识 **/
	private String blockCode;
	/** a类A1数 **/
	private BigDecimal aA1Value;
	/** a类V5数 **/
	private BigDecimal aV5Value;
	/** a类V6数 **/
	private BigDecimal aV6Value;
	/** a类V7数 **/
	private BigDecimal aV7Value;
	/** a类V8数 **/
	private BigDecimal aV8Value;
	/** a类X3数 **/
	private BigDecimal aX3Value;
	/** b类A1数 **/
	private BigDecimal bA1Value;
	/** b类V5数 **/
	private BigDecimal bV5Value;
	/** b类V6数 **/
	private BigDecimal bV6Value;
	/** b类V7数 **/
	private BigDecimal bV7Value;
	/** b类V8数 **/
	private BigDecimal bV8Value;
	/** b类X3数 **/
	private BigDecimal bX3Value;
	
	/**
	 * Accessor names copy the field name character for character after get or set, so aA1Value
	 * gives getaA1Value. Any caller that refers to these names breaks if the case of a field
	 * changes.
	 */
	public BigDecimal getaA1Value() {
		return aA1Value;
	}
	public void setaA1Value(BigDecimal aA1Value) {
		this.aA1Value = aA1Value;
	}
	public BigDecimal getaV5Value() {
		return aV5Value;
	}
	public void setaV5Value(BigDecimal aV5Value) {
		this.aV5Value = aV5Value;
	}
	/**
	 * The V7 pair comes before the V6 pair here, although the fields are declared the other way
	 * round. Method order has no effect on which field each accessor reads or writes.
	 */
	public BigDecimal getaV7Value() {
		return aV7Value;
	}
	public void setaV7Value(BigDecimal aV7Value) {
		this.aV7Value = aV7Value;
	}
	public BigDecimal getaV6Value() {
		return aV6Value;
	}
	public void setaV6Value(BigDecimal aV6Value) {
		this.aV6Value = aV6Value;
	}
	public BigDecimal getaV8Value() {
		return aV8Value;
	}
	public void setaV8Value(BigDecimal aV8Value) {
		this.aV8Value = aV8Value;
	}
	public BigDecimal getaX3Value() {
		return aX3Value;
	}
	public void setaX3Value(BigDecimal aX3Value) {
		this.aX3Value = aX3Value;
	}
	/**
	 * The b group mirrors the a group, but nothing links the two. Writing bA1Value leaves aA1Value
	 * unchanged, and either can be null while the other is set.
	 */
	public BigDecimal getbA1Value() {
		return bA1Value;
	}
	public void setbA1Value(BigDecimal bA1Value) {
		this.bA1Value = bA1Value;
	}
	public BigDecimal getbV5Value() {
		return bV5Value;
	}
	public void setbV5Value(BigDecimal bV5Value) {
		this.bV5Value = bV5Value;
	}
	public BigDecimal getbV7Value() {
		return bV7Value;
	}
	public void setbV7Value(BigDecimal bV7Value) {
		this.bV7Value = bV7Value;
	}
	public BigDecimal getbV6Value() {
		return bV6Value;
	}
	public void setbV6Value(BigDecimal bV6Value) {
		this.bV6Value = bV6Value;
	}
	public BigDecimal getbV8Value() {
		return bV8Value;
	}
	public void setbV8Value(BigDecimal bV8Value) {
		this.bV8Value = bV8Value;
	}
	public BigDecimal getbX3Value() {
		return bX3Value;
	}
	public void setbX3Value(BigDecimal bX3Value) {
		this.bX3Value = bX3Value;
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
	/**
	 * instrumentCodeList is a single String, not a collection, so several codes can only be
	 * carried as text inside that one value.
	 */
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
	 * mistakeValue and resultValue are independent fields. Setting one never updates the other, so
	 * any relation between them depends on the code that fills this object.
	 */
	public BigDecimal getMistakeValue() {
		return mistakeValue;
	}
	public void setMistakeValue(BigDecimal mistakeValue) {
		this.mistakeValue = mistakeValue;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}

	public BigDecimal getResultValue() {
		return resultValue;
	}
	public void setResultValue(BigDecimal resultValue) {
		this.resultValue = resultValue;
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
	 * Takes a primitive long, so passing a null Long unboxes and throws NullPointerException
	 * before the field is touched.
	 */
	public void setItemId(long itemId) {
		this.itemId = itemId;
	}

}
