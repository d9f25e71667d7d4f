/*
 * Carries one line of a semi-finished product requisition, as returned by a detail lookup. It
 * holds identifiers that link the line to its requisition, its order batch and its semi-finished
 * stock, plus the requested, delivered, scrapped, returned and remaining weights. Each BigDecimal
 * weight except needWeight has a String twin that stays unset until init() runs. Callers therefore
 * fill the numeric fields first and call init() before showing the text fields. init() also turns
 * the grant timestamp into a date string. The class is Serializable, so whole instances can be
 * written as an object graph.
 */
package com.drarovia.api.storage.out;

import com.base.tools.MathUtil;
import com.base.tools.common.DateUtil;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 半成品产品的领料单详情
 * 
 */
public class GetHalfReceiveDetailByIdOut implements Serializable {

   /**
    * Fixed at 1, and the two static getters at the end of the class return the same literal, so
    * change all three together.
    */
   private static final long    serialVersionUID = 1L;

   private Long                 id;
   // 领用单id
   private Long                 halfReceiveId;
   // 订单批次主键
   private Long                 orderBatchId;
   // 订单批次明细code
   private String               orderBatchCode;
   // 申领重量
   private BigDecimal           needWeight;
   // 实交重量
   private BigDecimal           realWeight;
   // 实交重量str
   private String               realWeightStr;
   // 报废重量
   private BigDecimal           scrapWeight;
   // 报废重量str
   private String               scrapWeightStr;
   // 退料重量
   private BigDecimal           returnWeight;
   // 退料重量str
   private String               returnWeightStr;
   // 半成品表主键
   private Long                 halfStorageId;
   // 领料时间
   private Long                 grantDate;

   // 剩余重量
   private BigDecimal           residueWeight;
   /**
    * Text form of residueWeight, written only by init() and only when residueWeight is non-null;
    * otherwise it keeps whatever value was set before.
    */
   private String               residueWeightStr;

   // 是否选中
   private boolean              isCheck;

   /**
    * Starts as a fixed label, so every new instance carries it until setOperation replaces it.
    */
   private String               operation        = "查看领料单";
   /**
    * Primitive int, so a sort value that was never set reads as 0 rather than null.
    */
   private int                  sort;
   /**
    * Written by init(): "-" when grantDate is null or 0, otherwise the formatted date.
    */
   private String               grantDateStr;
   // 本次的库存剩余数量
   private BigDecimal           storageResidueWeight;
   /**
    * Text form of storageResidueWeight, written by init() only when the numeric value is present.
    */
   private String               storageResidueWeightStr;

   public BigDecimal getResidueWeight() {
      return residueWeight;
   }

   public void setResidueWeight(BigDecimal residueWeight) {
      this.residueWeight = residueWeight;
   }

   public Long getId() {
      return id;
   }

   public void setId(Long id) {
      this.id = id;
   }

   public Long getHalfReceiveId() {
      return halfReceiveId;
   }

   public void setHalfReceiveId(Long halfReceiveId) {
      this.halfReceiveId = halfReceiveId;
   }

   public Long getOrderBatchId() {
      return orderBatchId;
   }

   public void setOrderBatchId(Long orderBatchId) {
      this.orderBatchId = orderBatchId;
   }

   public String getOrderBatchCode() {
      return orderBatchCode;
   }

   public void setOrderBatchCode(String orderBatchCode) {
      this.orderBatchCode = orderBatchCode;
   }

   public BigDecimal getNeedWeight() {
      return needWeight;
   }

   public void setNeedWeight(BigDecimal needWeight) {
      this.needWeight = needWeight;
   }

   public BigDecimal getRealWeight() {
      return realWeight;
   }

   public void setRealWeight(BigDecimal realWeight) {
      this.realWeight = realWeight;
   }

   public BigDecimal getScrapWeight() {
      return scrapWeight;
   }

   public void setScrapWeight(BigDecimal scrapWeight) {
      this.scrapWeight = scrapWeight;
   }

   public BigDecimal getReturnWeight() {
      return returnWeight;
   }

   public void setReturnWeight(BigDecimal returnWeight) {
      this.returnWeight = returnWeight;
   }

   public Long getHalfStorageId() {
      return halfStorageId;
   }

   public void setHalfStorageId(Long halfStorageId) {
      this.halfStorageId = halfStorageId;
   }

   public Long getGrantDate() {
      return grantDate;
   }

   public void setGrantDate(Long grantDate) {
      this.grantDate = grantDate;
   }

   public String getResidueWeightStr() {
      return residueWeightStr;
   }

   public void setResidueWeightStr(String residueWeightStr) {
      this.residueWeightStr = residueWeightStr;
   }

   /**
    * The boolean property is exposed as check (isCheck/setCheck) rather than isCheck, so bean
    * tools that go by accessor names see "check"; it defaults to false.
    */
   public boolean isCheck() {
      return isCheck;
   }

   public void setCheck(boolean isCheck) {
      this.isCheck = isCheck;
   }

   public String getScrapWeightStr() {
      return scrapWeightStr;
   }

   public void setScrapWeightStr(String scrapWeightStr) {
      this.scrapWeightStr = scrapWeightStr;
   }

   public String getReturnWeightStr() {
      return returnWeightStr;
   }

   public void setReturnWeightStr(String returnWeightStr) {
      this.returnWeightStr = returnWeightStr;
   }

   public String getRealWeightStr() {
      return realWeightStr;
   }

   public void setRealWeightStr(String realWeightStr) {
      this.realWeightStr = realWeightStr;
   }

   public String getOperation() {
      return operation;
   }

   public void setOperation(String operation) {
      this.operation = operation;
   }

   public int getSort() {
      return sort;
   }

   public void setSort(int sort) {
      this.sort = sort;
   }

   public String getGrantDateStr() {
      return grantDateStr;
   }

   public void setGrantDateStr(String grantDateStr) {
      this.grantDateStr = grantDateStr;
   }

   public BigDecimal getStorageResidueWeight() {
      return storageResidueWeight;
   }

   public void setStorageResidueWeight(BigDecimal storageResidueWeight) {
      this.storageResidueWeight = storageResidueWeight;
   }

   public String getStorageResidueWeightStr() {
      return storageResidueWeightStr;
   }

   public void setStorageResidueWeightStr(String storageResidueWeightStr) {
      this.storageResidueWeightStr = storageResidueWeightStr;
   }

   // 重量以克存储，显示为千克
   public void init() {
      if (realWeight != null) {
         setGrantDateStr(MathUtil.stripTrailingZeros(realWeight.divide(new BigDecimal(1000))));
      }
      // Both null and 0 count as no grant time and give "-"; any other value is passed to DateUtil
      // as a timestamp, so this branch always sets grantDateStr.
      if (this.grantDate == null || this.grantDate == 0) {
         setGrantDateStr("-");
      } else {
         setGrantDateStr(DateUtil.getDateYYYYMMDD_java(this.grantDate));
      }

      if (realWeight != null) {
         // Example: a realWeight of 1500 divided by 1000 gives 1.5 before MathUtil formats it.
         // Dividing by 1000 always terminates, so divide without a MathContext cannot throw here.
         // A null weight leaves realWeightStr unchanged.
         setRealWeightStr(MathUtil.stripTrailingZeros(realWeight.divide(new BigDecimal(1000))));
      }

      // Each weight is checked for null on its own, so a missing scrap weight does not stop the
      // later text fields from being filled.
      if (scrapWeight != null) {
         setScrapWeightStr(MathUtil.stripTrailingZeros(scrapWeight.divide(new BigDecimal(1000))));
      }
      if (returnWeight != null) {
         setReturnWeightStr(MathUtil.stripTrailingZeros(returnWeight.divide(new BigDecimal(1000))));
      }
      // storageResidueWeight and residueWeight are separate values converted independently; init()
      // never derives one from the other.
      if (storageResidueWeight != null) {
         setStorageResidueWeightStr(MathUtil.stripTrailingZeros(storageResidueWeight.divide(new BigDecimal(1000))));

      }
      if (residueWeight != null) {
         setResidueWeightStr(MathUtil.stripTrailingZeros(residueWeight.divide(new BigDecimal(1000))));
      }
   }

   /**
    * Static copy of serialVersionUID that returns a literal rather than the field, so it must be
    * kept in step by hand.
    */
   public static long getSerialVersionUID() {
      return 1L;
   }

   /**
    * Differs from the method above only in the case of its name; both return 1.
    */
   public static long getSerialVersionUid() {
      return 1L;
   }
}
