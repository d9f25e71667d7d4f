/*
 * Gathers the values for publishing an equipment scrap task: equipment id, a date held as a Long,
 * a price, a cause text, a role type code and a signature image string, each stored without
 * checks.
 */
package com.drarovia.api.productionrelate.in;

import java.math.BigDecimal;

public class PublishEquipmentScrapTaskJoin {

  /**
   * 设备id
   */
  private Long equipmentId;

  /**
   * 报废日期
   */
  private Long beginDate;

  /**
   * 价格
   */
  private BigDecimal price;

  /**
   * 报废原因
   */
  private String causeDescription;

  /**
   * 角色类型
   */
  private Integer roleType;

  /**
   * 电子签章
   */
  private String signatureImg;

  public Long getEquipmentId() {
    return equipmentId;
  }

  public void setEquipmentId(Long equipmentId) {
    this.equipmentId = equipmentId;
  }

  public Long getBeginDate() {
    return beginDate;
  }

  public void setBeginDate(Long beginDate) {
    this.beginDate = beginDate;
  }

  /**
   * BigDecimal keeps the price as an exact decimal, so an amount such as 0.10 is not rounded the
   * way a double would round it.
   */
  public BigDecimal getPrice() {
    return price;
  }

  public void setPrice(BigDecimal price) {
    this.price = price;
  }

  public String getCauseDescription() {
    return causeDescription;
  }

  public void setCauseDescription(String causeDescription) {
    this.causeDescription = causeDescription;
  }

  /**
   * The role type stays a numeric code here; this class has no mapping from the code to a label.
   */
  public Integer getRoleType() {
    return roleType;
  }

  public void setRoleType(Integer roleType) {
    this.roleType = roleType;
  }

  public String getSignatureImg() {
    return signatureImg;
  }

  public void setSignatureImg(String signatureImg) {
    this.signatureImg = signatureImg;
  }
}
