/*
 * Serializable, mutable holder keyed by id. It groups plantraw item fields, supplier fields, a
 * BigDecimal weight, Long put and expiration dates, a batch code, a piece count, a voucher image
 * string, and lists of PlantrawPutApplyJoin and PlantrawPutPieceJoin. Each accessor pair reads or
 * writes one field directly, with no validation, defaults or copying, so every field stays null
 * until it is set.
 */
package com.drarovia.api.purchase.in;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class UpPlantrawPutInfoByIdJoin implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Numeric fields use wrapper types, so an unset value stays null, and unboxing it into int or
     * long throws NullPointerException.
     */
    private Long id;
    private Long plantrawOrderDetailId;
    private String orderCode;
    private Long plantrawId;
    private String plantrawDescription;
    private String plantrawCode;
    private String plantrawName;
    /**
     * The accessors for this field are getPrivate and setPrivate, so bean-style tools that take
     * names from accessors see a property called private, not privateFlag. Renaming either method
     * changes that name.
     */
    private Integer privateFlag;
    private Long supplierId;
    private String supplierName;
    private String supplierCode;
    /**
     * BigDecimal equals compares scale as well as value, so 2.0 and 2.00 are not equal. Use
     * compareTo when comparing weights.
     */
    private BigDecimal weight;
    /**
     * Both dates are bare Long values. This class fixes no unit and checks no order between
     * putDate and expirationDate.
     */
    private Long putDate;
    private String batchCode;
    /**
     * piece is set separately from plantrawPutPieces, so a count of 3 can sit beside an empty or
     * null list.
     */
    private Integer piece;
    private Long expirationDate;
    private String deliverVoucherImg;
    /**
     * The setters keep the caller's list reference and the getters return it unchanged, so edits
     * to that list through either side show up in this object.
     */
    private List<PlantrawPutApplyJoin> plantrawPutApplies;
    private List<PlantrawPutPieceJoin> plantrawPutPieces;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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
        return privateFlag;
    }

    public void setPrivate(Integer privateFlag) {
        this.privateFlag = privateFlag;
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

	public void setPlantrawPutApplies(List<PlantrawPutApplyJoin> plantrawPutApplies) {
		this.plantrawPutApplies = plantrawPutApplies;
	}

	public List<PlantrawPutPieceJoin> getPlantrawPutPieces() {
		return plantrawPutPieces;
	}

	public void setPlantrawPutPieces(List<PlantrawPutPieceJoin> plantrawPutPieces) {
		this.plantrawPutPieces = plantrawPutPieces;
	}

	/**
	 * Static, so bean introspection ignores it. It returns the constant that Java serialization
	 * compares when reading a stored instance, and changing 1L makes older serialized data fail
	 * with InvalidClassException.
	 */
	public static long getSerialVersionUid() {
        return serialVersionUID;
    }
}
