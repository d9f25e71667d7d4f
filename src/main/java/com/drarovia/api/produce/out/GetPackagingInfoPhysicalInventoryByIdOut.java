/*
 * Serializable result bean for a packaging record's physical inventory query. It bundles a
 * packaging quantity with three lists: batch check outputs from this package, BatchPackaging
 * records and FinishedCheck entries.
 */
package com.drarovia.api.produce.out;

import com.drarovia.api.produce.pack.bean.BatchPackaging;
import com.drarovia.api.productstandard.standard.FinishedCheck;

import java.io.Serializable;
import java.util.List;

/**
 * 查询包装信息实体类
 *
 */
public class GetPackagingInfoPhysicalInventoryByIdOut implements Serializable {
	private static final long serialVersionUID = 1L;

	private Integer packagingQuantity;
	private List<GetPackagingInfoPhysicalInventoryBatchCheckByIdOut> getPackagingInfoPhysicalInventoryBatchCheckByIdOuts;
	private List<BatchPackaging> batchPackagings;
	private List<FinishedCheck> finishedChecks;


	/**
	 * The doubled "get" comes from the field name starting with "get", so bean tools see the
	 * property as getPackagingInfoPhysicalInventoryBatchCheckByIdOuts.
	 */
	public List<GetPackagingInfoPhysicalInventoryBatchCheckByIdOut> getGetPackagingInfoPhysicalInventoryBatchCheckByIdOuts() {
		return getPackagingInfoPhysicalInventoryBatchCheckByIdOuts;
	}

	public void setGetPackagingInfoPhysicalInventoryBatchCheckByIdOuts(List<GetPackagingInfoPhysicalInventoryBatchCheckByIdOut> getPackagingInfoPhysicalInventoryBatchCheckByIdOuts) {
		this.getPackagingInfoPhysicalInventoryBatchCheckByIdOuts = getPackagingInfoPhysicalInventoryBatchCheckByIdOuts;
	}

	public Integer getPackagingQuantity() {
		return packagingQuantity;
	}

	public void setPackagingQuantity(Integer packagingQuantity) {
		this.packagingQuantity = packagingQuantity;
	}

	/**
	 * Returns the stored list reference, not a copy; the other two list getters do the same.
	 */
	public List<BatchPackaging> getBatchPackagings() {
		return batchPackagings;
	}

	public void setBatchPackagings(List<BatchPackaging> batchPackagings) {
		this.batchPackagings = batchPackagings;
	}

	public List<FinishedCheck> getFinishedChecks() {
		return finishedChecks;
	}

	public void setFinishedChecks(List<FinishedCheck> finishedChecks) {
		this.finishedChecks = finishedChecks;
	}

}
