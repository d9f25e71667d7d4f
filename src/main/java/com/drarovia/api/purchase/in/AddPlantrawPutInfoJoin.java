/*
 * Carries one plantraw put record: the order detail and order code it belongs to, plantraw and
 * supplier identity, weight, put date, batch code, piece count, expiration date, a deliver voucher
 * image reference, and nested lists of PlantrawPutApplyJoin and PlantrawPutPieceJoin entries. It
 * has only getters and setters, so no field is checked or derived, and the nested lists are stored
 * by reference.
 */
package com.drarovia.api.purchase.in;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class AddPlantrawPutInfoJoin implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private Long plantrawOrderDetailId;
	private String orderCode;
	private Long plantrawId;
	private String plantrawDescription;
	private String plantrawCode;
	private String plantrawName;
	/**
	 * Integer flag that is only stored; unlike AddPlantrawOrderDetailJoin, nothing in this class
	 * masks names based on it.
	 */
	private  Integer _private;
	private Long supplierId;
	private String supplierName;
	private String supplierCode;
	private BigDecimal weight;
	/**
	 * Dates are held as Long values and this class does no conversion, so whoever fills putDate
	 * and expirationDate decides what they encode.
	 */
	private Long putDate;
    private String batchCode;
    /**
     * The piece count is a separate nullable Integer, and nothing here keeps it in step with the
     * plantrawPutPieces list.
     */
    private Integer piece;
    private Long expirationDate;
    private String deliverVoucherImg;
    private List<PlantrawPutApplyJoin> plantrawPutApplies;
    private List<PlantrawPutPieceJoin> plantrawPutPieces;

    
    
    
	public Long getPlantrawOrderDetailId() {
		return plantrawOrderDetailId;
	}
	public void setPlantrawOrderDetailId(Long plantrawOrderDetailId) {
		this.plantrawOrderDetailId = plantrawOrderDetailId;
	}
	public String getOrderCode() {
		return orderCode;
	}
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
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

	public Integer getPrivate() {
		return _private;
	}
	public void setPrivate(Integer _private) {
		this._private = _private;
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

    public BigDecimal getWeight() {
		return weight;
	}
	public void setWeight(BigDecimal weight) {
		this.weight = weight;
	}

	
	 public Long getPutDate() {
		return putDate;
	}
	public void setPutDate(Long putDate) {
		this.putDate = putDate;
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
    

	public Long getExpirationDate() {
		return expirationDate;
	}
	public void setExpirationDate(Long expirationDate) {
		this.expirationDate = expirationDate;
	}

	 public String getDeliverVoucherImg() {
		return deliverVoucherImg;
	}
	public void setDeliverVoucherImg(String deliverVoucherImg) {
		this.deliverVoucherImg = deliverVoucherImg;
	}


	
	
	public List<PlantrawPutApplyJoin> getPlantrawPutApplies() {
		return plantrawPutApplies;
	}
	/**
	 * Both list setters keep the caller's list, so changes made to it afterwards show through the
	 * getters.
	 */
	public void setPlantrawPutApplies(
			List<PlantrawPutApplyJoin> plantrawPutApplies) {
		this.plantrawPutApplies = plantrawPutApplies;
	}

	/**
	 * Static accessor returning the serialization constant; because it is static, it is not an
	 * instance bean property.
	 */
	public static long getSerialVersionUid() {
		return serialVersionUID;
	}

	public List<PlantrawPutPieceJoin> getPlantrawPutPieces() {
		return plantrawPutPieces;
	}
	public void setPlantrawPutPieces(List<PlantrawPutPieceJoin> plantrawPutPieces) {
		this.plantrawPutPieces = plantrawPutPieces;
	}
	
	
}
