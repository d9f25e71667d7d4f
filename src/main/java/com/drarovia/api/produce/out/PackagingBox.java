/*
 * Describes one packed box in a packaging production run: its position in the run, item quantity,
 * print and quality status, storage location and the production batches it contains. init turns
 * the numeric quality status into a display label and the box position into a box-number label.
 * The other fields pass through their getters and setters unchanged.
 */
package com.drarovia.api.produce.out;

import com.drarovia.api.annotate.storage.FinishQualityStatus;

import java.io.Serializable;
import java.util.List;

public class PackagingBox implements Serializable {
	/**
	 * A fixed serial version keeps serialized instances compatible across recompiles.
	 */
	private static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * 包装生产单ID
	 */
	private Long packagingInfoId;

	/**
	 * 顺序号（第几箱）
	 */
	private Integer sort;

	/**
	 * 数量
	 */
	private Integer quantity;

	/**
	 * 打印状态 0 未打印 1 以打印(要记录打印记录)
	 */
	private Integer status;

	/**
	 * 质量状态 0 检验中 1 合格 2 不合格
	 */
	private Integer qualityStatus;

	/**
	 * 仓库ID
	 */
	private Long storageId;

	private Long companyId;

	/**
	 * 生产批次
	 */
	private List<PackagingBoxBatch> packagingBoxBatches;

	/**
	 * 序号
	 */
	private int pageSort;
	/**
	 * 箱号(字符串)
	 */
	private String sortStr;
	/**
	 * 质量状态(字符串) {@link FinishQualityStatus}
	 */
	private String checkStatusStr;

	/**
	 * Reads only qualityStatus and sort, so set both before calling init. Quality codes other than
	 * CHECKING, QUALITY and UN_QUALITY leave checkStatusStr unchanged.
	 */
	public void init() {
		if (this.qualityStatus == FinishQualityStatus.CHECKING.status) {
			this.setCheckStatusStr(FinishQualityStatus.CHECKING.name);
		} else if (this.qualityStatus == FinishQualityStatus.QUALITY.status) {
			this.setCheckStatusStr(FinishQualityStatus.QUALITY.name);
		} else if (this.qualityStatus == FinishQualityStatus.UN_QUALITY.status) {
			this.setCheckStatusStr(FinishQualityStatus.UN_QUALITY.name);
		}
		// The %s placeholder renders sort through String.valueOf, so sort 3 gives 第3箱 and a null
		// sort gives 第null箱.
		this.setSortStr(String.format("第%s箱", this.sort));
	}

	/**
	 * pageSort is the row number on a listed page and is separate from sort, which is the box's
	 * position in its run; init reads only sort.
	 */
	public int getPageSort() {
		return pageSort;
	}

	public void setPageSort(int pageSort) {
		this.pageSort = pageSort;
	}

	public String getSortStr() {
		return sortStr;
	}

	public void setSortStr(String sortStr) {
		this.sortStr = sortStr;
	}

	public String getCheckStatusStr() {
		return checkStatusStr;
	}

	public void setCheckStatusStr(String checkStatusStr) {
		this.checkStatusStr = checkStatusStr;
	}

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

	public Integer getSort() {
		return sort;
	}

	public void setSort(Integer sort) {
		this.sort = sort;
	}

	public Integer getQuantity() {
		return quantity;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getQualityStatus() {
		return qualityStatus;
	}

	public void setQualityStatus(Integer qualityStatus) {
		this.qualityStatus = qualityStatus;
	}

	public Long getStorageId() {
		return storageId;
	}

	public void setStorageId(Long storageId) {
		this.storageId = storageId;
	}

	public Long getCompanyId() {
		return companyId;
	}

	public void setCompanyId(Long companyId) {
		this.companyId = companyId;
	}

	/**
	 * Returns the stored list reference itself, so the caller's changes to it appear in this box.
	 */
	public List<PackagingBoxBatch> getPackagingBoxBatches() {
		return packagingBoxBatches;
	}

	public void setPackagingBoxBatches(List<PackagingBoxBatch> packagingBoxBatches) {
		this.packagingBoxBatches = packagingBoxBatches;
	}

}
