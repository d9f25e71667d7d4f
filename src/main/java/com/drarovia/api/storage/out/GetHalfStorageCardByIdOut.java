/*
 * Holds the data for a semi-finished stock card. It covers order and location codes, product and
 * batch identity, planned weight, production and expiry times, approval time and status, three
 * signature image strings, and a map of detail entries. Everything is set and read through plain
 * accessors, and no field is derived from another. Because the class is Serializable and remarkMap
 * is not transient, serializing a card also serializes the map and every
 * GetHalfStorageCardDetailByIdOut value in it. That succeeds only if the map and those values are
 * serializable too.
 */
package com.drarovia.api.storage.out;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

/**
 * 半成品库存卡详情
 * 
 */
public class GetHalfStorageCardByIdOut implements Serializable {

   /**
    * Fixed at 1; getSerialVersionUID at the end of the class returns the same literal, so change
    * both together.
    */
   private static final long             serialVersionUID = 1L;

   // 订单号
   private String                        orderCode;
   // 定位卡号
   private String                        locationStr;
   // 产品名称
   private String                        productName;
   // 产品id
   private Long                          productId;
   // 产品批次id
   private Long                          productBatchId;
   // 规格
   private String                        specification;
   // 产品批次码
   private String                        productBatchCode;
   // 计划制作重量
   private BigDecimal                    planConfectWeight;
   // 半成品生产日期
   private Long                          confectDate;
   // 半成品保质日期
   private Long                          restrictDate;
   // 操作人电子签名
   private String                        operateSignatureImg;
   // 复核人电子签名
   private String                        checkSignatureImg;
   // 半成品领用状态
   private Integer                       status;
   // 半成品审批时间
   private Long                          decideDate;
   // 申领人电子签名
   private String                        signatureImg;
   // 半成品详情原料规格
   private Map<String, GetHalfStorageCardDetailByIdOut> remarkMap;

   public String getLocationStr() {
      return locationStr;
   }

   public void setLocationStr(String locationStr) {
      this.locationStr = locationStr;
   }

   public String getOrderCode() {
      return orderCode;
   }

   public void setOrderCode(String orderCode) {
      this.orderCode = orderCode;
   }

   public String getProductName() {
      return productName;
   }

   public void setProductName(String productName) {
      this.productName = productName;
   }

   public Long getProductId() {
      return productId;
   }

   public void setProductId(Long productId) {
      this.productId = productId;
   }

   public Long getProductBatchId() {
      return productBatchId;
   }

   public void setProductBatchId(Long productBatchId) {
      this.productBatchId = productBatchId;
   }

   public String getSpecification() {
      return specification;
   }

   public void setSpecification(String specification) {
      this.specification = specification;
   }

   public String getProductBatchCode() {
      return productBatchCode;
   }

   public void setProductBatchCode(String productBatchCode) {
      this.productBatchCode = productBatchCode;
   }

   /**
    * Raw BigDecimal with no text form or unit conversion produced in this class, unlike the
    * requisition detail, whose init() divides its weights by 1000.
    */
   public BigDecimal getPlanConfectWeight() {
      return planConfectWeight;
   }

   public void setPlanConfectWeight(BigDecimal planConfectWeight) {
      this.planConfectWeight = planConfectWeight;
   }

   /**
    * Dates are Long values passed through unchanged; null means the value was never set.
    */
   public Long getConfectDate() {
      return confectDate;
   }

   public void setConfectDate(Long confectDate) {
      this.confectDate = confectDate;
   }

   public Long getRestrictDate() {
      return restrictDate;
   }

   public void setRestrictDate(Long restrictDate) {
      this.restrictDate = restrictDate;
   }

   public String getOperateSignatureImg() {
      return operateSignatureImg;
   }

   public void setOperateSignatureImg(String operateSignatureImg) {
      this.operateSignatureImg = operateSignatureImg;
   }

   public String getCheckSignatureImg() {
      return checkSignatureImg;
   }

   public void setCheckSignatureImg(String checkSignatureImg) {
      this.checkSignatureImg = checkSignatureImg;
   }

   /**
    * Boxed status, so it can be null, and unboxing an unset value throws a NullPointerException.
    */
   public Integer getStatus() {
      return status;
   }

   public void setStatus(Integer status) {
      this.status = status;
   }

   public Long getDecideDate() {
      return decideDate;
   }

   public void setDecideDate(Long decideDate) {
      this.decideDate = decideDate;
   }

   public String getSignatureImg() {
      return signatureImg;
   }

   public void setSignatureImg(String signatureImg) {
      this.signatureImg = signatureImg;
   }

   /**
    * Returns the live map, so a caller that modifies it changes this card's contents.
    */
   public Map<String, GetHalfStorageCardDetailByIdOut> getRemarkMap() {
      return remarkMap;
   }

   /**
    * Stores the given map reference without copying it; passing null leaves the card with no
    * detail entries, and getRemarkMap then returns null.
    */
   public void setRemarkMap(Map<String, GetHalfStorageCardDetailByIdOut> remarkMap) {
      this.remarkMap = remarkMap;
   }

   public static long getSerialVersionUID() {
      return 1L;
   }

}
