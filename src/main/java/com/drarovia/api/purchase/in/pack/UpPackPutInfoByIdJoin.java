/*
 * Serializable holder for updating one pack stock-in entry by id. Apart from id, its fields match
 * AddPackPutInfoJoin one for one. Its nested lists reuse AddPackPutPieceJoin and
 * AddPackPutApplyJoin but are named packPutPieces and packPutApplys, so copying by property name
 * between the two skips them. Each accessor reads or writes one field directly, with no
 * validation, defaults or copying.
 */
package com.drarovia.api.purchase.in.pack;

import java.io.Serializable;
import java.util.List;

public class UpPackPutInfoByIdJoin implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * id is a Long that stays null until set, so code that unboxes it or uses it as a key must
     * handle that case.
     */
    private Long id;
    private Long packOrderDetailId;
    private String orderCode;
    private Long basicPackId;
    private String basicPackCode;
    private String basicPackName;
    private Integer basicPackType;
    private Long packtypeId;
    private String packtypeName;
    private String specification;
    private Long unit;
    private String unitName;
    private Long supplierId;
    private String supplierName;
    private String supplierCode;
    /**
     * putQuantity and piece are Integers with no range check, so zero, negative or null values
     * pass through unchanged.
     */
    private Integer putQuantity;
    /**
     * Both dates are Long values, with no unit fixed here and no check that expirationDate follows
     * putDate.
     */
    private Long putDate;
    private Long expirationDate;
    private String batchCode;
    /**
     * piece is set separately from packPutPieces, so a count of 2 can sit beside a list of 5
     * elements or a null list.
     */
    private Integer piece;
    private String deliverVoucherImg;
    /**
     * The setters keep the caller's list reference and the getters return it, so edits through
     * either side reach this object.
     */
    private List<AddPackPutPieceJoin> packPutPieces;
    /**
     * The property name packPutApplys comes from these accessor names, so renaming them changes
     * the name that bean-style tools read or write.
     */
    private List<AddPackPutApplyJoin> packPutApplys;

    public Integer getBasicPackType() {
        return basicPackType;
    }

    public void setBasicPackType(Integer basicPackType) {
        this.basicPackType = basicPackType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPackOrderDetailId() {
        return packOrderDetailId;
    }

    public void setPackOrderDetailId(Long packOrderDetailId) {
        this.packOrderDetailId = packOrderDetailId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public Long getBasicPackId() {
        return basicPackId;
    }

    public void setBasicPackId(Long basicPackId) {
        this.basicPackId = basicPackId;
    }

    public String getBasicPackCode() {
        return basicPackCode;
    }

    public void setBasicPackCode(String basicPackCode) {
        this.basicPackCode = basicPackCode;
    }

    public String getBasicPackName() {
        return basicPackName;
    }

    public void setBasicPackName(String basicPackName) {
        this.basicPackName = basicPackName;
    }

    public Long getPacktypeId() {
        return packtypeId;
    }

    public void setPacktypeId(Long packtypeId) {
        this.packtypeId = packtypeId;
    }

    public String getPacktypeName() {
        return packtypeName;
    }

    public void setPacktypeName(String packtypeName) {
        this.packtypeName = packtypeName;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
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

    public Integer getPutQuantity() {
        return putQuantity;
    }

    public void setPutQuantity(Integer putQuantity) {
        this.putQuantity = putQuantity;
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

    public String getDeliverVoucherImg() {
        return deliverVoucherImg;
    }

    public void setDeliverVoucherImg(String deliverVoucherImg) {
        this.deliverVoucherImg = deliverVoucherImg;
    }

    public List<AddPackPutPieceJoin> getPackPutPieces() {
        return packPutPieces;
    }

    public void setPackPutPieces(List<AddPackPutPieceJoin> packPutPieces) {
        this.packPutPieces = packPutPieces;
    }

    public List<AddPackPutApplyJoin> getPackPutApplys() {
        return packPutApplys;
    }

    public void setPackPutApplys(List<AddPackPutApplyJoin> packPutApplys) {
        this.packPutApplys = packPutApplys;
    }

    /**
     * Static, so bean introspection skips it. It returns the fixed serialVersionUID that Java
     * serialization checks, so changing 1L breaks reading of older serialized instances.
     */
    public static long getSerialVersionUid() {
        return serialVersionUID;
    }
}
