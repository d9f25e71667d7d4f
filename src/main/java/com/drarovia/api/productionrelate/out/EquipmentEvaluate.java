/*
 * Represents an equipment evaluation record: its own id, the equipment id, a date held as a Long,
 * eleven Integer grades, a check status, a task code, the company id and the Equipment object
 * itself. The grade fields match those of PublishEquipmentEvaluateTaskJoin by name and type. Every
 * field is boxed or a reference and starts null until set. equipmentId and equipment are
 * independent fields, so nothing here keeps equipment.getId() equal to equipmentId.
 */
package com.drarovia.api.productionrelate.out;

import java.io.Serializable;

public class EquipmentEvaluate implements Serializable {

  /**
   * id
   */
  private Long id;

  /**
   * 设备id
   */
  private Long equipmentId;

  /**
   * 取得日期
   */
  private Long getDate;

  /**
   * 设计制造级别
   */
  private Integer designClass;

  /**
   * 安装检验级别
   */
  private Integer installClass;

  /**
   * 维修保养级别
   */
  private Integer maintainClass;

  /**
   * 维修改造级别
   */
  private Integer repairClass;

  /**
   * 报废前级别
   */
  private Integer remouldClass;

  /**
   * 管路级别
   */
  private Integer circuitClass;

  /**
   * 配件级别
   */
  private Integer partClass;

  /**
   * 性能级别
   */
  private Integer performanceClass;

  /**
   * 操作级别
   */
  private Integer operationClass;

  /**
   * 服务级别
   */
  private Integer serviceClass;

  /**
   * 当前级别
   */
  private Integer currentClass;

  /**
   * 校验状态
   */
  private Integer checkStatus;

  /**
   * 任务编码
   */
  private String taskCode;

  /**
   * 公司id
   */
  private Long companyId;

  /**
   * 设备
   */
  private Equipment equipment;

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public Long getEquipmentId() {
    return equipmentId;
  }

  public void setEquipmentId(Long equipmentId) {
    this.equipmentId = equipmentId;
  }

  /**
   * The field is named getDate, hence the accessors getGetDate and setGetDate and a bean property
   * called getDate.
   */
  public Long getGetDate() {
    return getDate;
  }

  public void setGetDate(Long getDate) {
    this.getDate = getDate;
  }

  /**
   * Grades accept any Integer, including null, with no range check.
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
   * currentClass is stored exactly as set; it is not computed from the other ten grades.
   */
  public Integer getCurrentClass() {
    return currentClass;
  }

  public void setCurrentClass(Integer currentClass) {
    this.currentClass = currentClass;
  }

  /**
   * checkStatus stays a raw code; unlike Equipment, this class has no setter that turns a code
   * into a label.
   */
  public Integer getCheckStatus() {
    return checkStatus;
  }

  public void setCheckStatus(Integer checkStatus) {
    this.checkStatus = checkStatus;
  }

  /**
   * taskCode is a free String, and this class enforces no format on it.
   */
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
   * Returns the stored reference, so changes made through it are seen by this evaluation.
   */
  public Equipment getEquipment() {
    return equipment;
  }

  /**
   * Storing an Equipment does not copy its id into equipmentId.
   */
  public void setEquipment(Equipment equipment) {
    this.equipment = equipment;
  }
}
