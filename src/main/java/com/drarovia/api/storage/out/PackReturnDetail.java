/*
 * Holds one line of a pack return: the basic pack, its batch and the quantity returned, under the
 * return given by packReturnId, plus storage locations. init() turns createDate, and
 * returnQuantity joined with unitName, into display strings. It must run after those three fields
 * are set, because the setters do not refresh the derived strings.
 */
package com.drarovia.api.storage.out;

import com.base.tools.common.DateUtil;

import java.io.Serializable;
import java.util.List;

public class PackReturnDetail implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	private Long id;
	/**
	 * Id of the owning PackReturn, whose packReturnDetails list holds lines like this one.
	 */
	private Long packReturnId;
	private Long grantId;
	private Long basicPackId;
	private String basicPackCode;
	private String basicPackName;
	private Long packtypeId;
	private String packtypeName;
	private String specification;
	/**
	 * Numeric unit id. The displayed unit text comes from unitName, not from this field.
	 */
	private Long unit;
	private String unitName;
	private String batchCode;
	private Integer returnQuantity;
	/**
	 * Derived by init(); setting returnQuantity or unitName afterwards does not update it.
	 */
	private String returnQuantityStr;
	private Long companyId;
	
	private Long createDate;
	private String createDateStr;
	
	/**
	 * Locations attached to this line; init() does not touch them.
	 */
	private List<PackStorageDetailLocation> packStorageDetailLocations;
	/**
	 * Fixed label that init() leaves alone.
	 */
	private String operation="查看退料单";
	
	public List<PackStorageDetailLocation> getPackStorageDetailLocations() {
		return packStorageDetailLocations;
	}
	public void setPackStorageDetailLocations(List<PackStorageDetailLocation> packStorageDetailLocations) {
		this.packStorageDetailLocations = packStorageDetailLocations;
	}
	public String getOperation() {
		return operation;
	}
	public void setOperation(String operation) {
		this.operation = operation;
	}
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Long getPackReturnId() {
		return packReturnId;
	}
	public void setPackReturnId(Long packReturnId) {
		this.packReturnId = packReturnId;
	}
	public Long getGrantId() {
		return grantId;
	}
	public void setGrantId(Long grantId) {
		this.grantId = grantId;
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
	public String getBatchCode() {
		return batchCode;
	}
	public void setBatchCode(String batchCode) {
		this.batchCode = batchCode;
	}
	public Integer getReturnQuantity() {
		return returnQuantity;
	}
	public void setReturnQuantity(Integer returnQuantity) {
		this.returnQuantity = returnQuantity;
	}
	
	
	public Long getCompanyId() {
		return companyId;
	}
	public void setCompanyId(Long companyId) {
		this.companyId = companyId;
	}	
	
	public String getCreateDateStr() {
		return createDateStr;
	}
	public void setCreateDateStr(String createDateStr) {
		this.createDateStr = createDateStr;
	}
	public Long getCreateDate() {
		return createDate;
	}
	public void setCreateDate(Long createDate) {
		this.createDate = createDate;
	}
	
	
	public String getReturnQuantityStr() {
		return returnQuantityStr;
	}
	public void setReturnQuantityStr(String returnQuantityStr) {
		this.returnQuantityStr = returnQuantityStr;
	}
	/**
	 * Writes only createDateStr and returnQuantityStr.
	 */
	public void init() {
		// The null test precedes the comparison with 0 to avoid unboxing a null Long. Both null
		// and 0 give "-".
		if(createDate!=null&&createDate!=0){
			this.setCreateDateStr(DateUtil.getDateYYYYMMDD_java(createDate));
		}else{
			this.setCreateDateStr("-");
		}
		// Plain string concatenation with no separator: returnQuantity 5 and unitName "box" give
		// "5box". A null part appears as the text "null".
		this.setReturnQuantityStr(returnQuantity+unitName);
	}
	/**
	 * Static accessor returning the serialization constant.
	 */
	public static long getSerialVersionUid() {
		return serialVersionUID;
	}
}
