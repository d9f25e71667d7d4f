/*
 * Serializable record that attaches one image path to a packaging info record and a company. Plain
 * getters and setters expose each field without checks.
 */
package com.drarovia.api.produce.pack.bean;

import java.io.Serializable;

public class PackagingImg implements Serializable{
	//包装信息表图片
	private static final long serialVersionUID = 1L;
	private Long id; // pk	
	/**
	 * Many images can point at one packaging info record; nothing in this class limits how many
	 * rows share the same id.
	 */
	private Long packagingInfoId;//包装信息表id
	private String packagingImg;//包装信息图片
	private Long companyId;//所属单位
	
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}	
	public Long getPackagingInfoId() {
		return packagingInfoId;
	}
	public void setPackagingInfoId(Long packagingInfoId) {
		this.packagingInfoId = packagingInfoId;
	}
	public String getPackagingImg() {
	    return packagingImg;
    }
    public void setPackagingImg(String packagingImg) {
	    this.packagingImg = packagingImg;
    }
    public Long getCompanyId() {
		return companyId;
	}
	public void setCompanyId(Long companyId) {
		this.companyId = companyId;
	}
	
}
