/*
 * Serializable result bean for one packaging record's inventory and warehousing view. It holds the
 * scrap quantity, check status, linked task code and warehousing id, a running quantity and box
 * count, and two nested lists: per-product statistics and per-batch check details. It has no
 * logic; a caller fills it through the setters and a serializer reads it back through the getters.
 */
package com.drarovia.api.produce.out;

import java.io.Serializable;
import java.util.List;

/**
 * 实体类
 *
 */
public class GetPackagingInfoInventoryAndWarehousingByIdOut implements Serializable {
	/**
	 * Fixed version id for Java serialization; changing it makes previously serialized instances
	 * fail to load.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 报废数量
	 */
	private Integer scrapQuantity;
	/**
	 * 盘点状态
	 */
	private int checkStatus;
	/**
	 * 关联任务单号
	 */
	private String taskCode;
	/**
	 * 入库成品ID
	 */
	private Long finishedPutStorageId;
	/**
	 * 数量
	 */
	private Integer quantity = 0;
	/**
	 * 箱数
	 */
	private Integer boxQuantity = 0;
	/**
	 * 产品统计
	 */
	private List<GetPackagingInfoInventoryAndWarehousingProductStatisticsOut> packagingProductStatistics;
	/**
	 * 已盘点数量
	 */
	private Integer takeQuantity;
	/**
	 * 盘点明细
	 */
	private List<GetPackagingInfoInventoryAndWarehousingCheckDetailOut> checkDetailOuts;


	public Integer getScrapQuantity() {
		return scrapQuantity;
	}

	public void setScrapQuantity(Integer scrapQuantity) {
		this.scrapQuantity = scrapQuantity;
	}

	/**
	 * This is a primitive int, so an unset status reads as 0 rather than null, unlike the Integer
	 * fields here.
	 */
	public int getCheckStatus() {
		return checkStatus;
	}

	public void setCheckStatus(int checkStatus) {
		this.checkStatus = checkStatus;
	}

	public String getTaskCode() {
		return taskCode;
	}

	public void setTaskCode(String taskCode) {
		this.taskCode = taskCode;
	}

	public Long getFinishedPutStorageId() {
		return finishedPutStorageId;
	}

	public void setFinishedPutStorageId(Long finishedPutStorageId) {
		this.finishedPutStorageId = finishedPutStorageId;
	}

	/**
	 * This starts at 0 rather than null, as boxQuantity does, but the setter still accepts null.
	 */
	public Integer getQuantity() {
		return quantity;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	public Integer getBoxQuantity() {
		return boxQuantity;
	}

	public void setBoxQuantity(Integer boxQuantity) {
		this.boxQuantity = boxQuantity;
	}

	/**
	 * Returns the stored list itself, so edits made by the caller change this object's content.
	 */
	public List<GetPackagingInfoInventoryAndWarehousingProductStatisticsOut> getPackagingProductStatistics() {
		return packagingProductStatistics;
	}

	public void setPackagingProductStatistics(
			List<GetPackagingInfoInventoryAndWarehousingProductStatisticsOut> packagingProductStatistics) {
		this.packagingProductStatistics = packagingProductStatistics;
	}

	public Integer getTakeQuantity() {
		return takeQuantity;
	}

	public void setTakeQuantity(Integer takeQuantity) {
		this.takeQuantity = takeQuantity;
	}

	public List<GetPackagingInfoInventoryAndWarehousingCheckDetailOut> getCheckDetailOuts() {
		return checkDetailOuts;
	}

	public void setCheckDetailOuts(List<GetPackagingInfoInventoryAndWarehousingCheckDetailOut> checkDetailOuts) {
		this.checkDetailOuts = checkDetailOuts;
	}

}
