/*
 * Carries one dispatch record for a pack receive as a Serializable bean: the work order fields,
 * the planner and checker signature image paths with their dates, and a list of
 * PackDisinfectDetailOut rows. The class holds only nullable wrapper and reference fields with
 * plain getters and setters. Nothing validates or links the fields, so callers may fill them in
 * any order and any field may still be null when read.
 */
package com.drarovia.api.storage.out;

import java.io.Serializable;
import java.util.List;

/**
 * 一次性工器具接受交维信息：发料单数据信息
 * @ClassName: GetNoCheckSignatureImgPackDisinfectByPackReceiveIdOut
 */
public class GetNoCheckSignatureImgPackDisinfectByPackReceiveIdOut implements Serializable {

	/**
	 * Fixed serialization version; changing it makes streams written with the old value fail to
	 * deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * ORDERCODE  工单号
	 */
	private String orderCode;

	/**
	 * ORDERNAME  工单名称
	 */
	private String orderName;

	/**
	 * DEPARTMENT  部门
	 */
	private String department;

	/**
	 * EDITDATE   填单日期
	 */
	private Long editDate;

	/**
	 * ID
	 */
	private Long id;

	/**
	 * PACKRECEIVEID  计划员收取ID
	 */
	private Long packReceiveId;

	/**
	 * PACKRECEIVECODE 计划员收取单号
	 */
	private String packReceiveCode;

	/**
	 * OPERATORSIGNATUREIMG 计划员签名图片地址
	 */
	private String operatorSignatureImg;

	/**
	 * OPERATORSIGNATUREDATE 计划员签名日期
	 */
	private Long operatorSignatureDate;

	/**
	 * CHECKSIGNATUREIMG 抽检人签名图片地址
	 */
	private String checkSignatureImg;

	/**
	 * CHECKSIGNATUREDATE 抽检人签名日期
	 */
	private Long checkSignatureDate;

	/**
	 * CREATEDATE 创建时间
	 */
	private Long createDate;

	/**
	 * COMPANYID 公司Id
	 */
	private Long companyId;

	/**
	 * 相关数据
	 */
	private List<PackDisinfectDetailOut> packDisinfectDetails;

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public String getOrderName() {
		return orderName;
	}

	public void setOrderName(String orderName) {
		this.orderName = orderName;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	/**
	 * editDate and the other date fields are Long wrappers, so a null return means the date was
	 * never set, not zero.
	 */
	public Long getEditDate() {
		return editDate;
	}

	public void setEditDate(Long editDate) {
		this.editDate = editDate;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * packReceiveId is stored separately from id, and no code here checks that the two refer to
	 * related records.
	 */
	public Long getPackReceiveId() {
		return packReceiveId;
	}

	public void setPackReceiveId(Long packReceiveId) {
		this.packReceiveId = packReceiveId;
	}

	public String getPackReceiveCode() {
		return packReceiveCode;
	}

	public void setPackReceiveCode(String packReceiveCode) {
		this.packReceiveCode = packReceiveCode;
	}

	public String getOperatorSignatureImg() {
		return operatorSignatureImg;
	}

	public void setOperatorSignatureImg(String operatorSignatureImg) {
		this.operatorSignatureImg = operatorSignatureImg;
	}

	public Long getOperatorSignatureDate() {
		return operatorSignatureDate;
	}

	public void setOperatorSignatureDate(Long operatorSignatureDate) {
		this.operatorSignatureDate = operatorSignatureDate;
	}

	public String getCheckSignatureImg() {
		return checkSignatureImg;
	}

	public void setCheckSignatureImg(String checkSignatureImg) {
		this.checkSignatureImg = checkSignatureImg;
	}

	public Long getCheckSignatureDate() {
		return checkSignatureDate;
	}

	public void setCheckSignatureDate(Long checkSignatureDate) {
		this.checkSignatureDate = checkSignatureDate;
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

	public List<PackDisinfectDetailOut> getPackDisinfectDetails() {
		return packDisinfectDetails;
	}

	/**
	 * Stores the caller's list reference itself, so later changes to that list by the caller show
	 * up in this object.
	 */
	public void setPackDisinfectDetails(List<PackDisinfectDetailOut> packDisinfectDetails) {
		this.packDisinfectDetails = packDisinfectDetails;
	}

	/**
	 * Static accessor for the serialization constant; it returns 1 whatever the instance state.
	 */
	public static long getSerialVersionUid() {
		return serialVersionUID;
	}
}
