/*
 * Returns one record for a by-id lookup, with order, order batch, organization, product and recipe
 * references, a remaining weight, two status codes, an expiration date and five nested lists of
 * related records, all kept in a plain serializable bean that derives nothing and whose fields
 * start null.
 */
package com.drarovia.api.storage.out;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class GetHalfStorageByIdOut implements Serializable {
    private static final long serialVersionUID = 1L;

    private String orderCode;
    private String orderBatchCode;
    /**
     * residueWeight is a BigDecimal for exact decimal values; compare it with compareTo, since
     * equals treats 2.5 and 2.50 as different because of their scale.
     */
    private BigDecimal residueWeight;
    /**
     * status is one of two integer codes kept here, the other being reworkStatus; this class does
     * not translate them or link one to the other.
     */
    private Integer status;
    private String productName;
    /**
     * expirationDate is a Long with no conversion in this class.
     */
    private Long expirationDate;
    /**
     * Besides orderCode, orderId and orderName, the class keeps a second set of order fields
     * prefixed init; both sets are stored as given, with no link enforced between them.
     */
    private String initOrderCode;
    private Long organizationId;
    private String specification;
    /**
     * halfPutStorageId is a plain Long reference; the record it points to is not loaded or nested
     * here.
     */
    private Long halfPutStorageId;
    private Long initOrderId;
    private String initOrderName;
    private Long orderId;
    private String organizationName;
    /**
     * confectInfoId is a bare Long reference, with no nested object for it.
     */
    private Long confectInfoId;
    /**
     * Each of the five child lists is stored by reference through its setter and stays null until
     * set, so callers must check for null before iterating; an empty list and null are distinct
     * states here.
     */
    private List<HalfReceiveDetail> halfReceiveDetails;
    private List<HalfReturnDetail> halfReturnDetails;
    private List<HalfRework> halfReworks;
    private List<HalfStorScrap> halfStorScraps;
    private List<HalfStorageDetailLocation> halfStorageDetailLocations;
    private Long id;
    /**
     * orderBatchId pairs with orderBatchCode and productId with productName; no code checks that
     * each id matches its text.
     */
    private Long orderBatchId;
    private String orderName;
    private Long productId;
    /**
     * recipeCode and recipeName are stored separately, and nothing ties them to productId.
     */
    private String recipeCode;
    private String recipeName;
    /**
     * reworkStatus is a boxed Integer, null until set, and independent of the size or contents of
     * the halfReworks list.
     */
    private Integer reworkStatus;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getOrderBatchCode() {
        return orderBatchCode;
    }

    public void setOrderBatchCode(String orderBatchCode) {
        this.orderBatchCode = orderBatchCode;
    }

    public BigDecimal getResidueWeight() {
        return residueWeight;
    }

    public void setResidueWeight(BigDecimal residueWeight) {
        this.residueWeight = residueWeight;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Long getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(Long expirationDate) {
        this.expirationDate = expirationDate;
    }

    public String getInitOrderCode() {
        return initOrderCode;
    }

    public void setInitOrderCode(String initOrderCode) {
        this.initOrderCode = initOrderCode;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public Long getHalfPutStorageId() {
        return halfPutStorageId;
    }

    public void setHalfPutStorageId(Long halfPutStorageId) {
        this.halfPutStorageId = halfPutStorageId;
    }

    public Long getInitOrderId() {
        return initOrderId;
    }

    public void setInitOrderId(Long initOrderId) {
        this.initOrderId = initOrderId;
    }

    public String getInitOrderName() {
        return initOrderName;
    }

    public void setInitOrderName(String initOrderName) {
        this.initOrderName = initOrderName;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public Long getConfectInfoId() {
        return confectInfoId;
    }

    public void setConfectInfoId(Long confectInfoId) {
        this.confectInfoId = confectInfoId;
    }

    public List<HalfReceiveDetail> getHalfReceiveDetails() {
        return halfReceiveDetails;
    }

    public void setHalfReceiveDetails(List<HalfReceiveDetail> halfReceiveDetails) {
        this.halfReceiveDetails = halfReceiveDetails;
    }

    public List<HalfReturnDetail> getHalfReturnDetails() {
        return halfReturnDetails;
    }

    public void setHalfReturnDetails(List<HalfReturnDetail> halfReturnDetails) {
        this.halfReturnDetails = halfReturnDetails;
    }

    public List<HalfRework> getHalfReworks() {
        return halfReworks;
    }

    public void setHalfReworks(List<HalfRework> halfReworks) {
        this.halfReworks = halfReworks;
    }

    public List<HalfStorScrap> getHalfStorScraps() {
        return halfStorScraps;
    }

    public void setHalfStorScraps(List<HalfStorScrap> halfStorScraps) {
        this.halfStorScraps = halfStorScraps;
    }

    public List<HalfStorageDetailLocation> getHalfStorageDetailLocations() {
        return halfStorageDetailLocations;
    }

    public void setHalfStorageDetailLocations(List<HalfStorageDetailLocation> halfStorageDetailLocations) {
        this.halfStorageDetailLocations = halfStorageDetailLocations;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getOrderBatchId() {
        return orderBatchId;
    }

    public void setOrderBatchId(Long orderBatchId) {
        this.orderBatchId = orderBatchId;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public String getRecipeCode() {
        return recipeCode;
    }

    public void setRecipeCode(String recipeCode) {
        this.recipeCode = recipeCode;
    }

    public String getRecipeName() {
        return recipeName;
    }

    public void setRecipeName(String recipeName) {
        this.recipeName = recipeName;
    }

    public Integer getReworkStatus() {
        return reworkStatus;
    }

    public void setReworkStatus(Integer reworkStatus) {
        this.reworkStatus = reworkStatus;
    }
}
