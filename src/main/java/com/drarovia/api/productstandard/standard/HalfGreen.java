/*
 * Holds a sample-barcode entry for a semi-finished inspection, keeping halfCheckId as its
 * reference, plus the cutting-bed code, finish date, order names, remaining weight and check
 * status. Callers fill the stored fields and then call init. init formats the finish date, builds
 * the weight string in kilograms, and maps checkStatus to a Chinese label and an operation text.
 * init reads realityExistWeight and checkStatus without null checks, so both must be set first.
 * init never fills takeWeightStr.
 */
package com.drarovia.api.productstandard.standard;

import com.base.tools.common.DateUtil;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 留样条码件数
 * 半成品布留样
 *
 */
public class HalfGreen implements Serializable {
	
	private Long id;// 主键
	
	private Long halfCheckId;//生胚染外检验ID
	
	private String code;//留样条码
	
	private String confectInfoCode;// 裁床信息编码
	
	private Long confectFinishDate;// 完布日期
	
	private String orderNameList;// 订单名称
	
	private BigDecimal realityExistWeight;// 实际结存重量
	
	private Integer checkStatus;// 检验状态：0为未完成、1为审核中、其他为已审核
	
	private Long decideDate;// 判定日期
	
	private String taskCode;// 流程号
	
	private Long companyId;// 公司Id
	
	private int sort;//序号
	
    //实际结存重量（转成KG）
    private String realityExistWeightStr;
    
    //取样重量
    private String takeWeightStr;
    
    //检测状态
    private String checkStatusStr;
    
    //完布日期
    private String confectFinishDateStr;
    
    //操作
    private String operateStr;
	
	
	/**
	 * Calling init again recomputes all four derived strings from the current stored fields.
	 */
	public void init() {
		this.setConfectFinishDateStr(DateUtil.getDateYYYYMMDD_java(this.confectFinishDate));
		// Unlike HalfCheck, no trailing zeros are stripped: the quotient's BigDecimal text is
		// followed by a tab and kg. So 12500 gives 12.5, a tab, kg, and 12000 gives 12, a tab, kg.
		// Dividing by 1000 always terminates, so divide cannot throw for lack of a MathContext.
		this.setRealityExistWeightStr(this.realityExistWeight.divide(new BigDecimal(1000)) +"\tkg");
		
		
		// Here checkStatus 1 (审核中) is the case that offers 处理, while 0 shows 详情. Every value other
		// than 0 and 1 is labelled 已审核.
		if (this.checkStatus == 0) {
			this.setCheckStatusStr("未完成");
			this.setOperateStr("详情");
		} else if (this.checkStatus == 1) {
			this.setCheckStatusStr("审核中");
			this.setOperateStr("处理");
		} else {
			this.setCheckStatusStr("已审核");
			this.setOperateStr("详情");
		}

	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Long getHalfCheckId() {
		return halfCheckId;
	}

	public void setHalfCheckId(Long halfCheckId) {
		this.halfCheckId = halfCheckId;
	}

	public String getConfectInfoCode() {
		return confectInfoCode;
	}

	public void setConfectInfoCode(String confectInfoCode) {
		this.confectInfoCode = confectInfoCode;
	}

	public Long getConfectFinishDate() {
		return confectFinishDate;
	}

	public void setConfectFinishDate(Long confectFinishDate) {
		this.confectFinishDate = confectFinishDate;
	}

	public String getOrderNameList() {
		return orderNameList;
	}

	public void setOrderNameList(String orderNameList) {
		this.orderNameList = orderNameList;
	}

	public BigDecimal getRealityExistWeight() {
		return realityExistWeight;
	}

	public void setRealityExistWeight(BigDecimal realityExistWeight) {
		this.realityExistWeight = realityExistWeight;
	}

	public Integer getCheckStatus() {
		return checkStatus;
	}

	public void setCheckStatus(Integer checkStatus) {
		this.checkStatus = checkStatus;
	}

	public Long getDecideDate() {
		return decideDate;
	}

	public void setDecideDate(Long decideDate) {
		this.decideDate = decideDate;
	}

	public String getTaskCode() {
		return taskCode;
	}

	public void setTaskCode(String taskCode) {
		this.taskCode = taskCode;
	}

	public Long getCompanyId() {
		return companyId;
	}

	public void setCompanyId(Long companyId) {
		this.companyId = companyId;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public String getRealityExistWeightStr() {
		return realityExistWeightStr;
	}

	public void setRealityExistWeightStr(String realityExistWeightStr) {
		this.realityExistWeightStr = realityExistWeightStr;
	}

	public String getTakeWeightStr() {
		return takeWeightStr;
	}

	public void setTakeWeightStr(String takeWeightStr) {
		this.takeWeightStr = takeWeightStr;
	}

	public String getCheckStatusStr() {
		return checkStatusStr;
	}

	public void setCheckStatusStr(String checkStatusStr) {
		this.checkStatusStr = checkStatusStr;
	}

	public String getConfectFinishDateStr() {
		return confectFinishDateStr;
	}

	public void setConfectFinishDateStr(String confectFinishDateStr) {
		this.confectFinishDateStr = confectFinishDateStr;
	}

	public String getOperateStr() {
		return operateStr;
	}

	public void setOperateStr(String operateStr) {
		this.operateStr = operateStr;
	}

}
