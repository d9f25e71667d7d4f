/*
 * Holds one record of a block whose readings come in two parallel sets prefixed one and two, plus
 * an allowed difference and a measured value, with result, judge, instrument lists and linking
 * ids. Callers fill it through the setters. init then passes each of the ten BigDecimal fields
 * through MathUtil.stripTrailingZerosToBigDecimalByNull and stores the returned value back through
 * its setter. init acts only on values already present when it runs, so a field set after it is
 * not passed through the helper.
 */
package com.drarovia.api.productstandard.cell.bean;

import com.base.tools.MathUtil;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Serializable with no custom hooks, so every field is serialized as it stands after any call to
 * init.
 */
public class BlockPhysicsTotalActivityB implements Serializable{
	private Long id;
	/**
	 * Boxed Long, so itemId may be null here, unlike the primitive long itemId in
	 * BlockPhysicsRefraction and BlockPhysicsValid.
	 */
	private Long itemId;
    /**
     * The one and two sets share four suffixes, M, M1, M3 and X2, and init handles both sets the
     * same way.
     */
    private BigDecimal oneM;
    private BigDecimal oneM1;
    private BigDecimal oneM3;
    private BigDecimal oneX2;
    private BigDecimal twoM;
    private BigDecimal twoM1;
    private BigDecimal twoM3;
    private BigDecimal twoX2;
    private BigDecimal mistakeValue;//允许相差
    private BigDecimal meanValue;//测定值
    private String result;
    private String instrumentCodeList;
    private String instrumentNameList;
	private Integer judge;
	private Integer type;
	private Long dataId;
	private Integer status;
	private Long companyId;
	/**
	 * Default code assigned at construction; it differs from the code in
	 * BlockPhysicsTotalActivityA, so records of the two classes can be told apart by it unless
	 * setBlockCode replaces it.
	 */
	private String blockCode = "physics_58_total_activity_b";
	
	public String getBlockCode() {
		return blockCode;
	}

	public void setBlockCode(String blockCode) {
		this.blockCode = blockCode;
	}
	
	/**
	 * Rewrites all ten BigDecimal fields, the eight readings plus mistakeValue and meanValue,
	 * through the setters with the value the helper returns. The String, Integer and id fields are
	 * left alone. An unset field reaches the helper as null, so the helper's null handling decides
	 * how partly filled records come through.
	 */
	public void init(){
		this.setOneM(MathUtil.stripTrailingZerosToBigDecimalByNull(oneM));
		this.setOneM1(MathUtil.stripTrailingZerosToBigDecimalByNull(oneM1));
		this.setOneM3(MathUtil.stripTrailingZerosToBigDecimalByNull(oneM3));
		this.setOneX2(MathUtil.stripTrailingZerosToBigDecimalByNull(oneX2));
		this.setTwoM(MathUtil.stripTrailingZerosToBigDecimalByNull(twoM));
		this.setTwoM1(MathUtil.stripTrailingZerosToBigDecimalByNull(twoM1));
		this.setTwoM3(MathUtil.stripTrailingZerosToBigDecimalByNull(twoM3));
		this.setTwoX2(MathUtil.stripTrailingZerosToBigDecimalByNull(twoX2));
		// mistakeValue and meanValue only pass through the helper; init does not compute them from
		// the readings.
		this.setMistakeValue(MathUtil.stripTrailingZerosToBigDecimalByNull(mistakeValue));
		this.setMeanValue(MathUtil.stripTrailingZerosToBigDecimalByNull(meanValue));
		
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

	public void setItemId(Long itemId) {
		this.itemId = itemId;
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

	public BigDecimal getOneM3() {
		return oneM3;
	}

	public void setOneM3(BigDecimal oneM3) {
		this.oneM3 = oneM3;
	}

	public BigDecimal getOneX2() {
		return oneX2;
	}

	public void setOneX2(BigDecimal oneX2) {
		this.oneX2 = oneX2;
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

	public BigDecimal getTwoM3() {
		return twoM3;
	}

	public void setTwoM3(BigDecimal twoM3) {
		this.twoM3 = twoM3;
	}

	public BigDecimal getTwoX2() {
		return twoX2;
	}

	public void setTwoX2(BigDecimal twoX2) {
		this.twoX2 = twoX2;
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
	 * judge holds whatever the caller set; nothing in this class derives it from meanValue or
	 * mistakeValue.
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
	 * companyId is boxed like id and dataId and stays null until set.
	 */
	public Long getCompanyId() {
		return companyId;
	}

	public void setCompanyId(Long companyId) {
		this.companyId = companyId;
	}
}
