/*
 * Serializable holder for a new pack stock-in entry. It carries order detail and order code, basic
 * pack and pack type fields, specification and unit, supplier fields, an Integer put quantity,
 * Long put and expiration dates, a voucher image, a batch code, a piece count, and lists of
 * AddPackPutPieceJoin and AddPackPutApplyJoin. It has no id field, while UpPackPutInfoByIdJoin has
 * the same fields plus id. Accessors read and write fields directly, with no validation or
 * copying.
 */
package com.drarovia.api.purchase.in.pack;

import java.io.Serializable;
import java.util.List;

public class AddPackPutInfoJoin implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Every field uses a wrapper type, so an omitted value stays null. Unboxing putQuantity or
     * piece into int throws NullPointerException when it is unset.
     */
    private Long packOrderDetailId;
    private String orderCode;
    private Long basicPackId;
    private String basicPackCode;
    private String basicPackName;
    private Integer basicPackType;
    private Long packtypeId;
    private String packtypeName;
    private String specification;
    /**
     * unit is a Long and unitName a String. Each has its own setter, so one can change without the
     * other.
     */
    private Long unit;
    private String unitName;
    private Long supplierId;
    private String supplierName;
    private String supplierCode;
    private Integer putQuantity;
    /**
     * putDate and expirationDate are plain Long values, with no unit or ordering enforced in this
     * class.
     */
    private Long putDate;
    private Long expirationDate;
    private String deliverVoucherImg;
    private String batchCode;
    /**
     * piece is independent of the size of addPackPutPieceJoins, so a caller can set a count of 3
     * with an empty or null list.
     */
    private Integer piece;
    /**
     * Both list setters keep the caller's reference, so later edits to that list change this
     * object. UpPackPutInfoByIdJoin holds the same element types under the names packPutPieces and
     * packPutApplys, so copying by property name does not carry these lists across.
     */
    private List<AddPackPutPieceJoin> addPackPutPieceJoins;
    private List<AddPackPutApplyJoin> addPackPutApplyJoins;

    public Integer getBasicPackType() {
        return basicPackType;
    }

    public void setBasicPackType(Integer basicPackType) {
        this.basicPackType = basicPackType;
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

    public String getDeliverVoucherImg() {
        return deliverVoucherImg;
    }

    public void setDeliverVoucherImg(String deliverVoucherImg) {
        this.deliverVoucherImg = deliverVoucherImg;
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

    public List<AddPackPutPieceJoin> getAddPackPutPieceJoins() {
        return addPackPutPieceJoins;
    }

    public void setAddPackPutPieceJoins(List<AddPackPutPieceJoin> addPackPutPieceJoins) {
        this.addPackPutPieceJoins = addPackPutPieceJoins;
    }

    public List<AddPackPutApplyJoin> getAddPackPutApplyJoins() {
        return addPackPutApplyJoins;
    }

    public void setAddPackPutApplyJoins(List<AddPackPutApplyJoin> addPackPutApplyJoins) {
        this.addPackPutApplyJoins = addPackPutApplyJoins;
    }

    /**
     * Static, so it is not a bean property. serialVersionUID must stay 1L for previously
     * serialized instances to deserialize.
     */
    public static long getSerialVersionUid() {
        return serialVersionUID;
    }
}
