/*
 * Serializable, cloneable bean for one scrap detail line: material identity, specification and
 * assortment type, unit, packaging type, batch, the remaining and scrapped quantities, a grant
 * reference and owning company. It has no init method, so scrapQuantityStr and residueQuantityStr
 * stay null until a caller sets them. The numeric ids operationScrapId and grantId are plain
 * values; nothing here loads or checks the records they point to.
 */
package com.drarovia.api.storage.out;

import java.io.Serializable;

public class PackOperationScrapDetail implements Serializable, Cloneable {
	
    /**
     * Fixed at 1L; changing it breaks deserialization of instances written earlier.
     */
    private static final long serialVersionUID = 1L;
    //ID
    private Long id;
	//所属公司
	private Long companyId;
    //生产报废ID
	private Long operationScrapId;
	//彩钢板（物料）ID
	private Long basicPackId;
	//彩钢板（物料）统一编号/编码
	private String basicPackCode;
	//彩钢板（物料）名称
	private String basicPackName;
	//彩钢板（物料）规格分类
	private Integer assortType;
	//彩钢板（物料）类型
	private Integer basicPackType;
	//彩钢板（物料）规格
	private String specification;
	//计量单位ID
	private Long unit;
	//计量单位名称
	private String unitName;
	//包装类型ID
	private Long packtypeId;
	//包装类型名称
	private String packtypeName;
	//剩余数量
	private Integer residueQuantity;
	//领料批次
	private String batchCode;
	//入库后批次库存ID
	private Long grantId;
	//报废数量
	private Integer scrapQuantity;
	//回显
	private String scrapQuantityStr;
	/**
	 * Display strings paired with residueQuantity and scrapQuantity; they are separate fields, so
	 * updating a quantity does not refresh its string.
	 */
	private String residueQuantityStr;
	//内部逻辑排序编号
	private int sort;
	
	public Integer getBasicPackType() {
		return basicPackType;
	}

	public void setBasicPackType(Integer basicPackType) {
		this.basicPackType = basicPackType;
	}

	public Integer getAssortType() {
		return assortType;
	}

	public void setAssortType(Integer assortType) {
		this.assortType = assortType;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getOperationScrapId() {
		return operationScrapId;
	}

	public void setOperationScrapId(Long operationScrapId) {
		this.operationScrapId = operationScrapId;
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

	public Integer getScrapQuantity() {
		return scrapQuantity;
	}

	public void setScrapQuantity(Integer scrapQuantity) {
		this.scrapQuantity = scrapQuantity;
	}

	public Long getGrantId() {
		return grantId;
	}

	public void setGrantId(Long grantId) {
		this.grantId = grantId;
	}

	public Long getCompanyId() {
		return companyId;
	}

	public void setCompanyId(Long companyId) {
		this.companyId = companyId;
	}

	public String getResidueQuantityStr() {
		return residueQuantityStr;
	}

	public void setResidueQuantityStr(String residueQuantityStr) {
		this.residueQuantityStr = residueQuantityStr;
	}

	public Integer getResidueQuantity() {
		return residueQuantity;
	}

	public void setResidueQuantity(Integer residueQuantity) {
		this.residueQuantity = residueQuantity;
	}

	public String getScrapQuantityStr() {
		return scrapQuantityStr;
	}

	public void setScrapQuantityStr(String scrapQuantityStr) {
		this.scrapQuantityStr = scrapQuantityStr;
	}

	/**
	 * Plain int, so a line whose sort was never set reads as 0.
	 */
	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public static long getSerialVersionUid() {
		return serialVersionUID;
	}

	/**
	 * Every field is a String, a wrapper number or an int, all immutable or primitive, so the
	 * shallow copy from Object.clone shares no mutable state with the original. The class
	 * implements Cloneable, so super.clone does not raise the declared CloneNotSupportedException
	 * here.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
