/*
 * Serializable bean that ties one contract image string to a pack order through packOrderId,
 * alongside companyId. It has only plain getters and setters and no logic.
 */
package com.drarovia.api.purchase.out.pack;

import java.io.Serializable;

public class PackOrderPicture implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long packOrderId;
    private String contractImg;
    private Long companyId;
		
	public Long getId() {
		return id;
	}
	
	public void setId(Long id) {
		this.id = id;
	}
	
	public Long getPackOrderId() {
		return packOrderId;
	}
	
	public void setPackOrderId(Long packOrderId) {
		this.packOrderId = packOrderId;
	}
	
	public String getContractImg() {
		return contractImg;
	}
	
	public void setContractImg(String contractImg) {
		this.contractImg = contractImg;
	}
	
	public Long getCompanyId() {
		return companyId;
	}
	
	public void setCompanyId(Long companyId) {
		this.companyId = companyId;
	}
}
