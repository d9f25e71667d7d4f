/*
 * Holds one record of a block made of two stages prefixed a and b, each with a temperature, begin
 * and end values held as Long, and its own BigDecimal readings. These are followed by further
 * readings, a separate xValue, and the usual result, judge, instrument lists and linking ids. It
 * is a plain bean: setters store values as given and getters return them, with no init step, no
 * normalization and no checks. Any relation between the stage readings and xValue is therefore
 * kept by the caller.
 */
package com.drarovia.api.productstandard.cell.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Serializable with no custom hooks, so every field below is part of the serialized form.
 */
public class BlockPhysicsValid implements Serializable{

	
	private Long id;
	/**
	 * Primitive long, so itemId defaults to 0 and cannot be null, while id, dataId and companyId
	 * are boxed and stay null until set.
	 */
	private long itemId;
	private BigDecimal aTemperature;
	/**
	 * The begin and end values are boxed Long and null until set. This class does not compare
	 * them, so keeping begin before end is up to the caller.
	 */
	private Long aBeginDate;
	private Long aEndDate;
	private BigDecimal aM3Value;
	private BigDecimal aM2Value;
	private BigDecimal aM1Value;
	private BigDecimal aX1Value;
	private BigDecimal bTemperature;
	private Long bBeginDate;
	private Long bEndDate;
	private BigDecimal bM1Value;
	private BigDecimal bM0Value;
	private BigDecimal bX2Value;
	private BigDecimal cValue;
	private BigDecimal vValue;
	private BigDecimal mValue;
	private BigDecimal x3Value;
	
	/**
	 * xValue is only stored here; no method in this class computes it from the other readings.
	 */
	private BigDecimal xValue;
	
	private String result;
	private Integer judge;
	private String instrumentCodeList;
	private String instrumentNameList;
	private Integer type;
	private Long dataId;
	private Integer status;
	private Long companyId;
	/**
	 * Default code assigned at construction; setBlockCode can replace it.
	 */
	private String blockCode="physics_22_valid";	
	
	
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	/**
	 * The lowercase letter after get and set matches the JavaBeans naming rule, under which
	 * getaTemperature maps to property aTemperature; getATemperature would map to ATemperature,
	 * since a name starting with two capitals keeps them.
	 */
	public BigDecimal getaTemperature() {
		return aTemperature;
	}
	public void setaTemperature(BigDecimal aTemperature) {
		this.aTemperature = aTemperature;
	}
	public Long getaBeginDate() {
		return aBeginDate;
	}
	public void setaBeginDate(Long aBeginDate) {
		this.aBeginDate = aBeginDate;
	}
	public Long getaEndDate() {
		return aEndDate;
	}
	public void setaEndDate(Long aEndDate) {
		this.aEndDate = aEndDate;
	}
	public BigDecimal getaM3Value() {
		return aM3Value;
	}
	public void setaM3Value(BigDecimal aM3Value) {
		this.aM3Value = aM3Value;
	}
	public BigDecimal getaM2Value() {
		return aM2Value;
	}
	public void setaM2Value(BigDecimal aM2Value) {
		this.aM2Value = aM2Value;
	}
	public BigDecimal getaM1Value() {
		return aM1Value;
	}
	public void setaM1Value(BigDecimal aM1Value) {
		this.aM1Value = aM1Value;
	}
	public BigDecimal getaX1Value() {
		return aX1Value;
	}
	public void setaX1Value(BigDecimal aX1Value) {
		this.aX1Value = aX1Value;
	}
	public BigDecimal getbTemperature() {
		return bTemperature;
	}
	public void setbTemperature(BigDecimal bTemperature) {
		this.bTemperature = bTemperature;
	}
	public Long getbBeginDate() {
		return bBeginDate;
	}
	public void setbBeginDate(Long bBeginDate) {
		this.bBeginDate = bBeginDate;
	}
	public Long getbEndDate() {
		return bEndDate;
	}
	public void setbEndDate(Long bEndDate) {
		this.bEndDate = bEndDate;
	}
	public BigDecimal getbM1Value() {
		return bM1Value;
	}
	public void setbM1Value(BigDecimal bM1Value) {
		this.bM1Value = bM1Value;
	}
	public BigDecimal getbM0Value() {
		return bM0Value;
	}
	public void setbM0Value(BigDecimal bM0Value) {
		this.bM0Value = bM0Value;
	}
	public BigDecimal getbX2Value() {
		return bX2Value;
	}
	public void setbX2Value(BigDecimal bX2Value) {
		this.bX2Value = bX2Value;
	}
	/**
	 * Same naming rule as the a and b accessors: getcValue maps to property cValue, as getvValue
	 * and getmValue do for vValue and mValue.
	 */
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
	public BigDecimal getmValue() {
		return mValue;
	}
	public void setmValue(BigDecimal mValue) {
		this.mValue = mValue;
	}
	/**
	 * Here the capital X still maps to property x3Value, because the second character is a digit
	 * rather than a capital, so the first letter is lowercased.
	 */
	public BigDecimal getX3Value() {
		return x3Value;
	}
	public void setX3Value(BigDecimal x3Value) {
		this.x3Value = x3Value;
	}
	public BigDecimal getxValue() {
		return xValue;
	}
	public void setxValue(BigDecimal xValue) {
		this.xValue = xValue;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public Integer getJudge() {
		return judge;
	}
	public void setJudge(Integer judge) {
		this.judge = judge;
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
	public Integer getType() {
		return type;
	}
	public void setType(Integer type) {
		this.type = type;
	}
	public Long getDataId() {
		return dataId;
	}
	public void setDataId(Long dataId) {
		this.dataId = dataId;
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
	public String getBlockCode() {
		return blockCode;
	}
	public void setBlockCode(String blockCode) {
		this.blockCode = blockCode;
	}
	/**
	 * Takes and returns a primitive long, so passing a null Long fails with a NullPointerException
	 * during unboxing.
	 */
	public long getItemId() {
		return itemId;
	}
	public void setItemId(long itemId) {
		this.itemId = itemId;
	}
	
}
