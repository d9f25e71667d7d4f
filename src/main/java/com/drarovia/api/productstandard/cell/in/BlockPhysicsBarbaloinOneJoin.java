/*
 * Holds one record as plain mutable state. The implicit no-argument constructor leaves every field
 * null except itemId, which is a primitive long and starts at 0. Next to the shared id,
 * instrument, result and judgement fields sit two parallel groups of BigDecimal values, one
 * prefixed a and one prefixed b, with the same four suffixes. Each getter returns the stored
 * reference and each setter replaces it with no checks, so fields can be filled in any order.
 * equals and hashCode are not overridden, so two instances holding identical values are still
 * unequal.
 */
package com.drarovia.api.productstandard.cell.in;

import java.math.BigDecimal;

/**
 * 颗粒物理检测联表
 */
public class BlockPhysicsBarbaloinOneJoin {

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
	/** a类C3数 **/
	private BigDecimal aC3Value;
	/** a类V3数 **/
	private BigDecimal aV3Value;
	/** a类V4数 **/
	private BigDecimal aV4Value;
	/** a类X2数 **/
	private BigDecimal aX2Value;
	/** b类C3数 **/
	private BigDecimal bC3Value;
	/** b类V3数 **/
	private BigDecimal bV3Value;
	/** b类V4数 **/
	private BigDecimal bV4Value;
	/** b类X2数 **/
	private BigDecimal bX2Value;
	
	/**
	 * The accessor keeps the field's lowercase first letter, getaC3Value rather than getAC3Value,
	 * because the second letter of aC3Value is uppercase. Callers bind to these exact names, so
	 * renaming a field means renaming both of its methods.
	 */
	public BigDecimal getaC3Value() {
		return aC3Value;
	}
	public void setaC3Value(BigDecimal aC3Value) {
		this.aC3Value = aC3Value;
	}
	public BigDecimal getaV3Value() {
		return aV3Value;
	}
	public void setaV3Value(BigDecimal aV3Value) {
		this.aV3Value = aV3Value;
	}
	public BigDecimal getaV4Value() {
		return aV4Value;
	}
	public void setaV4Value(BigDecimal aV4Value) {
		this.aV4Value = aV4Value;
	}
	public BigDecimal getaX2Value() {
		return aX2Value;
	}
	public void setaX2Value(BigDecimal aX2Value) {
		this.aX2Value = aX2Value;
	}
	public BigDecimal getbC3Value() {
		return bC3Value;
	}
	public void setbC3Value(BigDecimal bC3Value) {
		this.bC3Value = bC3Value;
	}
	public BigDecimal getbV3Value() {
		return bV3Value;
	}
	public void setbV3Value(BigDecimal bV3Value) {
		this.bV3Value = bV3Value;
	}
	public BigDecimal getbV4Value() {
		return bV4Value;
	}
	public void setbV4Value(BigDecimal bV4Value) {
		this.bV4Value = bV4Value;
	}
	public BigDecimal getbX2Value() {
		return bX2Value;
	}
	public void setbX2Value(BigDecimal bX2Value) {
		this.bX2Value = bX2Value;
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
	 * Any Integer is accepted, null included; nothing here limits judge to a set of codes.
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
	 * Compare results with compareTo, not equals, because BigDecimal.equals also compares scale:
	 * 1.0 and 1.00 are unequal under equals, while compareTo returns 0.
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
	/**
	 * Returns 0 when itemId was never set, because the field is a primitive long, so an unset
	 * record and setItemId(0) cannot be told apart.
	 */
	public long getItemId() {
		return itemId;
	}
	public void setItemId(long itemId) {
		this.itemId = itemId;
	}

}
