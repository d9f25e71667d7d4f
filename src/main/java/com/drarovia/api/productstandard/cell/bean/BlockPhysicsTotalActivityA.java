/*
 * Holds one record of a block whose readings come in two parallel sets prefixed one and two, plus
 * an allowed difference and a measured value, with result, judge, instrument lists and linking ids
 * beside them. Values enter through the setters. init then passes every BigDecimal field through
 * MathUtil.stripTrailingZerosToBigDecimalByNull and writes the returned value back through the
 * matching setter. Because init reads the fields at the moment it is called, call it after the
 * fields are filled; a value set later is not passed through the helper.
 */
package com.drarovia.api.productstandard.cell.bean;

import com.base.tools.MathUtil;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Serializable with no custom hooks, so all fields, including the values init wrote back, are
 * serialized as they stand.
 */
public class BlockPhysicsTotalActivityA implements Serializable{
	private Long id;
	/**
	 * Boxed Long here, so itemId may be null, unlike the primitive long itemId in
	 * BlockPhysicsRefraction and BlockPhysicsValid.
	 */
	private Long itemId;
	/**
	 * The one and two sets share the same six suffixes, X1, M2, M, M1, V and C, and init handles
	 * both sets alike, field by field.
	 */
	private BigDecimal oneX1;
	private BigDecimal oneM2;
	private BigDecimal oneM;
	private BigDecimal oneM1;
	private BigDecimal oneV;
	private BigDecimal oneC;
	private BigDecimal twoX1;
	private BigDecimal twoM2;
	private BigDecimal twoM;
	private BigDecimal twoM1;
	private BigDecimal twoV;
	private BigDecimal twoC;
	private BigDecimal mistakeValue;// 允许相差
	private BigDecimal meanValue;// 测定值
	private String result;
	private String instrumentCodeList;
	private String instrumentNameList;
	private Integer judge;
	private Integer type;
	private Long dataId;
	private Integer status;
	private Long companyId;
	/**
	 * Default code assigned at construction; setBlockCode can replace it, and init leaves it
	 * untouched.
	 */
	private String blockCode = "physics_58_total_activity_a";
	

	/**
	 * Rewrites each of the fourteen BigDecimal fields, the twelve one and two readings plus
	 * mistakeValue and meanValue, with the value the helper returns for it. The String, Integer
	 * and id fields are not touched. A field that was never set reaches the helper as null, so how
	 * the helper treats null decides whether a partly filled record passes through init.
	 */
	public void init(){
		this.setOneX1(MathUtil.stripTrailingZerosToBigDecimalByNull(oneX1));
		this.setOneM2(MathUtil.stripTrailingZerosToBigDecimalByNull(oneM2));
		this.setOneM(MathUtil.stripTrailingZerosToBigDecimalByNull(oneM));
		this.setOneM1(MathUtil.stripTrailingZerosToBigDecimalByNull(oneM1));
		this.setOneV(MathUtil.stripTrailingZerosToBigDecimalByNull(oneV));
		this.setOneC(MathUtil.stripTrailingZerosToBigDecimalByNull(oneC));
		this.setTwoX1(MathUtil.stripTrailingZerosToBigDecimalByNull(twoX1));
		this.setTwoM2(MathUtil.stripTrailingZerosToBigDecimalByNull(twoM2));
		this.setTwoM(MathUtil.stripTrailingZerosToBigDecimalByNull(twoM));
		this.setTwoM1(MathUtil.stripTrailingZerosToBigDecimalByNull(twoM1));
		this.setTwoV(MathUtil.stripTrailingZerosToBigDecimalByNull(twoV));
		this.setTwoC(MathUtil.stripTrailingZerosToBigDecimalByNull(twoC));
		// mistakeValue and meanValue are passed to the helper as stored; init does not derive them
		// from the readings.
		this.setMistakeValue(MathUtil.stripTrailingZerosToBigDecimalByNull(mistakeValue));
		this.setMeanValue(MathUtil.stripTrailingZerosToBigDecimalByNull(meanValue));
		
	}
	
	public String getBlockCode() {
		return blockCode;
	}

	public void setBlockCode(String blockCode) {
		this.blockCode = blockCode;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getItemId() {
		return itemId;
	}

	/**
	 * Accepts null, so a caller that later unboxes getItemId must allow for a missing value.
	 */
	public void setItemId(Long itemId) {
		this.itemId = itemId;
	}

	public BigDecimal getOneV() {
		return oneV;
	}

	public void setOneV(BigDecimal oneV) {
		this.oneV = oneV;
	}

	public BigDecimal getOneC() {
		return oneC;
	}

	public void setOneC(BigDecimal oneC) {
		this.oneC = oneC;
	}

	public BigDecimal getOneM2() {
		return oneM2;
	}

	public void setOneM2(BigDecimal oneM2) {
		this.oneM2 = oneM2;
	}

	public BigDecimal getTwoV() {
		return twoV;
	}

	public void setTwoV(BigDecimal twoV) {
		this.twoV = twoV;
	}

	public BigDecimal getTwoC() {
		return twoC;
	}

	public void setTwoC(BigDecimal twoC) {
		this.twoC = twoC;
	}

	public BigDecimal getTwoM2() {
		return twoM2;
	}

	public void setTwoM2(BigDecimal twoM2) {
		this.twoM2 = twoM2;
	}

	public BigDecimal getOneM() {
		return oneM;
	}

	public void setOneM(BigDecimal oneM) {
		this.oneM = oneM;
	}

	public BigDecimal getOneM1() {
		return oneM1;
	}

	public void setOneM1(BigDecimal oneM1) {
		this.oneM1 = oneM1;
	}

	public BigDecimal getOneX1() {
		return oneX1;
	}

	public void setOneX1(BigDecimal oneX1) {
		this.oneX1 = oneX1;
	}

	public BigDecimal getTwoM() {
		return twoM;
	}

	public void setTwoM(BigDecimal twoM) {
		this.twoM = twoM;
	}

	public BigDecimal getTwoM1() {
		return twoM1;
	}

	public void setTwoM1(BigDecimal twoM1) {
		this.twoM1 = twoM1;
	}

	public BigDecimal getTwoX1() {
		return twoX1;
	}

	public void setTwoX1(BigDecimal twoX1) {
		this.twoX1 = twoX1;
	}

	public BigDecimal getMistakeValue() {
		return mistakeValue;
	}

	public void setMistakeValue(BigDecimal mistakeValue) {
		this.mistakeValue = mistakeValue;
	}

	public BigDecimal getMeanValue() {
		return meanValue;
	}

	public void setMeanValue(BigDecimal meanValue) {
		this.meanValue = meanValue;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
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

	/**
	 * judge is stored only as given; nothing here compares meanValue with mistakeValue to set it.
	 */
	public Integer getJudge() {
		return judge;
	}

	public void setJudge(Integer judge) {
		this.judge = judge;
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

	/**
	 * companyId, like dataId and id, is boxed and stays null until a caller sets it.
	 */
	public Long getCompanyId() {
		return companyId;
	}

	public void setCompanyId(Long companyId) {
		this.companyId = companyId;
	}

}
