/*
 * Serializable bean for one plantraw collect entry under an order dispose record: plantraw
 * identity, a flag, collected and applied weights, a status, a plan date and a company id. It
 * holds values only. No method compares the two weights or interprets the status, so keeping them
 * consistent is up to the code that fills and reads the bean.
 */
package com.drarovia.api.purchase.in;

import java.io.Serializable;
import java.math.BigDecimal;

public class AddProductPlantrawCollectJoin implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long orderPlantrawDisposeId;
    private Long plantrawId;
    private String plantrawDescription;
    private String plantrawCode;
    private String plantrawName;
	/**
	 * Integer flag that is only stored; no masking logic in this class reads it.
	 */
	private  Integer _private;
	private BigDecimal collectWeight;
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
	 * These fields are declared after their accessors, which Java allows. status, applyWeight,
	 * planDate and companyId are ordinary bean properties like the rest.
	 */
	private Integer status;
	private BigDecimal applyWeight;
	private Long  planDate;
    private Long companyId;
	
}
