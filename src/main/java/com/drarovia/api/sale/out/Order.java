/*
 * Serializable order record for display: ids, code, names, client, brand, quantities, dates held
 * as Long values, staff ids and names, review and production status, packs and products. init()
 * prepares the display fields. It formats the issue, delivery and decision dates with DateUtil,
 * labels the order type and the review status, and picks the operation text, which depends on a
 * SystemInfo permission check for drafts. It also replaces an empty name, brand name or remark
 * with "-". Set orderType and checkStatus before init(), because both are unboxed there and a null
 * throws NullPointerException.
 */
package com.drarovia.api.sale.out;

import android.text.TextUtils;

import com.base.tools.common.DateUtil;
import com.drarovia.api.SystemInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 方法名:Order.java<br>
 * 功能:订单返回结果<br>
 */
public class Order implements Serializable {

	/**
	 * Fixed version id; changing it breaks deserialization of instances written under the old
	 * value.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Boxed format code, stored and returned only; init() does not read it.
	 */
	private Integer format;
	public Integer getFormat() {
		return format;
	}


	public void setFormat(Integer format) {
		this.format = format;
	}


	/**
	 * Overwrites name, brandName and remark in place when they are empty. After init(), those
	 * getters return "-" rather than null or an empty string. A second call changes nothing more,
	 * since "-" is not empty.
	 */
	public void init() {
		// Issue and delivery dates go to DateUtil without a null check here, unlike decideDate
		// further down.
		this.setIssueDateStr(DateUtil.getDateYYYYMMDD_java(this.getIssueDate()));
		this.setDeliveryDateStr(DateUtil.getDateYYYYMMDD_java(this.getDeliveryDate()));
		// Unboxes orderType, so null throws; 0 is labeled 独立产品 and every other value, including
		// unexpected codes, 套装产品.
		if(this.orderType == 0){
			this.setOrderTypeStr("独立产品");
		}else{
			this.setOrderTypeStr("套装产品");
		}

		// Default operation label; only the draft branch below can replace it.
		this.setOperation("详情");
		// Review status labels: 0 draft, 1 not reviewed, 2 reviewed; 3 and any other non-null
		// value both get 作废. A null checkStatus throws NullPointerException here.
		if(checkStatus == 0){
			this.setCheckStatusStr("草稿");
			// A draft shows 继续 only when SystemInfo grants the update-order path; otherwise it
			// stays 详情.
			if(SystemInfo.isAuthorization("/sell-server/order/upOrderById")){
				this.setOperation("继续");
			}else{
				this.setOperation("详情");
			}
		}else if(checkStatus == 1){
			this.setCheckStatusStr("未审核");
		}else if(checkStatus == 2){
			this.setCheckStatusStr("已审核");
		}else if(checkStatus == 3){
			this.setCheckStatusStr("作废");
		}else{
			this.setCheckStatusStr("作废");
		}

		// TextUtils.isEmpty is true for null and for a zero-length string, so both get the
		// placeholder; a string of spaces is kept.
		if(TextUtils.isEmpty(name)){
			this.setName("-");
		}
		if(TextUtils.isEmpty(brandName)){
			this.setBrandName("-");
		}
		if(TextUtils.isEmpty(remark)){
			this.setRemark("-");
		}
		// decideDateStr is set only when a decision time exists; otherwise it keeps its previous
		// value, null by default.
		if(decideDate != null){
			this.setDecideDateStr(DateUtil.getDateYYYYMMDD_java(decideDate));
		}
	}

	/**决策时间字符☆*/
	private String decideDateStr;

	/**
	 * Formatted decision time, filled by init() only when decideDate is non-null.
	 */
	public String getDecideDateStr() {
		return decideDateStr;
	}

	public void setDecideDateStr(String decideDateStr) {
		this.decideDateStr = decideDateStr;
	}


	/**
	 * 订单编号
	 */
	private Long id;
	/**
	 * 订单类型
	 */
	private Integer orderType;
	/**
	 * 更改类型★
	 */
	private Integer upType;
	
	/**
	 * 原始订单编号
	 */
	private Long initId;
	/**
	 * 编号
	 */
	private String code;

	/**
	 * 名称
	 */
	private String name;
	/**
	 * 客户编号
	 */
	private Long clientId;
	/**
	 * 客户名称
	 */
	private String clientName;
	/**
	 * 品牌编号
	 */
	private Long brandId;
	/**
	 * 品牌名称
	 */
	private String brandName;
	/**
	 * 数量
	 */
	private Integer quantity;
	/**
	 * 备用数量★
	 */
	private Integer spareQuantity;
	/**
	 * 发注日★
	 */
	private Long issueDate;
	/**
	 * 到货日★
	 */
	private Long deliveryDate;
	/**
	 * 销售负责人编号
	 */
	private Long xs003UserId;
	/**
	 * 销售负责人名称
	 */
	private String xs003UserName;
	/**
	 * 备注
	 */
	private String remark;
	/**
	 * 机构编号
	 */
	private Long organizationId;
	/**
	 * 机构名称
	 */
	private String organizationName;
	/**
	 * 出货数量
	 */
	private Integer outQuantity;
	/**
	 * 生产状态
	 */
	private Integer productionStatus;
	/**
	 * 生产完成日期
	 */
	private Long finishDate;
	/**
	 * 下达指示
	 */
	private Boolean instructStatus;
	/**
	 * 企划负责人
	 */
	private Long xs002UserId;
	/**
	 * 企划负责人名称
	 */
	private String xs002UserName;
	/**
	 * Review status code read by init() to pick checkStatusStr and the operation label.
	 */
	private Integer checkStatus;
	public Integer getCheckStatus() {
		return checkStatus;
	}


	public void setCheckStatus(Integer checkStatus) {
		this.checkStatus = checkStatus;
	}


	/**
	 * Raw decision time as a Long, formatted into decideDateStr by init().
	 */
	public Long getDecideDate() {
		return decideDate;
	}


	public void setDecideDate(Long decideDate) {
		this.decideDate = decideDate;
	}


	public String getFallcause() {
		return fallcause;
	}


	public void setFallcause(String fallcause) {
		this.fallcause = fallcause;
	}


	public String getTaskCode() {
		return taskCode;
	}


	public void setTaskCode(String taskCode) {
		this.taskCode = taskCode;
	}


	/**决策时间*/
	private Long decideDate;
	/**作废原因 */
	private String fallcause;
	/**
	 * 任务编号
	 */
	private String taskCode;
	/**
	 * 创建时间
	 */
	private Long createDate;

	/**
	 * 公司编号
	 */
	private Long companyId;

	/**
	 * 订单下的未下单产品集合
	 */
	private List<Product> products;

	public Long getId() {
		return id;
	}


	public void setId(Long id) {
		this.id = id;
	}


	public Integer getOrderType() {
		return orderType;
	}


	public void setOrderType(Integer orderType) {
		this.orderType = orderType;
	}


	public Integer getUpType() {
		return upType;
	}


	public void setUpType(Integer upType) {
		this.upType = upType;
	}


	public Long getInitId() {
		return initId;
	}


	public void setInitId(Long initId) {
		this.initId = initId;
	}


	public String getCode() {
		return code;
	}


	public void setCode(String code) {
		this.code = code;
	}


	public String getName() {
		return name;
	}


	public void setName(String name) {
		this.name = name;
	}


	public Long getClientId() {
		return clientId;
	}


	public void setClientId(Long clientId) {
		this.clientId = clientId;
	}


	public String getClientName() {
		return clientName;
	}


	public void setClientName(String clientName) {
		this.clientName = clientName;
	}


	public Long getBrandId() {
		return brandId;
	}


	public void setBrandId(Long brandId) {
		this.brandId = brandId;
	}


	public String getBrandName() {
		return brandName;
	}


	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}


	public Integer getQuantity() {
		return quantity;
	}


	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}


	public Integer getSpareQuantity() {
		return spareQuantity;
	}


	public void setSpareQuantity(Integer spareQuantity) {
		this.spareQuantity = spareQuantity;
	}


	/**
	 * Raw issue date as a Long; init() formats it into issueDateStr with DateUtil.
	 */
	public Long getIssueDate() {
		return issueDate;
	}


	public void setIssueDate(Long issueDate) {
		this.issueDate = issueDate;
	}


	public Long getDeliveryDate() {
		return deliveryDate;
	}


	public void setDeliveryDate(Long deliveryDate) {
		this.deliveryDate = deliveryDate;
	}


	public Long getXs003UserId() {
		return xs003UserId;
	}


	public void setXs003UserId(Long xs003UserId) {
		this.xs003UserId = xs003UserId;
	}


	public String getXs003UserName() {
		return xs003UserName;
	}


	public void setXs003UserName(String xs003UserName) {
		this.xs003UserName = xs003UserName;
	}


	public String getRemark() {
		return remark;
	}


	public void setRemark(String remark) {
		this.remark = remark;
	}


	public Long getOrganizationId() {
		return organizationId;
	}


	public void setOrganizationId(Long organizationId) {
		this.organizationId = organizationId;
	}


	public String getOrganizationName() {
		return organizationName;
	}


	public void setOrganizationName(String organizationName) {
		this.organizationName = organizationName;
	}


	public Integer getOutQuantity() {
		return outQuantity;
	}


	public void setOutQuantity(Integer outQuantity) {
		this.outQuantity = outQuantity;
	}


	public Integer getProductionStatus() {
		return productionStatus;
	}


	public void setProductionStatus(Integer productionStatus) {
		this.productionStatus = productionStatus;
	}


	public Long getFinishDate() {
		return finishDate;
	}


	public void setFinishDate(Long finishDate) {
		this.finishDate = finishDate;
	}


	public Boolean getInstructStatus() {
		return instructStatus;
	}


	public void setInstructStatus(Boolean instructStatus) {
		this.instructStatus = instructStatus;
	}


	public Long getXs002UserId() {
		return xs002UserId;
	}


	public void setXs002UserId(Long xs002UserId) {
		this.xs002UserId = xs002UserId;
	}


	public String getXs002UserName() {
		return xs002UserName;
	}


	public void setXs002UserName(String xs002UserName) {
		this.xs002UserName = xs002UserName;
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


	public List<Product> getProducts() {
		return products;
	}


	public void setProducts(List<Product> products) {
		this.products = products;
	}


	/**
	 * Primitive int, so it is 0 until set; init() does not read it.
	 */
	private int sort;
	public int getSort() {
		return sort;
	}


	public void setSort(int sort) {
		this.sort = sort;
	}


	/**发注日字符*/
	private String issueDateStr;
	/**到货日字符*/
	private String deliveryDateStr;
	/**订单类型字符*/
	private String orderTypeStr;
	
	/**
	 * Formatted issue date; empty until init() runs.
	 */
	public String getIssueDateStr() {
		return issueDateStr;
	}


	public void setIssueDateStr(String issueDateStr) {
		this.issueDateStr = issueDateStr;
	}


	public String getDeliveryDateStr() {
		return deliveryDateStr;
	}


	public void setDeliveryDateStr(String deliveryDateStr) {
		this.deliveryDateStr = deliveryDateStr;
	}


	public String getOrderTypeStr() {
		return orderTypeStr;
	}


	public void setOrderTypeStr(String orderTypeStr) {
		this.orderTypeStr = orderTypeStr;
	}


	/**
	 * Review status label; set by init() on every non-null checkStatus.
	 */
	public String getCheckStatusStr() {
		return checkStatusStr;
	}


	public void setCheckStatusStr(String checkStatusStr) {
		this.checkStatusStr = checkStatusStr;
	}


	/**审核状态字符*/
	private String checkStatusStr;
	/**操作*/
	private String operation;
	
	/**
	 * Action label for the row: 详情 by default, or 继续 for a draft the user is authorized to update.
	 */
	public String getOperation() {
		return operation;
	}


	public void setOperation(String operation) {
		this.operation = operation;
	}

	/**
	 * Inner and outer packs are held in separate UsePack lists; the getters return the stored
	 * references.
	 */
	private List<UsePack> innerPacks;
	private List<UsePack> outPacks;
	
	public List<UsePack> getInnerPacks() {
		return innerPacks;
	}


	public void setInnerPacks(List<UsePack> innerPacks) {
		this.innerPacks = innerPacks;
	}


	public List<UsePack> getOutPacks() {
		return outPacks;
	}


	public void setOutPacks(List<UsePack> outPacks) {
		this.outPacks = outPacks;
	}
	

}
