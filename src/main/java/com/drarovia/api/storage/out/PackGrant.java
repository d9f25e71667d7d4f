/*
 * Serializable bean holding one detail row: supplier, material and packaging-type identity, batch,
 * unit, several quantity counters, owning company and creation time, plus string fields for
 * display. Callers fill the raw fields through setters and then call init, which derives
 * createDateStr, issueQuantityStr and residueQuantityStr from them. quantityStr, isCheck and sort
 * are set only by callers. The operation field starts with a fixed label that callers may
 * overwrite.
 */
package com.drarovia.api.storage.out;

import com.base.tools.common.DateUtil;

import java.io.Serializable;

public class PackGrant implements Serializable {
	
    /**
     * Fixed at 1L; changing it makes instances serialized under the old value fail to deserialize
     * with an InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
	//ID
	private Long id;
	//出库明细表ID
	private Long receiveDetailId;
	//出库单ID
	private Long packReceiveId;
	//供应链接方ID
	private Long supplierId;
	//供应链接方名称
	private String supplierName;
	//供应链接方代码
	private String supplierCode;
	//彩钢板ID
	private Long basicPackId;
	//彩钢板统一代码
	private String basicPackCode;
	//彩钢板名称
	private String basicPackName;
	//彩钢板类型
	private Integer basicPackType;
	//包装类型ID
	private Long packtypeId;
	//包装类型名称
	private String packtypeName;
	//规格
	private String specification;
	//计量单位ID
	private Long unit;
	//计量单位名称
	private String unitName;
	//批号
	private String batchCode;
	//入库后ID
	private Long packStorageDetailId;
	//出库数量
	private Integer issueQuantity;
	//报废数量
	private Integer scrapQuantity;
	//真实可派送数量
	private Integer realReturnNumber;
	//归还数量
	private Integer returnQuantity;
	//领料使用数量
	private Integer usedQuantity;
	//剩余数量
	private Integer residueQuantity;
	//数量
	private Integer quantity;
	//创建时间
	private Long createDate;
	//所属公司
	private Long companyId;
	//操作
	private String operation="查看领料单";
	//回显/前台数据
	//1.剩余数量
	private String residueQuantityStr;
	/**
	 * createDateStr and issueQuantityStr are written by init, while quantityStr is never derived
	 * here and stays null until setQuantityStr is called.
	 */
	private String createDateStr;
	private String issueQuantityStr;
	private String quantityStr;
	/**
	 * Exposed through isCheck() and setCheck(), so JavaBeans tools see the property as "check";
	 * being a primitive it defaults to false.
	 */
	private boolean isCheck;
	//内部逻辑排序编号
	private int sort ;
	
	public Integer getBasicPackType() {
		return basicPackType;
	}

	public void setBasicPackType(Integer basicPackType) {
		this.basicPackType = basicPackType;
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

	public Long getReceiveDetailId() {
		return receiveDetailId;
	}

	public void setReceiveDetailId(Long receiveDetailId) {
		this.receiveDetailId = receiveDetailId;
	}

	public Long getPackReceiveId() {
		return packReceiveId;
	}

	public void setPackReceiveId(Long packReceiveId) {
		this.packReceiveId = packReceiveId;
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

	public String getBatchCode() {
		return batchCode;
	}

	public void setBatchCode(String batchCode) {
		this.batchCode = batchCode;
	}

	public Long getPackStorageDetailId() {
		return packStorageDetailId;
	}

	public void setPackStorageDetailId(Long packStorageDetailId) {
		this.packStorageDetailId = packStorageDetailId;
	}

	public Integer getIssueQuantity() {
		return issueQuantity;
	}

	public void setIssueQuantity(Integer issueQuantity) {
		this.issueQuantity = issueQuantity;
	}

	public Integer getScrapQuantity() {
		return scrapQuantity;
	}

	public void setScrapQuantity(Integer scrapQuantity) {
		this.scrapQuantity = scrapQuantity;
	}

	public Integer getReturnQuantity() {
		return returnQuantity;
	}

	public void setReturnQuantity(Integer returnQuantity) {
		this.returnQuantity = returnQuantity;
	}

	public Integer getUsedQuantity() {
		return usedQuantity;
	}

	public void setUsedQuantity(Integer usedQuantity) {
		this.usedQuantity = usedQuantity;
	}

	public Integer getResidueQuantity() {
		return residueQuantity;
	}

	public void setResidueQuantity(Integer residueQuantity) {
		this.residueQuantity = residueQuantity;
	}

	public Long getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Long createDate) {
		this.createDate = createDate;
	}

	public Long getCompanyId() {
		return companyId;
	}

	public void setCompanyId(Long companyId) {
		this.companyId = companyId;
	}

	public Integer getRealReturnNumber() {
		return realReturnNumber;
	}

	public void setRealReturnNumber(Integer realReturnNumber) {
		this.realReturnNumber = realReturnNumber;
	}
	
	public String getResidueQuantityStr() {
		return residueQuantityStr;
	}

	public void setResidueQuantityStr(String residueQuantityStr) {
		this.residueQuantityStr = residueQuantityStr;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}
	/**
	 * Plain int, so a row whose sort was never set reads as 0; nothing in this class orders by it.
	 */
	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public String getIssueQuantityStr() {
		return issueQuantityStr;
	}

	public void setIssueQuantityStr(String issueQuantityStr) {
		this.issueQuantityStr = issueQuantityStr;
	}

	public String getCreateDateStr() {
		return createDateStr;
	}

	public void setCreateDateStr(String createDateStr) {
		this.createDateStr = createDateStr;
	}

	/**
	 * Reads createDate, issueQuantity, residueQuantity and unitName once and stores plain strings,
	 * so it must run after those are set; later changes to them do not show in the strings until
	 * init runs again.
	 */
	public void init() {
		
		// The null test comes first so the short-circuit avoids unboxing a null Long; a zero
		// timestamp is treated like a missing one and shown as "-".
		if(createDate==null||createDate==0){
			setCreateDateStr("-");
		}else{
			setCreateDateStr(DateUtil.getDateYYYYMMDD_java(createDate));
		}
		
		// Integer plus String is string concatenation, so issueQuantity 12 with unitName "kg"
		// gives "12kg"; a null on either side appears as the text "null", for example "nullkg".
		setIssueQuantityStr((issueQuantity)+(unitName));
		// Same concatenation for the remaining amount: residueQuantity 5 with unitName "kg" gives
		// "5kg".
		setResidueQuantityStr((residueQuantity)+(unitName));
	}

	public Integer getQuantity() {
		return quantity;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	public String getQuantityStr() {
		return quantityStr;
	}

	public void setQuantityStr(String quantityStr) {
		this.quantityStr = quantityStr;
	}

	/**
	 * Static accessor for the serialization constant, not tied to any instance.
	 */
	public static long getSerialVersionUid() {
		return serialVersionUID;
	}
	
}
