/*
 * Holds one scrap record for semi-finished stock as a serializable result. It carries the record's
 * key and number, the scrapped weight and reason, the creation and approval times, the review
 * state and rejection reason, and the scrapping and responsible organizations. The related
 * requisition appears both as an id and as a nested HalfStorage object. There is no logic beyond
 * getters and setters, so nothing keeps halfStorageId and halfStorage in agreement; whoever fills
 * the object must set both.
 */
package com.drarovia.api.storage.out;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 报废单详情
 * 
 */
public class GetHalfStorScrapByIdOut implements Serializable {

   /**
    * Fixed at 1; getSerialVersionUID and getSerialVersionUid below return the same literal.
    */
   private static final long serialVersionUID = 1L;

   // 报废单主键
   private Long              id;

   // 报废单号
   private String            code;
   // 原物品领用单主键
   private Long              halfStorageId;
   // 报废重量
   private BigDecimal        scrapWeight;
   // 报废原因
   private String            reason;
   // 报废时间
   private Long              createDate;
   // 审核状态
   private Integer           checkStatus;
   // 审批时间
   private Long              decideDate;
   // 审核不通过原因
   private String            fallcause;
   // 任务单号
   private String            taskCode;
   // 公司主键
   private Long              companyId;
   // 领用单对象
   private HalfStorage       halfStorage;
   // 报废组织id
   private Long              scrapOrganizationId;
   // 报废组织name
   private String            scrapOrganizationName;
   // 责任组织id
   private Long              dutyOrganizationId;
   // 责任组织name
   private String            dutyOrganizationName;
   // 是否需要审核
   private Integer           needApply;

   /**
    * Organization ids and names are set separately, and nothing here looks up a name from its id,
    * so a caller changing one should change the other.
    */
   public Long getScrapOrganizationId() {
      return scrapOrganizationId;
   }

   public void setScrapOrganizationId(Long scrapOrganizationId) {
      this.scrapOrganizationId = scrapOrganizationId;
   }

   public String getScrapOrganizationName() {
      return scrapOrganizationName;
   }

   public void setScrapOrganizationName(String scrapOrganizationName) {
      this.scrapOrganizationName = scrapOrganizationName;
   }

   public Long getDutyOrganizationId() {
      return dutyOrganizationId;
   }

   public void setDutyOrganizationId(Long dutyOrganizationId) {
      this.dutyOrganizationId = dutyOrganizationId;
   }

   public String getDutyOrganizationName() {
      return dutyOrganizationName;
   }

   public void setDutyOrganizationName(String dutyOrganizationName) {
      this.dutyOrganizationName = dutyOrganizationName;
   }

   /**
    * Integer flag rather than boolean, so it has a third state, null, which unboxing would turn
    * into a NullPointerException.
    */
   public Integer getNeedApply() {
      return needApply;
   }

   public void setNeedApply(Integer needApply) {
      this.needApply = needApply;
   }

   public Long getId() {
      return id;
   }

   public void setId(Long id) {
      this.id = id;
   }

   public String getCode() {
      return code;
   }

   public void setCode(String code) {
      this.code = code;
   }

   public Long getHalfStorageId() {
      return halfStorageId;
   }

   public void setHalfStorageId(Long halfStorageId) {
      this.halfStorageId = halfStorageId;
   }

   public BigDecimal getScrapWeight() {
      return scrapWeight;
   }

   public void setScrapWeight(BigDecimal scrapWeight) {
      this.scrapWeight = scrapWeight;
   }

   public String getReason() {
      return reason;
   }

   public void setReason(String reason) {
      this.reason = reason;
   }

   /**
    * Times are plain Long values with no conversion or formatting in this class; that is left to
    * the caller.
    */
   public Long getCreateDate() {
      return createDate;
   }

   public void setCreateDate(Long createDate) {
      this.createDate = createDate;
   }

   /**
    * Boxed Integer, so an unset status reads as null; compare it with equals or check for null
    * before unboxing.
    */
   public Integer getCheckStatus() {
      return checkStatus;
   }

   public void setCheckStatus(Integer checkStatus) {
      this.checkStatus = checkStatus;
   }

   public Long getDecideDate() {
      return decideDate;
   }

   public void setDecideDate(Long decideDate) {
      this.decideDate = decideDate;
   }

   public String getFallcause() {
      return fallcause;
   }

   public void setFallcause(String fallcause) {
      this.fallcause = fallcause;
   }

   public String getTaskCode() {
      return taskCode;
   }

   public void setTaskCode(String taskCode) {
      this.taskCode = taskCode;
   }

   public Long getCompanyId() {
      return companyId;
   }

   public void setCompanyId(Long companyId) {
      this.companyId = companyId;
   }

   /**
    * Returns the nested object itself, not a copy, so changes made through it show in this record.
    */
   public HalfStorage getHalfStorage() {
      return halfStorage;
   }

   public void setHalfStorage(HalfStorage halfStorage) {
      this.halfStorage = halfStorage;
   }

   /**
    * Both static methods return 1 to match serialVersionUID; Java serialization reads the static
    * field, not these methods.
    */
   public static long getSerialVersionUID() {
      return 1L;
   }

   public static long getSerialVersionUid() {
      return 1L;
   }

}
