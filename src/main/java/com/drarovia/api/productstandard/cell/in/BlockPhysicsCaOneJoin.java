/*
 * Flat mutable record that pairs common identifying and result fields with two groups of six
 * BigDecimal values. The a group and the b group share the suffixes P, P0, V, F, M and X. Every
 * method either returns one field or overwrites it, with no computation between fields and no
 * checks, so the record holds exactly what was last set. New instances start with nulls everywhere
 * except itemId, which is a primitive long at 0.
 */
package com.drarovia.api.productstandard.cell.in;

import java.math.BigDecimal;

/**
 * 颗粒物理检测联表
 */
public class BlockPhysicsCaOneJoin {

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
	/** a类P数 **/
	private BigDecimal aPValue;
	/** a类P0数 **/
	private BigDecimal aP0Value;
	/** a类V数 **/
	private BigDecimal aVValue;
	/** a类F数 **/
	private BigDecimal aFValue;
	/** a类M数 **/
	private BigDecimal aMValue;
	/** a类X数 **/
	private BigDecimal aXValue;
	/** b类P数 **/
	private BigDecimal bPValue;
	/** b类P0数 **/
	private BigDecimal bP0Value;
	/** b类V数 **/
	private BigDecimal bVValue;
	/** b类F数 **/
	private BigDecimal bFValue;
	/** b类M数 **/
	private BigDecimal bMValue;
	/** b类X数 **/
	private BigDecimal bXValue;
	
	/**
	 * The getter is getaPValue, not getAPValue, because the second character of aPValue is
	 * uppercase, so the first letter keeps its lower case.
	 */
	public BigDecimal getaPValue() {
		return aPValue;
	}
	public void setaPValue(BigDecimal aPValue) {
		this.aPValue = aPValue;
	}
	/**
	 * aP0Value and aPValue are separate fields whose accessor names differ only by the 0, so
	 * calling getaPValue where getaP0Value was meant still compiles and silently reads the other
	 * number.
	 */
	public BigDecimal getaP0Value() {
		return aP0Value;
	}
	public void setaP0Value(BigDecimal aP0Value) {
		this.aP0Value = aP0Value;
	}
	public BigDecimal getaVValue() {
		return aVValue;
	}
	public void setaVValue(BigDecimal aVValue) {
		this.aVValue = aVValue;
	}
	public BigDecimal getaFValue() {
		return aFValue;
	}
	public void setaFValue(BigDecimal aFValue) {
		this.aFValue = aFValue;
	}
	public BigDecimal getaMValue() {
		return aMValue;
	}
	public void setaMValue(BigDecimal aMValue) {
		this.aMValue = aMValue;
	}
	public BigDecimal getaXValue() {
		return aXValue;
	}
	public void setaXValue(BigDecimal aXValue) {
		this.aXValue = aXValue;
	}
	/**
	 * The b accessors repeat the a set field for field. Each one touches only its own field, so
	 * writing bPValue never changes aPValue.
	 */
	public BigDecimal getbPValue() {
		return bPValue;
	}
	public void setbPValue(BigDecimal bPValue) {
		this.bPValue = bPValue;
	}
	public BigDecimal getbP0Value() {
		return bP0Value;
	}
	public void setbP0Value(BigDecimal bP0Value) {
		this.bP0Value = bP0Value;
	}
	public BigDecimal getbVValue() {
		return bVValue;
	}
	public void setbVValue(BigDecimal bVValue) {
		this.bVValue = bVValue;
	}
	public BigDecimal getbFValue() {
		return bFValue;
	}
	public void setbFValue(BigDecimal bFValue) {
		this.bFValue = bFValue;
	}
	public BigDecimal getbMValue() {
		return bMValue;
	}
	public void setbMValue(BigDecimal bMValue) {
		this.bMValue = bMValue;
	}
	public BigDecimal getbXValue() {
		return bXValue;
	}
	public void setbXValue(BigDecimal bXValue) {
		this.bXValue = bXValue;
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
	/**
	 * Stores any Integer, including null, without checking it against a range.
	 */
	public void setJudge(Integer judge) {
		this.judge = judge;
	}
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
	/**
	 * Keeps the BigDecimal exactly as given, scale included, so 2.50 stays 2.50. Use compareTo
	 * when comparing two results, because equals treats 2.5 and 2.50 as different.
	 */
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
	 * itemId is a primitive long, so a record that never had this called reports 0, not null.
	 */
	public void setItemId(long itemId) {
		this.itemId = itemId;
	}

}
