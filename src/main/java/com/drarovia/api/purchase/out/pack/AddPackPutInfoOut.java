/*
 * Carries one packaging-material receipt record between layers as a Serializable bean: links to
 * the order detail and order code, the material, packing type, unit and supplier identity, the
 * received quantity and batch data, a status code, several timestamps held as Long, and two nested
 * lists of batch-code entries and split pieces. There is no logic: each getter returns its field
 * exactly as last set and each setter overwrites it, so a field never set reads back as null.
 * Nothing enforces an order of calls or any consistency between fields, such as piece matching the
 * size of the piece list.
 */
package com.drarovia.api.purchase.out.pack;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance also serializes the PackPutApply and PackPutPiece entries in
 * the two lists, so those element types must be serializable whenever the lists hold entries.
 */
public class AddPackPutInfoOut implements Serializable{
	/**
	 * Kept at 1 so serialized forms stay readable while it is unchanged; changing it makes bytes
	 * written with the old value fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 订单明细id
	 */
	private Long id;
	
	/**
	 * 周订单明细id
	 */
	private Long packOrderDetailId;
	
	/**
	 * 周订单号
	 */
	private String orderCode;
	
	/**
	 * 基础包材id
	 */
	private Long basicPackId;
	
	/**
	 * 基础包材代码
	 */
	private String basicPackCode;
	
	/**
	 * 基础包材名称
	 */
	private String basicPackName;
	
	/**
	 * 包装种类id
	 */
	private Long packtypeId;
	
	/**
	 * 包装种类名称
	 */
	private String packtypeName;
	
	/**
	 * 规格
	 */
	private String specification;
	
	/**
	 * 单位
	 */
	private Long unit;
	
	/**
	 * 单位名称
	 */
	private String unitName;
	
	/**
	 * 供货商id
	 */
	private Long supplierId;
	
	/**
	 * 供货商代码
	 */
	private String supplierCode;
	
	/**
	 * 供货商名称
	 */
	private String supplierName;
	
	/**
	 * 入库数
	 */
	private Integer putQuantity;
	
	/**
	 * 入库时间
	 */
	private Long putDate;
	
	/**
	 * 待处理: 0  完成单据 : 1  作废: 2
	 */
	private Integer status;
	
	/**
	 * 公司id
	 */
	private Long companyId;
	
	/**
	 * 到货凭证截图
	 */
	private String deliverVoucherImg;
	
	/**
	 * 到期日
	 */
	private Long expirationDate;
	
	/**
	 * 分批数
	 */
	private Integer piece;
	
	/**
	 * 批次号
	 */
	private String batchCode;
	/**
	 * 请检时间
	 */
	private Long pleaseCheckDate;
	
	/**
	 * 检验报告单状态
	 */
	private Integer checkReportStatus;
	
	/**
	 * 包材接受的id
	 */
	private Long packPutStorageId;
	
	/**
	 * 拒绝原因信息
	 */
	private String returncause;
	
	/**
	 * 处理时间
	 */
	private Long disposeDate;
	
	/**
	 * 最后更新时间
	 */
	private Long editDate;
	
	/**
	 * 最后操作人
	 */
	private Long editUserId;
	
	/**
	 * 批次号的集合
	 */
	private List<PackPutApply> packPutApplies;
	
	/**
	 * 分批信息
	 */
	private List<PackPutPiece> packPutPieces;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getPackOrderDetailId() {
		return packOrderDetailId;
	}

	public void setPackOrderDetailId(Long packOrderDetailId) {
		this.packOrderDetailId = packOrderDetailId;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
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

	/**
	 * unit is a numeric id and unitName holds its display text; they are set independently and
	 * nothing keeps them in step.
	 */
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

	public Integer getPutQuantity() {
		return putQuantity;
	}

	public void setPutQuantity(Integer putQuantity) {
		this.putQuantity = putQuantity;
	}

	/**
	 * putDate, like expirationDate, pleaseCheckDate, disposeDate and editDate, is a plain Long, so
	 * callers choose and convert the time representation; null means not set.
	 */
	public Long getPutDate() {
		return putDate;
	}

	public void setPutDate(Long putDate) {
		this.putDate = putDate;
	}

	public Long getExpirationDate() {
		return expirationDate;
	}

	public void setExpirationDate(Long expirationDate) {
		this.expirationDate = expirationDate;
	}

	public String getBatchCode() {
		return batchCode;
	}

	public void setBatchCode(String batchCode) {
		this.batchCode = batchCode;
	}

	public Integer getPiece() {
		return piece;
	}

	public void setPiece(Integer piece) {
		this.piece = piece;
	}

	public Long getPleaseCheckDate() {
		return pleaseCheckDate;
	}

	public void setPleaseCheckDate(Long pleaseCheckDate) {
		this.pleaseCheckDate = pleaseCheckDate;
	}

	public Integer getCheckReportStatus() {
		return checkReportStatus;
	}

	public void setCheckReportStatus(Integer checkReportStatus) {
		this.checkReportStatus = checkReportStatus;
	}

	public Long getPackPutStorageId() {
		return packPutStorageId;
	}

	public void setPackPutStorageId(Long packPutStorageId) {
		this.packPutStorageId = packPutStorageId;
	}

	public String getReturncause() {
		return returncause;
	}

	public void setReturncause(String returncause) {
		this.returncause = returncause;
	}

	public Long getDisposeDate() {
		return disposeDate;
	}

	public void setDisposeDate(Long disposeDate) {
		this.disposeDate = disposeDate;
	}

	/**
	 * Returns the raw status code; the 0, 1 and 2 meanings in the field note are not checked, so
	 * any Integer, or null, can be stored.
	 */
	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getDeliverVoucherImg() {
		return deliverVoucherImg;
	}

	public void setDeliverVoucherImg(String deliverVoucherImg) {
		this.deliverVoucherImg = deliverVoucherImg;
	}

	public Long getEditDate() {
		return editDate;
	}

	public void setEditDate(Long editDate) {
		this.editDate = editDate;
	}

	public Long getEditUserId() {
		return editUserId;
	}

	public void setEditUserId(Long editUserId) {
		this.editUserId = editUserId;
	}

	public Long getCompanyId() {
		return companyId;
	}

	public void setCompanyId(Long companyId) {
		this.companyId = companyId;
	}

	/**
	 * The piece and batch lists are stored and returned by reference, so changes made to a list
	 * through either side are visible to the other; null comes back when no list was set.
	 */
	public List<PackPutPiece> getPackPutPieces() {
		return packPutPieces;
	}

	public void setPackPutPieces(List<PackPutPiece> packPutPieces) {
		this.packPutPieces = packPutPieces;
	}

	public List<PackPutApply> getPackPutApplies() {
		return packPutApplies;
	}

	public void setPackPutApplies(List<PackPutApply> packPutApplies) {
		this.packPutApplies = packPutApplies;
	}

	/**
	 * Static accessor for the serialization constant; it always returns 1 and does not depend on
	 * any instance.
	 */
	public static long getSerialVersionUid() {
		return serialVersionUID;
	}
	
}
