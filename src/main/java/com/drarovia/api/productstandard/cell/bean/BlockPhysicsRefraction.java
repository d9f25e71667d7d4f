/*
 * Holds one record of a block as plain fields with getters and setters and no logic of its own:
 * BigDecimal readings, a String result, an Integer judge, instrument code and name lists as
 * strings, and ids tying the record to an item, a data row and a company. Callers fill it through
 * the setters and read it back through the getters. Nothing here computes or checks a value, so
 * derived fields such as refractionResult and ntdMistakeValue hold only what a caller stored.
 */
package com.drarovia.api.productstandard.cell.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Serializable with no custom hooks, so every field below, including blockCode, is part of the
 * serialized form.
 */
public class BlockPhysicsRefraction implements Serializable{
	private Long id;
	/**
	 * itemId is a primitive long, so it defaults to 0 and can never be null, unlike the boxed id,
	 * dataId and companyId, which stay null until set.
	 */
	private long itemId;
	private BigDecimal stipulateValue;
	private BigDecimal aT;
	private BigDecimal bT;
	private BigDecimal aNtd1Value;
	private BigDecimal aT1Value;
	private BigDecimal aNtdValue;
	private BigDecimal bNtd1Value;
	private BigDecimal bT1Value;
	private BigDecimal bNtdValue;
	private BigDecimal ntdMistakeValue;
	private BigDecimal refractionResult;
	private String result;
	private Integer judge;
	private String instrumentCodeList;
	private String instrumentNameList;
	private Integer type;
	private Long dataId;
	private Integer status;
	private Long companyId;
	/**
	 * Default code assigned at construction; setBlockCode can replace it, so a record read back
	 * may carry a different value.
	 */
	private String blockCode = "physics_12_refraction";
	

	/**
	 * The lowercase letter after get and set matches the JavaBeans naming rule, under which getaT
	 * maps to property aT; renaming it getAT would map to property AT, since a name whose first
	 * two letters are capitals keeps them.
	 */
	public BigDecimal getaT() {
		return aT;
	}

	public void setaT(BigDecimal aT) {
		this.aT = aT;
	}

	public BigDecimal getbT() {
		return bT;
	}

	public void setbT(BigDecimal bT) {
		this.bT = bT;
	}

	public BigDecimal getStipulateValue() {
		return stipulateValue;
	}

	public void setStipulateValue(BigDecimal stipulateValue) {
		this.stipulateValue = stipulateValue;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public BigDecimal getaNtd1Value() {
		return aNtd1Value;
	}

	public void setaNtd1Value(BigDecimal aNtd1Value) {
		this.aNtd1Value = aNtd1Value;
	}

	public BigDecimal getaT1Value() {
		return aT1Value;
	}

	public void setaT1Value(BigDecimal aT1Value) {
		this.aT1Value = aT1Value;
	}

	public BigDecimal getaNtdValue() {
		return aNtdValue;
	}

	public void setaNtdValue(BigDecimal aNtdValue) {
		this.aNtdValue = aNtdValue;
	}

	public BigDecimal getbNtd1Value() {
		return bNtd1Value;
	}

	public void setbNtd1Value(BigDecimal bNtd1Value) {
		this.bNtd1Value = bNtd1Value;
	}

	public BigDecimal getbT1Value() {
		return bT1Value;
	}

	public void setbT1Value(BigDecimal bT1Value) {
		this.bT1Value = bT1Value;
	}

	public BigDecimal getbNtdValue() {
		return bNtdValue;
	}

	public void setbNtdValue(BigDecimal bNtdValue) {
		this.bNtdValue = bNtdValue;
	}

	public BigDecimal getNtdMistakeValue() {
		return ntdMistakeValue;
	}

	public void setNtdMistakeValue(BigDecimal ntdMistakeValue) {
		this.ntdMistakeValue = ntdMistakeValue;
	}

	/**
	 * refractionResult is a BigDecimal and result is a String; each setter stores only its own
	 * value and keeps no link between them.
	 */
	public BigDecimal getRefractionResult() {
		return refractionResult;
	}

	public void setRefractionResult(BigDecimal refractionResult) {
		this.refractionResult = refractionResult;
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
	 * Takes and returns a primitive long, so passing a null Long here fails with a
	 * NullPointerException during unboxing.
	 */
	public long getItemId() {
		return itemId;
	}

	public void setItemId(long itemId) {
		this.itemId = itemId;
	}

}
