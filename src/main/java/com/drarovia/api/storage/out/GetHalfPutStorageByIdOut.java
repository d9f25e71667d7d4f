/*
 * Returns one record for a by-id lookup, with its own code, weight, status and dates, several
 * foreign ids each stored next to a readable code or name, and two nested lists of HalfPutPiece
 * and HalfPutStorageLocation entries, all held in a plain serializable bean whose fields start
 * null.
 */
package com.drarovia.api.storage.out;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class GetHalfPutStorageByIdOut implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * checkStatus here and status below are two separate integer codes stored side by side; this
     * class does not relate or translate either one.
     */
    private Integer checkStatus;
    private String orderBatchCode;
    private Long id;
    /**
     * BigDecimal keeps the weight exact in decimal; compare values with compareTo, because equals
     * also compares scale, so 1.0 and 1.00 are not equal.
     */
    private BigDecimal putWeight;
    /**
     * Both child lists are stored by reference through their setters and stay null until set, so
     * callers iterating them must handle null.
     */
    private List<HalfPutPiece> halfPutPieces;
    /**
     * confectInfoId and halfStorageId are bare Long references; the records they point to are not
     * nested here.
     */
    private Long confectInfoId;
    private List<HalfPutStorageLocation> halfPutStorageLocations;
    private Long halfStorageId;
    /**
     * orderBatchId pairs with orderBatchCode, orderId with orderCode and organizationId with
     * organizationName; the class does not check that each pair matches.
     */
    private Long orderBatchId;
    private String orderCode;
    private Long orderId;
    private String taskCode;
    /**
     * bucketQuantity is a boxed Integer, null until set.
     */
    private Integer bucketQuantity;
    private String code;
    /**
     * expirationDate is kept as a Long with no conversion in this class.
     */
    private Long expirationDate;
    private String organizationName;
    private String productName;
    private String specification;
    private Long organizationId;
    private Integer status;

    public Integer getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(Integer checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getOrderBatchCode() {
        return orderBatchCode;
    }

    public void setOrderBatchCode(String orderBatchCode) {
        this.orderBatchCode = orderBatchCode;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public BigDecimal getPutWeight() {
        return putWeight;
    }

    public void setPutWeight(BigDecimal putWeight) {
        this.putWeight = putWeight;
    }

    public List<HalfPutPiece> getHalfPutPieces() {
        return halfPutPieces;
    }

    public void setHalfPutPieces(List<HalfPutPiece> halfPutPieces) {
        this.halfPutPieces = halfPutPieces;
    }

    public Long getConfectInfoId() {
        return confectInfoId;
    }

    public void setConfectInfoId(Long confectInfoId) {
        this.confectInfoId = confectInfoId;
    }

    public List<HalfPutStorageLocation> getHalfPutStorageLocations() {
        return halfPutStorageLocations;
    }

    public void setHalfPutStorageLocations(List<HalfPutStorageLocation> halfPutStorageLocations) {
        this.halfPutStorageLocations = halfPutStorageLocations;
    }

    public Long getHalfStorageId() {
        return halfStorageId;
    }

    public void setHalfStorageId(Long halfStorageId) {
        this.halfStorageId = halfStorageId;
    }

    public Long getOrderBatchId() {
        return orderBatchId;
    }

    public void setOrderBatchId(Long orderBatchId) {
        this.orderBatchId = orderBatchId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public Integer getBucketQuantity() {
        return bucketQuantity;
    }

    public void setBucketQuantity(Integer bucketQuantity) {
        this.bucketQuantity = bucketQuantity;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Long getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(Long expirationDate) {
        this.expirationDate = expirationDate;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
