/*
 * Serializable data holder for one checked lot of packaging material. It carries the quality-check
 * report id, the material's identity and specification, and the incoming batch with its quantity,
 * supplier and dates. It also records where the lot was placed, from two sources: the PackPutPiece
 * allocation entries and the PackStorageDetailLocation entries from the storage module. Both lists
 * are set through plain setters. The class has no logic; every accessor reads or writes a single
 * field.
 */
package com.drarovia.api.purchase.out.pack;

import com.drarovia.api.storage.out.PackStorageDetailLocation;

import java.io.Serializable;
import java.util.List;

public class GetPackTagPrintDateByIdOut implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private Long packCheckReportId;//包材质检单id
	private Long basicPackId;//包材id
	private String basicPackName;//包材名称
	private String basicPackCode;//包材编码
	private String specification;//规格
	private String stockpileRequire;//储备要求
	private String batchCode;//批号
	/**
	 * unit holds the id and unitName its label; nothing here keeps the two in step, so callers set
	 * both.
	 */
	private Long unit;     //单位id
	private String unitName;//单位名称
	/**
	 * An Integer, so null is possible and is distinct from a quantity of 0.
	 */
	private Integer putQuantity;//来料数量
	private Long supplierId;//供应商id
	private String supplierCode;//供应商编码
	private String supplierName;//供应商名称
	/**
	 * putDate and expirationDate are kept as raw Long values, with no conversion anywhere in this
	 * class.
	 */
	private Long putDate;//来料日期
	private Long expirationDate;//有效期
	/**
	 * Stored apart from packPutPieces; no code here checks that it equals that list's size.
	 */
	private Integer piece; //货位分配份数
	private List<PackPutPiece> packPutPieces; //货位分配表信息
	private Long confirmCheckDate; //确认时间
	private Integer checkReportStatus;
	
	private String singUrl;
	
	/**
	 * Independent of packPutPieces and typed by the storage module's class, so either list can be
	 * filled without the other.
	 */
	private List<PackStorageDetailLocation> packStorageDetailLocations;

	public List<PackStorageDetailLocation> getPackStorageDetailLocations() {
		return packStorageDetailLocations;
	}

	public void setPackStorageDetailLocations(List<PackStorageDetailLocation> packStorageDetailLocations) {
		this.packStorageDetailLocations = packStorageDetailLocations;
	}

	public Long getPackCheckReportId() {
		return packCheckReportId;
	}

	public void setPackCheckReportId(Long packCheckReportId) {
		this.packCheckReportId = packCheckReportId;
	}

	public Long getBasicPackId() {
		return basicPackId;
	}

	public void setBasicPackId(Long basicPackId) {
		this.basicPackId = basicPackId;
	}

	public String getBasicPackName() {
		return basicPackName;
	}

	public void setBasicPackName(String basicPackName) {
		this.basicPackName = basicPackName;
	}

	public String getBasicPackCode() {
		return basicPackCode;
	}

	public void setBasicPackCode(String basicPackCode) {
		this.basicPackCode = basicPackCode;
	}

	public String getSpecification() {
		return specification;
	}

	public void setSpecification(String specification) {
		this.specification = specification;
	}

	public String getStockpileRequire() {
		return stockpileRequire;
	}

	public void setStockpileRequire(String stockpileRequire) {
		this.stockpileRequire = stockpileRequire;
	}

	public String getBatchCode() {
		return batchCode;
	}

	public void setBatchCode(String batchCode) {
		this.batchCode = batchCode;
	}

	public Long getUnit() {
		return unit;
	}

	public void setUnit(Long unit) {
		this.unit = unit;
	}

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public Integer getPutQuantity() {
		return putQuantity;
	}

	public void setPutQuantity(Integer putQuantity) {
		this.putQuantity = putQuantity;
	}

	public Long getSupplierId() {
		return supplierId;
	}

	public void setSupplierId(Long supplierId) {
		this.supplierId = supplierId;
	}

	public String getSupplierCode() {
		return supplierCode;
	}

	public void setSupplierCode(String supplierCode) {
		this.supplierCode = supplierCode;
	}

	public String getSupplierName() {
		return supplierName;
	}

	public void setSupplierName(String supplierName) {
		this.supplierName = supplierName;
	}

	public Long getPutDate() {
		return putDate;
	}

	public void setPutDate(Long putDate) {
		this.putDate = putDate;
	}

	public Long getExpirationDate() {
		return expirationDate;
	}

	public void setExpirationDate(Long expirationDate) {
		this.expirationDate = expirationDate;
	}

	public Integer getPiece() {
		return piece;
	}

	public void setPiece(Integer piece) {
		this.piece = piece;
	}

	public List<PackPutPiece> getPackPutPieces() {
		return packPutPieces;
	}

	public void setPackPutPieces(List<PackPutPiece> packPutPieces) {
		this.packPutPieces = packPutPieces;
	}

	public Long getConfirmCheckDate() {
		return confirmCheckDate;
	}

	public void setConfirmCheckDate(Long confirmCheckDate) {
		this.confirmCheckDate = confirmCheckDate;
	}

	public Integer getCheckReportStatus() {
		return checkReportStatus;
	}

	public void setCheckReportStatus(Integer checkReportStatus) {
		this.checkReportStatus = checkReportStatus;
	}

	public String getSingUrl() {
		return singUrl;
	}

	public void setSingUrl(String singUrl) {
		this.singUrl = singUrl;
	}

	/**
	 * Static accessor for the serialization constant; it always returns 1.
	 */
	public static long getSerialVersionUid() {
		return serialVersionUID;
	}

	
	
	
	
}
