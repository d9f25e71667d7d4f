/*
 * Holds one sample-image link for an observation record, together with its own id, the owning
 * record's id, a creation time and a company id. FinishedReservedObserve carries a list of these
 * alongside its single observeImg link field. Beyond plain getters and setters the class has no
 * logic, so nothing derived needs initialising.
 */
package com.drarovia.api.productstandard.standard;

import java.io.Serializable;

/**
* 成品要求布留样-留样图片实体类
 */
public class FinishedReservedObserveImg implements Serializable {

	private Long id;// 主键ID

	private Long reservedObserveId;// 要求留样留样ID

	private String observeImg; // 留样图片链接

	private Long createDate;//创建时间

    private Long companyId;//企业id


	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getReservedObserveId() {
		return reservedObserveId;
	}

	public void setReservedObserveId(Long reservedObserveId) {
		this.reservedObserveId = reservedObserveId;
	}

	public String getObserveImg() {
		return observeImg;
	}

	public void setObserveImg(String observeImg) {
		this.observeImg = observeImg;
	}

	public Long getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Long createDate) {
		this.createDate = createDate;
	}

	public Long getCompanyId() {
		return companyId;
	}

	public void setCompanyId(Long companyId) {
		this.companyId = companyId;
	}
}
