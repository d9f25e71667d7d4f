package com.drarovia.api.purchase.out.pack;

import com.base.tools.common.DateUtil;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Output row for one pack-material purchase request detail, looked up by basic pack id. Raw codes,
 * quantities and Long dates come in through the setters. init() turns them into the display
 * strings purchaseStatusStr, statusStr, putStatusStr, subscribeWeightStr, putWeightStr,
 * planDateStr and applyDateStr. The class is Serializable with a fixed serialVersionUID of 1L, so
 * changing a field type makes previously serialised instances fail to deserialise.
 */
public class GetAllNotPurchasePackApplyDetailByBasicPackIdEntityOut implements Serializable {

	/**
	 * @Description serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	// 申购单订货包材表ID
	private Long id;

	// 申购单申购货品表ID
	private Long applyId;

	// 申购单编号
	private String applyCode;

	//获得申购时间
	private String applyDateStr;
	// 包材申购申请日期
	private Long applyDate;

	// 申购人ID
	private Long applyUserId;

	// 申购人
	private String applyUserName;

	// 包材编码
	private String basicPackCode;

	// 基础包材ID
	private Long basicPackId;

	// 基础包材名称
	private String basicPackName;

	// 包材分类id
	private Long packtypeId;

	// 包材分类名称
	private String packtypeName;

	// 规格
	private String specification;

	// 单位
	private Long unit;

	// 单位名称
	private String unitName;

	// 申购量
	private Integer applyQuantity;

	// 要求到货日期
	private Long planDate;

	// 申购状态 0未采购 1部分采购 2全部采购
	private Integer purchaseStatus;

	// 申购状态描述
	private String purchaseStatusStr;

	// 入库状态 0未入库 1部分入库 2全部入库
	private Integer putStatus;

	// 入库状态描述
	private String putStatusStr;

	// 已采数量
	private Integer putQuantity;

	//申购审核状态
	private Integer checkStatus;

	// 所有包材采购计划明细创建时间
	private Long allDate;

	// 知识订单包材ID
	private Long orderDetailId;

	// 货主公司Id
	private Long companyId;
	// 申购数量字符串
	private String subscribeWeightStr;
	//要求到货日期
	private String planDateStr;
	//状态
	private String statusStr;
	//货物数量
	private String putWeightStr;

	// 排序
	private int sort;

	// 中文名称
	private String chineseName;

	// 商品名称
	private String goodsName;


	/**
	 * Fills the display strings from the raw fields, so call it after all setters have run.
	 * Calling it again recomputes the labels from the current values. purchaseStatus and putStatus
	 * must be non-null, because each is unboxed for the == test. A null throws
	 * NullPointerException at that step, and labels set by earlier steps stay set.
	 */
	public void init() {
		// Any code other than 0 or 1, including 2 and unknown values, is labelled 已采购.
		// GetPackApplyByIdOut labels the same code 全部采购.
		if (this.purchaseStatus == 0) {
			this.setPurchaseStatusStr("未采购");
		} else if (this.purchaseStatus == 1) {
			this.setPurchaseStatusStr("部分采购");
		} else {
			this.setPurchaseStatusStr("已采购");
		}
		// checkStatus may be null, and then statusStr keeps whatever it held. Codes other than 1,
		// 2 and 3 also leave it unchanged, so 0 (未签名 in GetPackApplyByIdOut) gets no label here.
		if(checkStatus!=null){
			if(checkStatus==1){
				this.setStatusStr("未审核");
			}else if(checkStatus==2){
				this.setStatusStr("已审核");
			}else if(checkStatus==3){
				this.setStatusStr("作废");
			}
		}

		// Uses the same three-way shape as purchaseStatus. 0 and 1 are explicit, and every other
		// code falls through to 全回.
		if (this.putStatus == 0) {
			this.setPutStatusStr("未回");
		} else if (this.putStatus == 1) {
			this.setPutStatusStr("部分回");

		} else {
			this.setPutStatusStr("全回");
		}
		// Only a strictly positive quantity is shown, as the number, one space and the unit name.
		// For example, 12 with unitName 箱 gives "12 箱". Null, zero and negative values all become
		// "-". A null unitName is appended as the text "null". For an Integer, the BigDecimal sign
		// test gives the same result as applyQuantity > 0.
		if(this.applyQuantity!=null&&new BigDecimal(applyQuantity).compareTo(new BigDecimal(0))>0){
			this.setSubscribeWeightStr(applyQuantity+" "+this.unitName);
		}else{
			this.setSubscribeWeightStr("-");
		}
		// Same rule for the received quantity, using the same unitName: a positive value shows "n
		// unit", anything else shows "-".
		if(this.putQuantity!=null&&new BigDecimal(putQuantity).compareTo(new BigDecimal(0))>0){
			this.setPutWeightStr(putQuantity+" "+this.unitName);
		}else{
			this.setPutWeightStr("-");
		}
		// Null and 0 both count as no date and show "-". Any other value, including a negative
		// one, is handed to DateUtil for formatting.
		if(this.planDate==null||this.planDate==0) {
			this.setPlanDateStr("-");
		}else{
			this.setPlanDateStr(DateUtil.getDateYYYYMMDD_java(this.planDate));
		}
		// Same null-or-zero rule as planDate.
		if(this.applyDate==null||this.applyDate==0){
			this.setApplyDateStr("-");
		}else {
			this.setApplyDateStr(DateUtil.getDateYYYYMMDD_java(this.applyDate));
		}
	}

	/**
	 * id属性。
	 *
	 * @return the id
	 */

	public Long getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * @return the applyId
	 */
	public Long getApplyId() {
		return applyId;
	}

	/**
	 * @param applyId the applyId to set
	 */
	public void setApplyId(Long applyId) {
		this.applyId = applyId;
	}

	/**
	 * applyCode属性。
	 *
	 * @return the applyCode
	 */

	public String getApplyCode() {
		return applyCode;
	}

	/**
	 * @param applyCode the applyCode to set
	 */
	public void setApplyCode(String applyCode) {
		this.applyCode = applyCode;
	}

	/**
	 * applyDate属性。
	 *
	 * @return the applyDate
	 */

	public Long getApplyDate() {
		return applyDate;
	}

	/**
	 * @param applyDate the applyDate to set
	 */
	public void setApplyDate(Long applyDate) {
		this.applyDate = applyDate;
	}

	/**
	 * applyUserId属性。
	 *
	 * @return the applyUserId
	 */

	public Long getApplyUserId() {
		return applyUserId;
	}

	/**
	 * @param applyUserId the applyUserId to set
	 */
	public void setApplyUserId(Long applyUserId) {
		this.applyUserId = applyUserId;
	}

	/**
	 * applyUserName属性。
	 *
	 * @return the applyUserName
	 */

	public String getApplyUserName() {
		return applyUserName;
	}

	/**
	 * @param applyUserName the applyUserName to set
	 */
	public void setApplyUserName(String applyUserName) {
		this.applyUserName = applyUserName;
	}

	/**
	 * basicPackId属性。
	 *
	 * @return the basicPackId
	 */

	public Long getBasicPackId() {
		return basicPackId;
	}

	/**
	 * @param basicPackId the basicPackId to set
	 */
	public void setBasicPackId(Long basicPackId) {
		this.basicPackId = basicPackId;
	}

	/**
	 * basicPackCode属性。
	 *
	 * @return the basicPackCode
	 */

	public String getBasicPackCode() {
		return basicPackCode;
	}

	/**
	 * @param basicPackCode the basicPackCode to set
	 */
	public void setBasicPackCode(String basicPackCode) {
		this.basicPackCode = basicPackCode;
	}

	/**
	 * basicPackName属性。
	 *
	 * @return the basicPackName
	 */

	public String getBasicPackName() {
		return basicPackName;
	}

	/**
	 * @param basicPackName the basicPackName to set
	 */
	public void setBasicPackName(String basicPackName) {
		this.basicPackName = basicPackName;
	}

	/**
	 * packtypeId属性。
	 *
	 * @return the packtypeId
	 */

	public Long getPacktypeId() {
		return packtypeId;
	}

	/**
	 * @param packtypeId the packtypeId to set
	 */
	public void setPacktypeId(Long packtypeId) {
		this.packtypeId = packtypeId;
	}

	/**
	 * packtypeName属性。
	 *
	 * @return the packtypeName
	 */

	public String getPacktypeName() {
		return packtypeName;
	}

	/**
	 * @param packtypeName the packtypeName to set
	 */
	public void setPacktypeName(String packtypeName) {
		this.packtypeName = packtypeName;
	}

	/**
	 * specification属性。
	 *
	 * @return the specification
	 */

	public String getSpecification() {
		return specification;
	}

	/**
	 * @param specification the specification to set
	 */
	public void setSpecification(String specification) {
		this.specification = specification;
	}

	/**
	 * unit属性。
	 *
	 * @return the unit
	 */

	public Long getUnit() {
		return unit;
	}

	/**
	 * @param unit the unit to set
	 */
	public void setUnit(Long unit) {
		this.unit = unit;
	}

	/**
	 * unitName属性。
	 *
	 * @return the unitName
	 */

	public String getUnitName() {
		return unitName;
	}

	/**
	 * @param unitName the unitName to set
	 */
	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	/**
	 * applyQuantity属性。
	 *
	 * @return the applyQuantity
	 */

	public Integer getApplyQuantity() {
		return applyQuantity;
	}

	/**
	 * @param applyQuantity the applyQuantity to set
	 */
	public void setApplyQuantity(Integer applyQuantity) {
		this.applyQuantity = applyQuantity;
	}

	/**
	 * planDate属性。
	 *
	 * @return the planDate
	 */

	public Long getPlanDate() {
		return planDate;
	}

	/**
	 * @param planDate the planDate to set
	 */
	public void setPlanDate(Long planDate) {
		this.planDate = planDate;
	}

	/**
	 * purchaseStatus属性。
	 *
	 * @return the purchaseStatus
	 */

	public Integer getPurchaseStatus() {
		return purchaseStatus;
	}

	/**
	 * @param purchaseStatus the purchaseStatus to set
	 */
	public void setPurchaseStatus(Integer purchaseStatus) {
		this.purchaseStatus = purchaseStatus;
	}

	/**
	 * putStatus属性。
	 *
	 * @return the putStatus
	 */

	public Integer getPutStatus() {
		return putStatus;
	}

	/**
	 * @param putStatus the putStatus to set
	 */
	public void setPutStatus(Integer putStatus) {
		this.putStatus = putStatus;
	}

	/**
	 * putQuantity属性。
	 *
	 * @return the putQuantity
	 */

	public Integer getPutQuantity() {
		return putQuantity;
	}

	/**
	 * @param putQuantity the putQuantity to set
	 */
	public void setPutQuantity(Integer putQuantity) {
		this.putQuantity = putQuantity;
	}

	/**
	 * allDate属性。
	 *
	 * @return the allDate
	 */

	public Long getAllDate() {
		return allDate;
	}

	/**
	 * @param allDate the allDate to set
	 */
	public void setAllDate(Long allDate) {
		this.allDate = allDate;
	}

	/**
	 * orderDetailId属性。
	 *
	 * @return the orderDetailId
	 */

	public Long getOrderDetailId() {
		return orderDetailId;
	}

	/**
	 * @param orderDetailId the orderDetailId to set
	 */
	public void setOrderDetailId(Long orderDetailId) {
		this.orderDetailId = orderDetailId;
	}

	/**
	 * companyId属性。
	 *
	 * @return the companyId
	 */

	public Long getCompanyId() {
		return companyId;
	}

	/**
	 * @param companyId the companyId to set
	 */
	public void setCompanyId(Long companyId) {
		this.companyId = companyId;
	}

	/**
	 * @return the checkStatus
	 */
	public Integer getCheckStatus() {
		return checkStatus;
	}

	/**
	 * @param checkStatus the checkStatus to set
	 */
	public void setCheckStatus(Integer checkStatus) {
		this.checkStatus = checkStatus;
	}

	/**
	 * sort属性。
	 *
	 * @return the sort
	 */

	public int getSort() {
		return sort;
	}

	/**
	 * @param sort the sort to set
	 */
	public void setSort(int sort) {
		this.sort = sort;
	}

	/**
	 * goodsName属性。
	 *
	 * @return the goodsName
	 */

	public String getGoodsName() {
		return goodsName;
	}

	/**
	 * @param goodsName the goodsName to set
	 */
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	/**
	 * chineseName属性。
	 *
	 * @return the chineseName
	 */

	public String getChineseName() {
		return chineseName;
	}

	/**
	 * @param chineseName the chineseName to set
	 */
	public void setChineseName(String chineseName) {
		this.chineseName = chineseName;
	}

	/**
	 * subscribeWeightStr属性。
	 *
	 * @return the subscribeWeightStr
	 */

	public String getSubscribeWeightStr() {
		return subscribeWeightStr;
	}

	/**
	 * @param subscribeWeightStr the subscribeWeightStr to set
	 */
	public void setSubscribeWeightStr(String subscribeWeightStr) {
		this.subscribeWeightStr = subscribeWeightStr;
	}

	/**
	 * planDateStr属性。
	 *
	 * @return the planDateStr
	 */

	public String getPlanDateStr() {
		return planDateStr;
	}

	/**
	 * @param planDateStr the planDateStr to set
	 */
	public void setPlanDateStr(String planDateStr) {
		this.planDateStr = planDateStr;
	}

	/**
	 * purchaseStatusStr属性。
	 *
	 * @return the purchaseStatusStr
	 */

	public String getPurchaseStatusStr() {
		return purchaseStatusStr;
	}

	/**
	 * @param purchaseStatusStr the purchaseStatusStr to set
	 */
	public void setPurchaseStatusStr(String purchaseStatusStr) {
		this.purchaseStatusStr = purchaseStatusStr;
	}

	/**
	 * putStatusStr属性。
	 *
	 * @return the putStatusStr
	 */

	public String getPutStatusStr() {
		return putStatusStr;
	}

	/**
	 * @param putStatusStr the putStatusStr to set
	 */
	public void setPutStatusStr(String putStatusStr) {
		this.putStatusStr = putStatusStr;
	}

	/**
	 * putWeightStr属性。
	 *
	 * @return the putWeightStr
	 */

	public String getPutWeightStr() {
		return putWeightStr;
	}

	/**
	 * @param putWeightStr the putWeightStr to set
	 */
	public void setPutWeightStr(String putWeightStr) {
		this.putWeightStr = putWeightStr;
	}

	/**
	 * statusStr属性。
	 *
	 * @return the statusStr
	 */

	public String getStatusStr() {
		return statusStr;
	}

	/**
	 * @param statusStr the statusStr to set
	 */
	public void setStatusStr(String statusStr) {
		this.statusStr = statusStr;
	}
	/**
	 * applyDateStr属性。
	 *
	 * @return the applyDateStr
	 */

	public String getApplyDateStr() {
		return applyDateStr;
	}

	/**
	 * @param applyDateStr the applyDateStr to set
	 */
	public void setApplyDateStr(String applyDateStr) {
		this.applyDateStr = applyDateStr;
	}
}
