/*
 * Holds the equipment to record against one packaging work order, keyed by id. It covers an
 * assembly device as key, code and name, and the one-pass packaging devices as one string of codes
 * and one string of names. It also covers a spray printing device as key, code and name. Every
 * field is set and read unchanged, and only id is noted as required.
 */
package com.drarovia.api.produce.pack.in;

import java.io.Serializable;

/**
 * 包装工单实体类
 */
public class UpPackagingInfoUseEquipmentByIdJoin implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 主键
	 * 
	 * 此字段不能为空
	 */
	private Long id;

	/**
	 * 总包组装使用设备主键
	 */
	private Long assemblyEquipmentId;

	/**
	 * 总包组装使用设备编码
	 */
	private String assemblyEquipmentCode;

	/**
	 * 总包组装使用设备名称
	 */
	private String assemblyEquipmentName;

	/**
	 * 一次总包装使用设备编码列表
	 */
	private String packagingEquipmentCodeList;

	/**
	 * 一次总包装使用设备名称列表
	 */
	private String packagingEquipmentNameList;

	/**
	 * （喷印环节）总包喷印设备主键
	 */
	private Long sprayEquipmentId;

	/**
	 * （喷印环节）总包喷印设备编码
	 */
	private String sprayEquipmentCode;

	/**
	 * （喷印环节）总包喷印设备名称
	 */
	private String sprayEquipmentName;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getAssemblyEquipmentId() {
		return assemblyEquipmentId;
	}

	public void setAssemblyEquipmentId(Long assemblyEquipmentId) {
		this.assemblyEquipmentId = assemblyEquipmentId;
	}

	public String getAssemblyEquipmentCode() {
		return assemblyEquipmentCode;
	}

	public void setAssemblyEquipmentCode(String assemblyEquipmentCode) {
		this.assemblyEquipmentCode = assemblyEquipmentCode;
	}

	public String getAssemblyEquipmentName() {
		return assemblyEquipmentName;
	}

	public void setAssemblyEquipmentName(String assemblyEquipmentName) {
		this.assemblyEquipmentName = assemblyEquipmentName;
	}

	/**
	 * The code list is a single String, not a collection; this class neither splits it nor defines
	 * its separator, and it is not checked against the name list.
	 */
	public String getPackagingEquipmentCodeList() {
		return packagingEquipmentCodeList;
	}

	public void setPackagingEquipmentCodeList(
			String packagingEquipmentCodeList) {
		this.packagingEquipmentCodeList = packagingEquipmentCodeList;
	}

	public String getPackagingEquipmentNameList() {
		return packagingEquipmentNameList;
	}

	public void setPackagingEquipmentNameList(
			String packagingEquipmentNameList) {
		this.packagingEquipmentNameList = packagingEquipmentNameList;
	}

	/**
	 * The spray device key, code and name are three independent fields; setting one does not
	 * update or clear the other two, so changing the device means setting all three.
	 */
	public Long getSprayEquipmentId() {
		return sprayEquipmentId;
	}

	public void setSprayEquipmentId(Long sprayEquipmentId) {
		this.sprayEquipmentId = sprayEquipmentId;
	}

	public String getSprayEquipmentCode() {
		return sprayEquipmentCode;
	}

	public void setSprayEquipmentCode(String sprayEquipmentCode) {
		this.sprayEquipmentCode = sprayEquipmentCode;
	}

	public String getSprayEquipmentName() {
		return sprayEquipmentName;
	}

	public void setSprayEquipmentName(String sprayEquipmentName) {
		this.sprayEquipmentName = sprayEquipmentName;
	}

}
