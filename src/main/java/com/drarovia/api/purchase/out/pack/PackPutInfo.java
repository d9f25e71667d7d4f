/*
 * Represents one packaging-material receiving line with product, supplier, batch, inspection and
 * status fields, plus child lists of source batches and pick-up note lines. init turns the raw
 * fields into display strings and picks an operation label from the status, the inspection result
 * and whether the current user is authorized for a given server path via
 * SystemInfo.isAuthorization. initForListPage only formats the two dates. Both read the fields in
 * place, so the setters must run first, and the derived strings stay null until one of them is
 * called.
 */
package com.drarovia.api.purchase.out.pack;

import com.base.tools.common.DateUtil;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.annotate.purchase.CheckReportStatus;
import com.drarovia.api.annotate.purchase.PackPutInfoStatus;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class PackPutInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	// Fields
	private Long id;
	// 安排发货批次单明细ID
	private Long packOrderDetailId;
	// 安排发货批次单code
	private String orderCode;
	// 基础外包ID
	private Long basicPackId;
	// 包材编码
	private String basicPackCode;
	// 包材名称
	private String basicPackName;
	// 包材类型
	private Long packtypeId;
	private String packtypeName;
	// 包材规格
	private String specification;
	// 单位
	private Long unit;
	/**
	 * init appends this after the count, so it should be set before init; if it is null the text
	 * ends in "null".
	 */
	private String unitName;
	// 供应商ID
	private Long supplierId;
	// 供应商名称
	private String supplierName;
	// 供应商编码
	private String supplierCode;
	// 数量
	private Integer putQuantity;
	// 入库日期
	private Long putDate;
	/**
	 * Filled from putDate by both init and initForListPage.
	 */
	private String putDateStr;
	// 有效期
	private Long expirationDate;
	/**
	 * Filled from expirationDate by both init and initForListPage.
	 */
	private String expirationDateStr;
	// 生产批次
	private String batchCode;
	// 源批次数
	private Integer piece;
	// 请检日期
	private Long pleaseCheckDate;
	// 检验报告状态
	private Integer checkReportStatus;
	/**
	 * Filled by init from checkReportStatus; a code matching none of the three CheckReportStatus
	 * constants leaves it unchanged.
	 */
	private String checkReportStatusStr;
	// 关联包材入库单
	private Long packPutStorageId;
	// 退货原因
	private String returncause;
	// 处理日期
	private Long disposeDate;
	// 状态（未请检、待检验、已检验、已入库、已退货）
	private Integer status;
	/**
	 * Filled by init for the five PackPutInfoStatus values it checks; any other status leaves this
	 * and operation unchanged.
	 */
	private String statusStr;
	// 送货单图片列表 字符串 多张用,分隔
	private String deliverVoucherImg;
	// 操作时间
	private Long editDate;
	// 操作人id
	private Long editUserId;
	// 公司id
	private Long companyId;
	// 动作
	private String operation;

	/**
	 * Plain ordering value with no logic in this class; as a primitive it defaults to 0 rather
	 * than null.
	 */
	private int sort; // 排序

	/**
	 * Child source-batch records of type PackPutPiece; nothing in this class reads or fills the
	 * list.
	 */
	private List<PackPutPiece> packPutPieces;// 源批次单子集

	/**
	 * Child pick-up note lines; like packPutPieces, only reached through the accessors.
	 */
	private List<PackPutApply> packPutApplies;// 提货单明细子集

	/* ---------------------非表字段--------------------------- */
	// 提货单明细集合
	private List<PackApplyDetail> packApplyDetails;
	// 是否选中
	private boolean isCheck;

	/**
	 * Display text of putQuantity built by init: the count and unit joined by one space when above
	 * zero, otherwise "0".
	 */
	private String putQuantityStr;

	/* ---------------------非表字段--------------------------- */

	public void init() {

		// A null count and one at or below zero both take the "0" branch; the BigDecimal compare
		// gives the same result as putQuantity > 0. For example 12 with unitName "箱" becomes "12
		// 箱".
		if (putQuantity!=null&&new BigDecimal(putQuantity).compareTo(new BigDecimal(0)) > 0) {
			this.setPutQuantityStr(putQuantity + " " + unitName);
		} else {
			this.setPutQuantityStr("0");
		}

		// Dates are passed to DateUtil without a null check, so how a missing date shows depends
		// on DateUtil.
		this.setPutDateStr(DateUtil.getDateYYYYMMDD_java(putDate));
		this.setExpirationDateStr(DateUtil.getDateYYYYMMDD_java(expirationDate));
		// Each status branch sets statusStr and an operation label; where a follow-up action
		// exists, its label appears only if the user is authorized for the matching server path,
		// and "详情" is the fallback.
		if (status == PackPutInfoStatus.UN_CHECK.status) {
			this.setStatusStr("未请检");
			if (SystemInfo
					.isAuthorization("/purchase-server/packCheckReport/addPackCheckReports")) {
				this.setOperation("请检");
			} else {
				this.setOperation("详情");
			}
		} else if (status == PackPutInfoStatus.CHECKING.status) {
			this.setStatusStr("待检验");
			this.setOperation("详情");
		} else if (status == PackPutInfoStatus.CHECK.status) {
			this.setStatusStr("已检验");
			// Switching on the Integer unboxes it, so checkReportStatus must be non-null whenever
			// status is the CHECK value; codes other than 1 and 2 get "详情".
			switch (this.getCheckReportStatus()) {
			// Code 1 offers "退货" only to users authorized for the reject path.
			case 1:
				// 不合格
				if (SystemInfo
						.isAuthorization("/purchase-server/packPutInfo/rejectePackPutInfo")) {
					this.setOperation("退货");
				} else {
					this.setOperation("详情");
				}
				break;
			// Code 2 offers "入库" only to users authorized for the storage update path.
			case 2:
				// 合格
				if (SystemInfo
						.isAuthorization("/storage-server/packPutStorage/upPackPutStorageById")) {
					this.setOperation("入库");
				} else {
					this.setOperation("详情");
				}
				break;
			default:
				this.setOperation("详情");
				break;
			}
		} else if (status == PackPutInfoStatus.IN.status) {
			this.setStatusStr("已入库");
			this.setOperation("详情");
		} else if (status == PackPutInfoStatus.BACK.status) {
			this.setStatusStr("已退货");
			this.setOperation("详情");
		}
		// Runs for every status, including any the chain above skips, so checkReportStatusStr is
		// set independently of statusStr and operation.
		if (checkReportStatus == CheckReportStatus.UN_CHECK.status) {
			this.setCheckReportStatusStr("未定义");
		} else if (checkReportStatus == CheckReportStatus.UN_PASS.status) {
			this.setCheckReportStatusStr("不合格");
		} else if (checkReportStatus == CheckReportStatus.PASS.status) {
			this.setCheckReportStatusStr("合格");
		}
	}

	/**
	 * Lighter variant for list pages: formats only putDateStr and expirationDateStr and leaves the
	 * quantity, status and operation strings as they were.
	 */
	public void initForListPage() {
		this.setPutDateStr(DateUtil.getDateYYYYMMDD_java(putDate));
		this.setExpirationDateStr(DateUtil.getDateYYYYMMDD_java(expirationDate));
	}

	/**
	 * Getter named isCheck with setter setCheck follows the boolean bean pattern, so bean
	 * introspection sees the property as "check".
	 */
	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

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

	public List<PackApplyDetail> getPackApplyDetails() {
		return packApplyDetails;
	}

	public void setPackApplyDetails(List<PackApplyDetail> packApplyDetails) {
		this.packApplyDetails = packApplyDetails;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public String getPutDateStr() {
		return putDateStr;
	}

	public void setPutDateStr(String putDateStr) {
		this.putDateStr = putDateStr;
	}

	public String getStatusStr() {
		return statusStr;
	}

	public void setStatusStr(String statusStr) {
		this.statusStr = statusStr;
	}

	public String getCheckReportStatusStr() {
		return checkReportStatusStr;
	}

	public void setCheckReportStatusStr(String checkReportStatusStr) {
		this.checkReportStatusStr = checkReportStatusStr;
	}

	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public String getPutQuantityStr() {
		return putQuantityStr;
	}

	public void setPutQuantityStr(String putQuantityStr) {
		this.putQuantityStr = putQuantityStr;
	}

	public String getExpirationDateStr() {
		return expirationDateStr;
	}

	public void setExpirationDateStr(String expirationDateStr) {
		this.expirationDateStr = expirationDateStr;
	}

	/**
	 * Returns the same value as serialVersionUID.
	 */
	public static long getSerialVersionUid() {
		return 1L;
	}

}
