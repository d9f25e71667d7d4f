/*
 * Holds one raw material batch record for serialization: material identity, stockpile, batch code,
 * piece count, weight, supplier, put and expiry dates, check report state, pieces and storage
 * locations. Nothing is converted or derived, and there is no init step, so the weight stays in
 * its stored unit and the dates stay as Long values. Each getter returns what its setter stored,
 * with lists returned by reference.
 */
package com.drarovia.api.purchase.out;

import com.drarovia.api.storage.plantraw.out.PlantrawStorageDetailLocation;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class GetPlantrawTagPrintDateByIdOut implements Serializable {
	
	private static final long serialVersionUID = 1L;

	private Long plantrawId;
	private String plantrawDescription;
	private String plantrawCode;
	private String plantrawName;
	private String stockpile;			//料堆
	/**
	 * No method here reads this flag, so the real name and description are returned as set, with
	 * no masking.
	 */
	private Integer _private;
	private String batchCode;
	private Integer piece;			//件
	/**
	 * Stored and returned as given; unlike the weights that the other init methods in this package
	 * scale by 1000 into strings, it is never scaled here.
	 */
	private BigDecimal weight;		//重量
	private Long supplierId;
	private String supplierName;
	private String supplierCode;
	/**
	 * Both this and expirationDate are kept as raw Long values; no date formatting happens in this
	 * class.
	 */
	private Long putDate;
	private Long expirationDate;
	private List<PlantrawPutPiece> plantrawPutPieces;
	private Integer checkReportStatus;
	private String singUrl;
	private Long confirmCheckDate;			//质检报告入库确认时间
	/**
	 * The element type comes from the storage package; the list is stored and returned by
	 * reference, so edits through the getter affect this object.
	 */
	private List<PlantrawStorageDetailLocation> plantrawStorageDetailLocations;

	public List<PlantrawStorageDetailLocation> getPlantrawStorageDetailLocations() {
		return plantrawStorageDetailLocations;
	}

	public void setPlantrawStorageDetailLocations(List<PlantrawStorageDetailLocation> plantrawStorageDetailLocations) {
		this.plantrawStorageDetailLocations = plantrawStorageDetailLocations;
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
	public String getStockpile() {
		return stockpile;
	}
	public void setStockpile(String stockpile) {
		this.stockpile = stockpile;
	}
	public Integer getPrivate() {
		return _private;
	}
	public void setPrivate(Integer _private) {
		this._private = _private;
	}
	public String getBatchCode() {
		return batchCode;
	}
	public void setBatchCode(String batchCode) {
		this.batchCode = batchCode;
	}
	public Integer getPiece() {
		return piece;
	}
	public void setPiece(Integer piece) {
		this.piece = piece;
	}
	public BigDecimal getWeight() {
		return weight;
	}
	public void setWeight(BigDecimal weight) {
		this.weight = weight;
	}
	public Long getSupplierId() {
		return supplierId;
	}
	public void setSupplierId(Long supplierId) {
		this.supplierId = supplierId;
	}
	public String getSupplierName() {
		return supplierName;
	}
	public void setSupplierName(String supplierName) {
		this.supplierName = supplierName;
	}
	public String getSupplierCode() {
		return supplierCode;
	}
	public void setSupplierCode(String supplierCode) {
		this.supplierCode = supplierCode;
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
	public List<PlantrawPutPiece> getPlantrawPutPieces() {
		return plantrawPutPieces;
	}

	public void setPlantrawPutPieces(List<PlantrawPutPiece> plantrawPutPieces) {
		this.plantrawPutPieces = plantrawPutPieces;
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

	public Long getConfirmCheckDate() {
		return confirmCheckDate;
	}

	public void setConfirmCheckDate(Long confirmCheckDate) {
		this.confirmCheckDate = confirmCheckDate;
	}

	/**
	 * Static, so it plays no part in the serialized state; it only returns the fixed version id
	 * declared above.
	 */
	public static long getSerialVersionUid() {
		return serialVersionUID;
	}
}
