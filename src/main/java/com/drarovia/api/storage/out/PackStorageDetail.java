/*
 * Holds one stock line of a pack storage: a basic pack and batch from a supplier, with remaining
 * and issued quantities, an expiration date and a sort index. It also carries lists of its
 * locations, put-in records and scrap records. init() fills only expirationDateStr and
 * residueQuantityStr from the raw fields. issueQuantityStr and the lists stay exactly as set from
 * outside.
 */
package com.drarovia.api.storage.out;

import com.base.tools.common.DateUtil;

import java.io.Serializable;
import java.util.List;

public class PackStorageDetail implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	private Long id;
	private Integer basicPackType;
	private Long packStorageId;
	private String batchCode;
	private Long supplierId;
	private String supplierName;
	private String supplierCode;
	private Long basicPackId;
	private String basicPackCode;
	private String basicPackName;
	private Long packtypeId;
	private String packtypeName;
	private String specification;
	private Long unit;
	private String unitName;
	/**
	 * Quantity still in stock; init() joins it with unitName to form residueQuantityStr.
	 */
	private Integer residueQuantity;
	private String residueQuantityStr;
	private Integer issueQuantity;
	/**
	 * Not derived by init(); it stays null unless set directly.
	 */
	private String issueQuantityStr;
	private Long expirationDate;
	private String expirationDateStr;
	private Long companyId;
	private int sort;//排序序号
	/**
	 * Primitive, so it defaults to false. Its accessors are isCheck/setCheck, so by JavaBeans
	 * naming the property is called check.
	 */
	private boolean isCheck;
	
	/**
	 * Fixed label; init() does not change it.
	 */
	private String operation = "详情";
	
	/**
	 * These three lists are stored as passed in. The getters return those same list objects, so
	 * changes made through either reference are seen by both.
	 */
	private List<PackStorageDetailLocation> packStorageDetailLocations;
	private List<PackPutStorage> packPutStorages;
	private List<PackStorageDetailScrap> packStorageDetailScraps;
	
	
	public Integer getBasicPackType() {
		return basicPackType;
	}
	public void setBasicPackType(Integer basicPackType) {
		this.basicPackType = basicPackType;
	}
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Long getPackStorageId() {
		return packStorageId;
	}
	public void setPackStorageId(Long packStorageId) {
		this.packStorageId = packStorageId;
	}
	public String getBatchCode() {
		return batchCode;
	}
	public void setBatchCode(String batchCode) {
		this.batchCode = batchCode;
	}
	public Integer getResidueQuantity() {
		return residueQuantity;
	}
	public void setResidueQuantity(Integer residueQuantity) {
		this.residueQuantity = residueQuantity;
	}
	public Long getSupplierId() {
		return supplierId;
	}
	public void setSupplierId(Long supplierId) {
		this.supplierId = supplierId;
	}
	public String getSupplierName() {
		return supplierName;
	}
	public void setSupplierName(String supplierName) {
		this.supplierName = supplierName;
	}
	public String getSupplierCode() {
		return supplierCode;
	}
	public void setSupplierCode(String supplierCode) {
		this.supplierCode = supplierCode;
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
	public Long getExpirationDate() {
		return expirationDate;
	}
	public void setExpirationDate(Long expirationDate) {
		this.expirationDate = expirationDate;
	}
	public Long getCompanyId() {
		return companyId;
	}
	public void setCompanyId(Long companyId) {
		this.companyId = companyId;
	}
	public List<PackStorageDetailLocation> getPackStorageDetailLocations() {
		return packStorageDetailLocations;
	}
	public void setPackStorageDetailLocations(List<PackStorageDetailLocation> packStorageDetailLocations) {
		this.packStorageDetailLocations = packStorageDetailLocations;
	}
	
	
	public List<PackPutStorage> getPackPutStorages() {
		return packPutStorages;
	}
	public void setPackPutStorages(List<PackPutStorage> packPutStorages) {
		this.packPutStorages = packPutStorages;
	}
	
	
	public List<PackStorageDetailScrap> getPackStorageDetailScraps() {
		return packStorageDetailScraps;
	}
	public void setPackStorageDetailScraps(List<PackStorageDetailScrap> packStorageDetailScraps) {
		this.packStorageDetailScraps = packStorageDetailScraps;
	}
	
	public String getResidueQuantityStr() {
		return residueQuantityStr;
	}
	public void setResidueQuantityStr(String residueQuantityStr) {
		this.residueQuantityStr = residueQuantityStr;
	}
	public Integer getIssueQuantity() {
		return issueQuantity;
	}
	public void setIssueQuantity(Integer issueQuantity) {
		this.issueQuantity = issueQuantity;
	}
	public String getIssueQuantityStr() {
		return issueQuantityStr;
	}
	public void setIssueQuantityStr(String issueQuantityStr) {
		this.issueQuantityStr = issueQuantityStr;
	}
	public boolean isCheck() {
		return isCheck;
	}
	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}
	
	
	
	public int getSort() {
		return sort;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	/**
	 * Must run after expirationDate, residueQuantity and unitName are set; later setter calls do
	 * not refresh the strings it writes.
	 */
	public void init () {
		// The null test comes before the comparison with 0 to avoid unboxing a null Long; both
		// cases yield "-". Any other value goes through DateUtil.getPackDateYYYYMMDD_java, a
		// different method from those the other classes here call.
		if(expirationDate!=null&&expirationDate!=0){
			this.setExpirationDateStr(DateUtil.getPackDateYYYYMMDD_java(expirationDate));
		}else{
			this.setExpirationDateStr("-");
		}
		// Concatenation with no separator: residueQuantity 12 and unitName "box" give "12box". A
		// null quantity or unit shows as "null".
		this.setResidueQuantityStr(residueQuantity+unitName);
	}
	public String getExpirationDateStr() {
		return expirationDateStr;
	}
	public void setExpirationDateStr(String expirationDateStr) {
		this.expirationDateStr = expirationDateStr;
	}
	/**
	 * Static accessor returning the serialization constant.
	 */
	public static long getSerialVersionUid() {
		return serialVersionUID;
	}
}
