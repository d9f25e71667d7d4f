/*
 * Mutable record of one set of measurements: shared id, instrument, result and judgement fields,
 * plus two groups of seven BigDecimal values. The a group and the b group share the suffixes T,
 * V1, V0, V2, V3, M and X. Each accessor reads or overwrites a single field with no validation and
 * no derived values, so callers must set every value they need themselves. Fields default to null
 * except itemId, which is a primitive long and starts at 0.
 */
package com.drarovia.api.productstandard.cell.in;

import java.math.BigDecimal;

/**
 * 颗粒物理检测联表
 */
public class BlockPhysicsCaTwoJoin {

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
	/** a类T数 **/
	private BigDecimal aTValue;
	/** a类V1数 **/
	private BigDecimal aV1Value;
	/** a类V0数 **/
	private BigDecimal aV0Value;
	/** a类V2数 **/
	private BigDecimal aV2Value;
	/** a类V3数 **/
	private BigDecimal aV3Value;
	/** a类M数 **/
	private BigDecimal aMValue;
	/** a类X数 **/
	private BigDecimal aXValue;
	/** b类T数 **/
	private BigDecimal bTValue;
	/** b类V1数 **/
	private BigDecimal bV1Value;
	/** b类V0数 **/
	private BigDecimal bV0Value;
	/** b类V2数 **/
	private BigDecimal bV2Value;
	/** b类V3数 **/
	private BigDecimal bV3Value;
	/** b类M数 **/
	private BigDecimal bMValue;
	/** b类X数 **/
	private BigDecimal bXValue;
	
	/**
	 * The accessor keeps the lowercase a because the second letter of aTValue is uppercase, giving
	 * getaTValue. Callers depend on that exact spelling.
	 */
	public BigDecimal getaTValue() {
		return aTValue;
	}
	public void setaTValue(BigDecimal aTValue) {
		this.aTValue = aTValue;
	}
	public BigDecimal getaV1Value() {
		return aV1Value;
	}
	public void setaV1Value(BigDecimal aV1Value) {
		this.aV1Value = aV1Value;
	}
	/**
	 * The four V fields in each group are independent. No setter compares them or keeps them in
	 * any order, so a record can hold any mix of values and nulls.
	 */
	public BigDecimal getaV0Value() {
		return aV0Value;
	}
	public void setaV0Value(BigDecimal aV0Value) {
		this.aV0Value = aV0Value;
	}
	public BigDecimal getaV2Value() {
		return aV2Value;
	}
	public void setaV2Value(BigDecimal aV2Value) {
		this.aV2Value = aV2Value;
	}
	public BigDecimal getaV3Value() {
		return aV3Value;
	}
	public void setaV3Value(BigDecimal aV3Value) {
		this.aV3Value = aV3Value;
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
	 * The b group mirrors the a group one to one, and writing a b field never changes its a
	 * counterpart.
	 */
	public BigDecimal getbTValue() {
		return bTValue;
	}
	public void setbTValue(BigDecimal bTValue) {
		this.bTValue = bTValue;
	}
	public BigDecimal getbV1Value() {
		return bV1Value;
	}
	public void setbV1Value(BigDecimal bV1Value) {
		this.bV1Value = bV1Value;
	}
	public BigDecimal getbV0Value() {
		return bV0Value;
	}
	public void setbV0Value(BigDecimal bV0Value) {
		this.bV0Value = bV0Value;
	}
	public BigDecimal getbV2Value() {
		return bV2Value;
	}
	public void setbV2Value(BigDecimal bV2Value) {
		this.bV2Value = bV2Value;
	}
	public BigDecimal getbV3Value() {
		return bV3Value;
	}
	public void setbV3Value(BigDecimal bV3Value) {
		this.bV3Value = bV3Value;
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
	/**
	 * id is a boxed Long and is null until set. Because equals is not overridden, instances with
	 * the same id are still distinct objects.
	 */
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
	public BigDecimal getMistakeValue() {
		return mistakeValue;
	}
	/**
	 * Stores the value as passed, including its scale: 0.50 is kept as 0.50, not 0.5. That matters
	 * because BigDecimal.equals treats those two as unequal.
	 */
	public void setMistakeValue(BigDecimal mistakeValue) {
		this.mistakeValue = mistakeValue;
	}
	public String getResult() {
		return result;
	}
	/**
	 * result and resultValue are set separately. Setting the String leaves the BigDecimal
	 * untouched, so the two can disagree.
	 */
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
	/**
	 * Returns 0 for a record whose itemId was never set, because the field is a primitive long.
	 */
	public long getItemId() {
		return itemId;
	}
	public void setItemId(long itemId) {
		this.itemId = itemId;
	}

}
