/*
 * Holds one collect record for a raw material, with its apply weight, status, plan date and a list
 * of product detail lines, as a serializable transfer object. Callers set _private and
 * collectWeight and then call init, which fills goodsName, chineseName and collectWeightStr. Those
 * three stay stale until init runs again. applyWeight gets no display string and is returned
 * exactly as stored.
 */
package com.drarovia.api.purchase.out;

import com.base.tools.MathUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class GetProductPlantrawCollectAndProductPlantrawDetailByIdOut implements Serializable {
	
	
	private static final long serialVersionUID = 1L;
	
	private Long id;
	private Long orderPlantrawDisposeId;
	private Long plantrawId;
	private String plantrawDescription;
	private String plantrawCode;
	private String plantrawName;
	/**
	 * Must be non-null before init runs, because the comparison with 0 unboxes it.
	 */
	private Integer _private;
	/**
	 * Raw collect weight; init shows it at one-thousandth scale in collectWeightStr.
	 */
	private BigDecimal collectWeight;
	private BigDecimal applyWeight;
	private Integer status;
	private Long planDate;
	private Long companyId;
	private List<ProductPlantrawDetail> productPlantrawDetails;
	private String collectWeightStr;
	private String goodsName;
	private String chineseName;
	
	/*数据初始化*/
	public void init() {
		/*保密信息*/
		if(_private==0){
			// Reached only when _private is exactly 0; every other value, including 1 or a
			// negative number, takes the "保密" branch.
			this.setGoodsName(plantrawName);
			this.setChineseName(plantrawDescription);
		}else {
			this.setGoodsName("保密");
			this.setChineseName("保密");
		}
		// Null, zero and negative weights all show "0". Dividing a positive value by 1000 always
		// gives an exact decimal, so no rounding mode is needed. For example, 1250 gives 1.25 and
		// 3000 gives 3 before MathUtil.stripTrailingZeros builds the text.
		if(this.collectWeight!=null&&this.collectWeight.compareTo(new BigDecimal(0))>0){
			this.setCollectWeightStr(MathUtil.stripTrailingZeros(this.collectWeight.divide(new BigDecimal("1000"))));
		}else {
			this.setCollectWeightStr("0");
		}
	}
	
	public String getChineseName() {
		return chineseName;
	}

	public void setChineseName(String chineseName) {
		this.chineseName = chineseName;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getCollectWeightStr() {
		return collectWeightStr;
	}

	public void setCollectWeightStr(String collectWeightStr) {
		this.collectWeightStr = collectWeightStr;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getOrderPlantrawDisposeId() {
		return orderPlantrawDisposeId;
	}

	public void setOrderPlantrawDisposeId(Long orderPlantrawDisposeId) {
		this.orderPlantrawDisposeId = orderPlantrawDisposeId;
	}

	public Long getPlantrawId() {
		return plantrawId;
	}

	public void setPlantrawId(Long plantrawId) {
		this.plantrawId = plantrawId;
	}

	public String getPlantrawDescription() {
		return plantrawDescription;
	}

	public void setPlantrawDescription(String plantrawDescription) {
		this.plantrawDescription = plantrawDescription;
	}

	public String getPlantrawCode() {
		return plantrawCode;
	}

	public void setPlantrawCode(String plantrawCode) {
		this.plantrawCode = plantrawCode;
	}

	public String getPlantrawName() {
		return plantrawName;
	}

	public void setPlantrawName(String plantrawName) {
		this.plantrawName = plantrawName;
	}

	public Integer getPrivate() {
		return _private;
	}

	public void setPrivate(Integer _private) {
		this._private = _private;
	}

	public BigDecimal getCollectWeight() {
		return collectWeight;
	}

	public void setCollectWeight(BigDecimal collectWeight) {
		this.collectWeight = collectWeight;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public BigDecimal getApplyWeight() {
		return applyWeight;
	}

	public void setApplyWeight(BigDecimal applyWeight) {
		this.applyWeight = applyWeight;
	}

	public Long getPlanDate() {
		return planDate;
	}

	public void setPlanDate(Long planDate) {
		this.planDate = planDate;
	}

	public Long getCompanyId() {
		return companyId;
	}

	public void setCompanyId(Long companyId) {
		this.companyId = companyId;
	}

	/**
	 * Returns the stored list itself; init neither reads nor changes it.
	 */
	public List<ProductPlantrawDetail> getProductPlantrawDetails() {
		return productPlantrawDetails;
	}

	public void setProductPlantrawDetails(List<ProductPlantrawDetail> productPlantrawDetails) {
		this.productPlantrawDetails = productPlantrawDetails;
	}
}
