/*
 * Holds one detail line of a receive order for semi-finished material, tracking how much of a
 * batch was received, scrapped, returned and is left. Raw BigDecimal weights come in through
 * setters. init() then fills in zero defaults and builds the matching kg display strings, plus the
 * upper limits for scrap and return input. The input fields and isCheck are not touched by init()
 * and are left for the caller to set from user entry.
 */
package com.drarovia.api.storage.out;

import com.base.tools.MathUtil;
import com.base.tools.common.DateUtil;

import java.io.Serializable;
import java.math.BigDecimal;

/**
* @Description :领料单明细
*/
public class HalfReceiveDetail implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;
	private Long halfReceiveId;
	private Long orderBatchId; // 批次id
	private String orderBatchCode; // 批号
	private BigDecimal realWeight; // 领料重量
	private BigDecimal scrapWeight; // 报废重量
	private BigDecimal returnWeight; // 退料重量
	/**
	 * The only weight init() does not default to zero, so it must be set before init() runs; it
	 * seeds both upper limits.
	 */
	private BigDecimal residueWeight; // 剩余重量

	/**
	 * Carried through the bean only; init() leaves it null when unset.
	 */
	private BigDecimal needWeight;	/**需用重量*/
	private Integer fillingQuantity; // 桶数
	private String unitName; // 单位
	private Long halfStorageId;
	/**
	 * The value init() leaves here comes from grantDate, not from any weight.
	 */
	private String grantDateStr; // 发送给外协日期往返显示数据
	private Long grantDate; // 发送给外协日期
	private Long companyId;

	/**
	 * Derived by init() from residueWeight, and stays null until then, as do the other Str fields
	 * set there.
	 */
	private String residueWeightStr; // 剩余重量(KG)

	/**
	 * Set by init() to residueWeight, so any value set before init() is replaced.
	 */
	private BigDecimal maxReturnWeight; // 最大退料重量
	private String maxReturnWeightStr; // 最大退料重量(KG)

	/**
	 * init() neither reads nor writes this or the input scrap pair, so their values survive the
	 * call.
	 */
	private BigDecimal inputReturnWeight; // 用户输入退料重量
	private String inputReturnWeightStr; // 用户输入退料重量(KG)

	private BigDecimal inputScrapWeight; // 用户输入报废重量
	private String inputScrapWeightStr; // 用户输入报废重量(KG)

	/**
	 * Defaulted to zero by init() but not used in any derived string.
	 */
	private BigDecimal simpleWeight; // 零星领料重量

	private BigDecimal maxScrapWeight; // 最大报废重量
	private String maxScrapWeightStr; // 最大报废重量(KG)

	/**
	 * Plain flag, false on a new object; nothing in this class reads it.
	 */
	private boolean isCheck;

	private String scrapWeightStr; // 报废重量(KG)
	private String returnWeightStr; // 退料重量(KG)
	private String realWeightStr; // 领料重量(KG)

	/**
	 * Default label text 查看领料单, kept unless setOperation replaces it.
	 */
	private String operation = "查看领料单";
	private int sort; // 排序

	public BigDecimal getResidueWeight() {
		return residueWeight;
	}

	public void setResidueWeight(BigDecimal residueWeight) {
		this.residueWeight = residueWeight;
	}

	public Integer getFillingQuantity() {
		return fillingQuantity;
	}

	public void setFillingQuantity(Integer fillingQuantity) {
		this.fillingQuantity = fillingQuantity;
	}

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getHalfReceiveId() {
		return halfReceiveId;
	}

	public void setHalfReceiveId(Long halfReceiveId) {
		this.halfReceiveId = halfReceiveId;
	}

	public Long getOrderBatchId() {
		return orderBatchId;
	}

	public void setOrderBatchId(Long orderBatchId) {
		this.orderBatchId = orderBatchId;
	}

	public String getOrderBatchCode() {
		return orderBatchCode;
	}

	public void setOrderBatchCode(String orderBatchCode) {
		this.orderBatchCode = orderBatchCode;
	}

	public BigDecimal getNeedWeight() {
		return needWeight;
	}

	public void setNeedWeight(BigDecimal needWeight) {
		this.needWeight = needWeight;
	}

	public BigDecimal getRealWeight() {
		return realWeight;
	}

	public void setRealWeight(BigDecimal realWeight) {
		this.realWeight = realWeight;
	}

	public BigDecimal getScrapWeight() {
		return scrapWeight;
	}

	public void setScrapWeight(BigDecimal scrapWeight) {
		this.scrapWeight = scrapWeight;
	}

	public BigDecimal getReturnWeight() {
		return returnWeight;
	}

	public void setReturnWeight(BigDecimal returnWeight) {
		this.returnWeight = returnWeight;
	}

	public Long getHalfStorageId() {
		return halfStorageId;
	}

	public void setHalfStorageId(Long halfStorageId) {
		this.halfStorageId = halfStorageId;
	}

	public Long getGrantDate() {
		return grantDate;
	}

	public void setGrantDate(Long grantDate) {
		this.grantDate = grantDate;
	}

	public Long getCompanyId() {
		return companyId;
	}

	public void setCompanyId(Long companyId) {
		this.companyId = companyId;
	}

	public String getResidueWeightStr() {
		return residueWeightStr;
	}

	public void setResidueWeightStr(String residueWeightStr) {
		this.residueWeightStr = residueWeightStr;
	}

	public BigDecimal getMaxReturnWeight() {
		return maxReturnWeight;
	}

	public void setMaxReturnWeight(BigDecimal maxReturnWeight) {
		this.maxReturnWeight = maxReturnWeight;
	}

	public String getMaxReturnWeightStr() {
		return maxReturnWeightStr;
	}

	public void setMaxReturnWeightStr(String maxReturnWeightStr) {
		this.maxReturnWeightStr = maxReturnWeightStr;
	}

	public BigDecimal getInputReturnWeight() {
		return inputReturnWeight;
	}

	public void setInputReturnWeight(BigDecimal inputReturnWeight) {
		this.inputReturnWeight = inputReturnWeight;
	}

	public String getInputReturnWeightStr() {
		return inputReturnWeightStr;
	}

	public void setInputReturnWeightStr(String inputReturnWeightStr) {
		this.inputReturnWeightStr = inputReturnWeightStr;
	}

	public BigDecimal getInputScrapWeight() {
		return inputScrapWeight;
	}

	public void setInputScrapWeight(BigDecimal inputScrapWeight) {
		this.inputScrapWeight = inputScrapWeight;
	}

	public String getInputScrapWeightStr() {
		return inputScrapWeightStr;
	}

	public void setInputScrapWeightStr(String inputScrapWeightStr) {
		this.inputScrapWeightStr = inputScrapWeightStr;
	}

	public BigDecimal getSimpleWeight() {
		return simpleWeight;
	}

	public void setSimpleWeight(BigDecimal simpleWeight) {
		this.simpleWeight = simpleWeight;
	}

	public BigDecimal getMaxScrapWeight() {
		return maxScrapWeight;
	}

	public void setMaxScrapWeight(BigDecimal maxScrapWeight) {
		this.maxScrapWeight = maxScrapWeight;
	}

	public String getMaxScrapWeightStr() {
		return maxScrapWeightStr;
	}

	public void setMaxScrapWeightStr(String maxScrapWeightStr) {
		this.maxScrapWeightStr = maxScrapWeightStr;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public String getScrapWeightStr() {
		return scrapWeightStr;
	}

	public void setScrapWeightStr(String scrapWeightStr) {
		this.scrapWeightStr = scrapWeightStr;
	}

	public String getReturnWeightStr() {
		return returnWeightStr;
	}

	public void setReturnWeightStr(String returnWeightStr) {
		this.returnWeightStr = returnWeightStr;
	}

	public String getRealWeightStr() {
		return realWeightStr;
	}

	public void setRealWeightStr(String realWeightStr) {
		this.realWeightStr = realWeightStr;
	}

	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public String getGrantDateStr() {
		return grantDateStr;
	}

	public void setGrantDateStr(String grantDateStr) {
		this.grantDateStr = grantDateStr;
	}

	public static long getSerialVersionUid() {
		return serialVersionUID;
	}
	
	/**
	 * Normalises nulls and then derives display strings. Because it reassigns the weight fields,
	 * the zero defaults remain after the call.
	 */
	public void init() {
		// Null weights become zero so the later divisions by 1000 have a value. For example, a
		// null scrapWeight ends as 0, and scrapWeightStr is built from 0.
		realWeight = realWeight == null ? new BigDecimal(0) : realWeight;
		returnWeight = returnWeight == null ? new BigDecimal (0) : returnWeight;
		scrapWeight = scrapWeight == null ? new BigDecimal(0) : scrapWeight;
		simpleWeight = simpleWeight == null ? new BigDecimal(0) : simpleWeight;
		// Only defaulted; fillingQuantity feeds no string in this method.
		fillingQuantity = fillingQuantity == null ? 0 : fillingQuantity;
		setGrantDateStr(MathUtil.stripTrailingZeros(realWeight.divide(new BigDecimal(1000))));
		// A non-zero grantDate is formatted by DateUtil.getDateYYYYMMDD_java into grantDateStr;
		// null or 0 gives '-'.
		if (grantDate != null && grantDate != 0) {
			this.setGrantDateStr(DateUtil.getDateYYYYMMDD_java(grantDate));
		}else {
			this.setGrantDateStr("-");
		}
		// Each weight is divided by 1000 for the (KG) text. For example, realWeight 5000 gives 5
		// and returnWeight 250 gives 0.25 before MathUtil.stripTrailingZeros.
		setRealWeightStr(MathUtil.stripTrailingZeros(realWeight.divide(new BigDecimal(1000))));
		setScrapWeightStr(MathUtil.stripTrailingZeros(scrapWeight.divide(new BigDecimal(1000))));
		setReturnWeightStr(MathUtil.stripTrailingZeros(returnWeight.divide(new BigDecimal(1000))));
		// 最大报废/退料重量均取剩余重量
		maxScrapWeight = residueWeight;
		// residueWeight must be non-null here. For example, a residue of 1200 gives 1.2 for this
		// string, for residueWeightStr and for maxReturnWeightStr.
		setMaxScrapWeightStr(MathUtil.stripTrailingZeros(maxScrapWeight.divide(new BigDecimal(1000))));
		
		setResidueWeightStr(MathUtil.stripTrailingZeros(residueWeight.divide(new BigDecimal(1000))));
		// Shares the residueWeight object just as maxScrapWeight does. BigDecimal is immutable, so
		// the shared value cannot change through either field.
		maxReturnWeight = residueWeight;
		setMaxReturnWeightStr(MathUtil.stripTrailingZeros(maxReturnWeight.divide(new BigDecimal(1000))));
		
	}
}
