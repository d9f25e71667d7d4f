/*
 * Groups the input for one receive request built from scrap. It holds a list of operation-scrap
 * ids, a list of AddPlantrawReceiveDetailJoin lines, an order code, a numeric type, an
 * organization id, production batch ids, a product name, a production id, a department and a
 * signature image string. Each accessor reads or assigns one field, lists included, so the list a
 * caller sets is the very list that is returned.
 */
package com.drarovia.api.storage.plantraw.in;

import java.io.Serializable;
import java.util.List;

public class AddScrapPlantrawReceiveJoin implements Serializable {
	
	/**
	 * Lists are stored by reference. If a caller changes a list after setting it, this object
	 * returns the changed contents, and an empty list stays distinct from null.
	 */
	private List<Long> operationScrapIds; 
	
	private List<AddPlantrawReceiveDetailJoin> plantrawReceiveDetailJoins;
	private String orderCode;
	/**
	 * This boxed Integer has no allowed values defined here, and it is null while unset.
	 */
	private Integer type;
	
	private Long organizationId;
	private List<Long> productionBatchIds;
	
	private String productName;
	private Long productProductionId;
	
	/**
	 * The department is a plain String separate from organizationId, and nothing here links the
	 * two.
	 */
	private String department;
	
	private String signatureImg;
	
	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public Long getProductProductionId() {
		return productProductionId;
	}

	public void setProductProductionId(Long productProductionId) {
		this.productProductionId = productProductionId;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Long getOrganizationId() {
		return organizationId;
	}

	public void setOrganizationId(Long organizationId) {
		this.organizationId = organizationId;
	}

	public List<Long> getOperationScrapIds() {
		return operationScrapIds;
	}

	public void setOperationScrapIds(List<Long> operationScrapIds) {
		this.operationScrapIds = operationScrapIds;
	}

	public List<Long> getProductionBatchIds() {
		return productionBatchIds;
	}

	public void setProductionBatchIds(List<Long> productionBatchIds) {
		this.productionBatchIds = productionBatchIds;
	}

	public String getSignatureImg() {
		return signatureImg;
	}

	public void setSignatureImg(String signatureImg) {
		this.signatureImg = signatureImg;
	}

	public List<AddPlantrawReceiveDetailJoin> getPlantrawReceiveDetailJoins() {
		return plantrawReceiveDetailJoins;
	}

	public void setPlantrawReceiveDetailJoins(List<AddPlantrawReceiveDetailJoin> plantrawReceiveDetailJoins) {
		this.plantrawReceiveDetailJoins = plantrawReceiveDetailJoins;
	}

}
