/*
 * Holds a semi-finished-product inspection sheet: stored keys, standard and cutting-bed
 * references, weights as BigDecimal, and integer codes for quality status, disposal, check status
 * and re-check status. After a caller fills the stored fields, init turns them into display
 * strings: formatted dates, weights with trailing zeros stripped, Chinese labels for the status
 * codes, and the operation text 详情 or 处理. The sheet can also carry its HalfReserved and
 * HalfReservedObserve records, which init leaves alone. init reads checkStatus, status,
 * realityExistWeight and takeWeight without null checks, so those must be set before it runs.
 */
package com.drarovia.api.productstandard.standard;

import com.base.tools.MathUtil;
import com.base.tools.common.DateUtil;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 半成品检验单
 *
 */
public class HalfCheck implements Serializable {

	private Long id;// 主键

	private Long standardId;// 标准ID

	private Long confectInfoId;// 裁床信息ID

	private String confectInfoCode;// 裁床信息编码

	private Long confectFinishDate;// 完布日期

	private String orderNameList;// 订单列表

	private String standardSystemCode;// 标准系统编码

	private String standardName;// 标准名称

	private String standardCode;// 标准编号

	/**
	 * init divides this by 1000 for display, and the comment on the display field calls the
	 * quotient kilograms.
	 */
	private BigDecimal realityExistWeight;// 实际结存重量

	private BigDecimal takeWeight;// 取样重量

	private String takeSite;// 取样部位

	/**
	 * If status is anything other than 0, 1 or 2, init leaves statusStr and mAfreshStatusStr as
	 * they were.
	 */
	private Integer status;// 质量状态：0为检验中、1为符合、2为不符合

	private Integer disposeType;// 处置方式：0为整改、1为放行、2为退货

	/**
	 * init treats every checkStatus other than 0 and 1 as audited, but the re-check label further
	 * down fires only for the value 2.
	 */
	private Integer checkStatus;// 检测状态：0为未完成、1为审核中、其他为已审核

	private Long decideDate;// 判定日期

	private String taskCode;// 流程号

	/**
	 * init reads afreshStatus only when status is 2.
	 */
	private Integer afreshStatus;// 重检状态：0 质量合格，不需要重检，1 质量不合格，待发起重检，2
									// 质量不合格，已发起重检

	private Long finishDate;// 编辑完成日期

	private Long companyId;// 公司Id

	private Long beginDate;// 编辑开始日期

	private String orderCodeList;// 订单编码

	public Long getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(Long beginDate) {
		this.beginDate = beginDate;
	}

	public String getOrderCodeList() {
		return orderCodeList;
	}

	public void setOrderCodeList(String orderCodeList) {
		this.orderCodeList = orderCodeList;
	}

	public String getmAfreshStatusStr() {
		return mAfreshStatusStr;
	}

	public String getTakeWeightStrA() {
		return takeWeightStrA;
	}

	public void setTakeWeightStrA(String takeWeightStrA) {
		this.takeWeightStrA = takeWeightStrA;
	}

	/**
	 * operation starts as 详情 from its initializer and init never changes it; the text that varies
	 * with checkStatus is operateStr.
	 */
	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}



	public void setmAfreshStatusStr(String mAfreshStatusStr) {
		this.mAfreshStatusStr = mAfreshStatusStr;
	}

	public String getStatusStr() {
		return statusStr;
	}

	public void setStatusStr(String statusStr) {
		this.statusStr = statusStr;
	}

	public String getFinishDateStr() {
		return finishDateStr;
	}

	public void setFinishDateStr(String finishDateStr) {
		this.finishDateStr = finishDateStr;
	}

	public HalfReservedObserve getHalfReservedObserve() {
		return halfReservedObserve;
	}

	public void setHalfReservedObserve(HalfReservedObserve halfReservedObserve) {
		this.halfReservedObserve = halfReservedObserve;
	}

	public HalfReserved getHalfReserved() {
		return halfReserved;
	}

	public void setHalfReserved(HalfReserved halfReserved) {
		this.halfReserved = halfReserved;
	}

	//操作
    private String operation="详情";

    //实际结存重量（转成KG）
    private String realityExistWeightStr;

    //取样重量
    private String takeWeightStr;
    
    //取样重量（去掉末尾的0）
    private String  takeWeightStrA;

    //检测状态
    private String checkStatusStr;

    //完布日期
    private String confectFinishDateStr;

    //状态
    private String statusStr;

    //编辑完成日期
    private String finishDateStr;

    //重检状态 中文
    private String mAfreshStatusStr;

    //操作文字 详情或处理
    private String operateStr;

	/**
	 * sort is a primitive int and defaults to 0 when never set.
	 */
	private int sort;//序号
    
    private HalfReservedObserve halfReservedObserve;//半成品要求布留样观察表

	private HalfReserved halfReserved;//半成品要求布留样表
    
	
	public void init() {
		this.setConfectFinishDateStr(DateUtil.getDateYYYYMMDD_java(this.confectFinishDate));
		// finishDate uses the date-and-minute formatter, while confectFinishDate uses the
		// date-only one.
		this.setFinishDateStr(DateUtil.getDateYYYYMMDDhhmm_java_(this.finishDate));
		// Divides by 1000 before stripping zeros. The divisor has only the factors 2 and 5, so the
		// exact quotient always terminates and BigDecimal.divide without a MathContext cannot
		// throw here. For example, 12500 gives 12.5.
		this.setRealityExistWeightStr(MathUtil.stripTrailingZeros(this.realityExistWeight.divide(new BigDecimal(1000))));
		// takeWeight itself is replaced by its stripped form, and the next step reads the replaced
		// value, so takeWeightStrA is built from the stripped number. init never fills
		// takeWeightStr.
		this.setTakeWeight(MathUtil.stripTrailingZerosToBigDecimal(this.takeWeight));
		this.setTakeWeightStrA(MathUtil.stripTrailingZeros(this.takeWeight));

		// checkStatus 0 is the only case that offers 处理 as the operation; 1 and every other value
		// show 详情.
		if (this.checkStatus == 0) {
			this.setCheckStatusStr("未完成");
			this.setOperateStr("处理");

		} else if (this.checkStatus == 1) {
			this.setCheckStatusStr("审核中");
			this.setOperateStr("详情");

		} else {
			this.setCheckStatusStr("已审核");
			this.setOperateStr("详情");
		}

		// 0为检验中、1为符合、2为不符合
		if (status == 0) {
			this.setStatusStr("检验中");
			this.setmAfreshStatusStr("不需重检");
		} else if (status == 1) {
			this.setStatusStr("符合");
			this.setmAfreshStatusStr("不需重检");

		} else if (status == 2) {
			this.setStatusStr("不符合");

			// With status 2, the label becomes 发起重检 only when checkStatus is 2 and afreshStatus is
			// 0 or 1. afreshStatus 2 gives 已发重检 whatever checkStatus is. Any other combination,
			// such as afreshStatus 1 with checkStatus 1, leaves mAfreshStatusStr unchanged. A null
			// afreshStatus throws NullPointerException when unboxed here.
			if ((afreshStatus == 1 || afreshStatus == 0) && checkStatus == 2) {
				this.setmAfreshStatusStr("发起重检");
			} else if (afreshStatus == 2) {
				this.setmAfreshStatusStr("已发重检");
			}

		}
	}

	public String getOperateStr() {
		return operateStr;
	}

	public void setOperateStr(String operateStr) {
		this.operateStr = operateStr;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getConfectInfoId() {
		return confectInfoId;
	}

	public void setConfectInfoId(Long confectInfoId) {
		this.confectInfoId = confectInfoId;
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

	public Long getStandardId() {
		return standardId;
	}

	public void setStandardId(Long standardId) {
		this.standardId = standardId;
	}

	public String getStandardSystemCode() {
		return standardSystemCode;
	}

	public void setStandardSystemCode(String standardSystemCode) {
		this.standardSystemCode = standardSystemCode;
	}

	public String getStandardName() {
		return standardName;
	}

	public void setStandardName(String standardName) {
		this.standardName = standardName;
	}

	public String getStandardCode() {
		return standardCode;
	}

	public void setStandardCode(String standardCode) {
		this.standardCode = standardCode;
	}

	public BigDecimal getRealityExistWeight() {
		return realityExistWeight;
	}

	public void setRealityExistWeight(BigDecimal realityExistWeight) {
		this.realityExistWeight = realityExistWeight;
	}

	public BigDecimal getTakeWeight() {
		return takeWeight;
	}

	public void setTakeWeight(BigDecimal takeWeight) {
		this.takeWeight = takeWeight;
	}

	public String getTakeSite() {
		return takeSite;
	}

	public void setTakeSite(String takeSite) {
		this.takeSite = takeSite;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getDisposeType() {
		return disposeType;
	}

	public void setDisposeType(Integer disposeType) {
		this.disposeType = disposeType;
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

	public Long getFinishDate() {
		return finishDate;
	}

	public void setFinishDate(Long finishDate) {
		this.finishDate = finishDate;
	}

	public Integer getAfreshStatus() {
		return afreshStatus;
	}

	public void setAfreshStatus(Integer afreshStatus) {
		this.afreshStatus = afreshStatus;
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

}
