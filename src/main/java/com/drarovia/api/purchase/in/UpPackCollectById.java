/*
 * Holds an update for one pack collect entry by id: the applied quantity, the order pack dispose
 * id, a plan date as a Long and a status code. Unlike the other beans in this package it does not
 * implement Serializable, and it has no logic beyond getters and setters.
 */
package com.drarovia.api.purchase.in;

public class UpPackCollectById {
    /**
     * 申请数量;
     */
    private Integer applyQuantity;
    private Long id;
    private Long orderPackDisposeId;
    /**
     * 申请到货日期;
     */
    private Long planDate;
    private  Integer status;

    
    
	public Integer getApplyQuantity() {
		return applyQuantity;
	}

	public void setApplyQuantity(Integer applyQuantity) {
		this.applyQuantity = applyQuantity;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getOrderPackDisposeId() {
		return orderPackDisposeId;
	}

	public void setOrderPackDisposeId(Long orderPackDisposeId) {
		this.orderPackDisposeId = orderPackDisposeId;
	}

	public Long getPlanDate() {
		return planDate;
	}

	public void setPlanDate(Long planDate) {
		this.planDate = planDate;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

   
}
