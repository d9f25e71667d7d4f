/*
 * Gathers the values for publishing an equipment evaluation task: the equipment id, a date held as
 * a Long and eleven Integer grades. The grade fields match those of EquipmentEvaluate by name and
 * type; that class adds its own id, check status, task code, company id and Equipment object. All
 * fields are boxed, so any field left unset stays null.
 */
package com.drarovia.api.productionrelate.in;

import java.io.Serializable;

public class PublishEquipmentEvaluateTaskJoin implements Serializable {

  /**
   * 设备id
   */
  private Long equipmentId;

  /**
   * 领取日期
   */
  private Long getDate;

  /**
   * 设计制造等级
   */
  private Integer designClass;

  /**
   * 安装检验等级
   */
  private Integer installClass;

  /**
   * 维护评级
   */
  private Integer maintainClass;

  /**
   * 修理改造评级
   */
  private Integer repairClass;

  /**
   * 报废时等级
   */
  private Integer remouldClass;

  /**
   * 线路等级
   */
  private Integer circuitClass;

  /**
   * 零泵件等级
   */
  private Integer partClass;

  /**
   * 性能参数等级
   */
  private Integer performanceClass;

  /**
   * 操作要求等级
   */
  private Integer operationClass;

  /**
   * 服务技术等级
   */
  private Integer serviceClass;

  /**
   * 当前等级
   */
  private Integer currentClass;

  /**
   * Boxed Long, unlike the primitive equipmentId in AddEquipmentMaintainJoin, so a missing id is
   * null rather than 0.
   */
  public Long getEquipmentId() {
    return equipmentId;
  }

  public void setEquipmentId(Long equipmentId) {
    this.equipmentId = equipmentId;
  }

  /**
   * The field is named getDate, so its accessors are getGetDate and setGetDate and the bean
   * property is getDate.
   */
  public Long getGetDate() {
    return getDate;
  }

  public void setGetDate(Long getDate) {
    this.getDate = getDate;
  }

  /**
   * Grades are plain Integers with no range check here; any value, including a negative one or
   * null, is accepted.
   */
  public Integer getDesignClass() {
    return designClass;
  }

  public void setDesignClass(Integer designClass) {
    this.designClass = designClass;
  }

  public Integer getInstallClass() {
    return installClass;
  }

  public void setInstallClass(Integer installClass) {
    this.installClass = installClass;
  }

  public Integer getMaintainClass() {
    return maintainClass;
  }

  public void setMaintainClass(Integer maintainClass) {
    this.maintainClass = maintainClass;
  }

  public Integer getRepairClass() {
    return repairClass;
  }

  public void setRepairClass(Integer repairClass) {
    this.repairClass = repairClass;
  }

  public Integer getRemouldClass() {
    return remouldClass;
  }

  public void setRemouldClass(Integer remouldClass) {
    this.remouldClass = remouldClass;
  }

  public Integer getCircuitClass() {
    return circuitClass;
  }

  public void setCircuitClass(Integer circuitClass) {
    this.circuitClass = circuitClass;
  }

  public Integer getPartClass() {
    return partClass;
  }

  public void setPartClass(Integer partClass) {
    this.partClass = partClass;
  }

  public Integer getPerformanceClass() {
    return performanceClass;
  }

  public void setPerformanceClass(Integer performanceClass) {
    this.performanceClass = performanceClass;
  }

  public Integer getOperationClass() {
    return operationClass;
  }

  public void setOperationClass(Integer operationClass) {
    this.operationClass = operationClass;
  }

  public Integer getServiceClass() {
    return serviceClass;
  }

  public void setServiceClass(Integer serviceClass) {
    this.serviceClass = serviceClass;
  }

  /**
   * currentClass is stored exactly as set; nothing in this class derives it from the ten other
   * grades.
   */
  public Integer getCurrentClass() {
    return currentClass;
  }

  public void setCurrentClass(Integer currentClass) {
    this.currentClass = currentClass;
  }
}
