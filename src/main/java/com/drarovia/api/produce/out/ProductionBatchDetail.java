/*
 * Summarises one production batch for the filling step: its check status, total confect weight,
 * allowed and actual filling counts, weight already received, residue weight and a map of
 * uncompleted receive entries. init converts these raw values into display strings. Weights are
 * divided by 1000 with trailing zeros stripped, counts are suffixed with unitName, and missing
 * weights become a dash. Set unitName and the numeric fields before calling init, since it reads
 * them once and stores the results.
 */
package com.drarovia.api.produce.out;

import com.base.tools.MathUtil;
import com.drarovia.api.annotate.produce.FillingCheckStatus;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

public class ProductionBatchDetail implements Serializable {
	/**
	 * A fixed serial version keeps serialized instances compatible across recompiles.
	 */
	private static final long serialVersionUID = 1L;

	private Long orderBatchId;

	/**
	 * 生产批次编号
	 */
	private String orderBatchCode;

	/**
	 * 状态 {@link FillingCheckStatus}
	 */
	private Integer checkStatus = 0;

	/**
	 * 配料总重量
	 */
	private BigDecimal confectWeight;

	/**
	 * 一次领料最多次数
	 */
	private Integer maxFillingNum;

	/**
	 * 领料总次数
	 */
	private Integer fillingNum;

	/**
	 * 已经领走的物料总重量，克
	 */
	private BigDecimal totalReceiveWeight;

	/**
	 * 底脚份数+报废重量
	 */
	private BigDecimal residueWeight;

	/**
	 * 领料物品(名称+代码)+领取时实存
	 * 
	 * key：storageId&receiveDetailId
	 * 
	 * value：领料时实存
	 */
	private Map<Long, Long> unCompleteMap;

	/**
	 * 操作
	 */
	private String operation = "去灌装";

	/**
	 * 序号
	 */
	private int sort;

	/**
	 * 单位（升）
	 */
	private String unitName;

	/**
	 * 状态(字符串) {@link FillingCheckStatus}
	 */
	private String checkStatusStr;

	/**
	 * 配料总重量，升(字符串)
	 */
	private String confectWeightStr;

	/**
	 * 总拌次(字符串)
	 */
	private String maxFillingNumStr;

	/**
	 * 已经领走总重量，升(字符串)
	 */
	private String totalReceiveWeightStr;

	/**
	 * 领取总次数(字符串)
	 */
	private String fillingNumStr;

	/**
	 * 底脚(字符串)
	 */
	private String residueWeightStr;

	public Long getOrderBatchId() {
		return orderBatchId;
	}

	public String getOrderBatchCode() {
		return orderBatchCode;
	}

	public Integer getCheckStatus() {
		return checkStatus;
	}

	public BigDecimal getConfectWeight() {
		return confectWeight;
	}

	public Integer getMaxFillingNum() {
		return maxFillingNum;
	}

	public Integer getFillingNum() {
		return fillingNum;
	}

	public BigDecimal getTotalReceiveWeight() {
		return totalReceiveWeight;
	}

	/**
	 * Returns the stored map reference itself, so the caller's changes to it appear in this
	 * object; init never reads the map.
	 */
	public Map<Long, Long> getUnCompleteMap() {
		return unCompleteMap;
	}

	public BigDecimal getResidueWeight() {
		return residueWeight;
	}

	public void setResidueWeight(BigDecimal residueWeight) {
		this.residueWeight = residueWeight;
	}

	public String getResidueWeightStr() {
		return residueWeightStr;
	}

	public void setResidueWeightStr(String residueWeightStr) {
		this.residueWeightStr = residueWeightStr;
	}

	/**
	 * init appends unitName to both count strings, so it has to be set before init runs.
	 */
	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	/**
	 * A row number for display that init leaves untouched; it stays 0 until setSort is called.
	 */
	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public void setOrderBatchId(Long orderBatchId) {
		this.orderBatchId = orderBatchId;
	}

	public void setOrderBatchCode(String orderBatchCode) {
		this.orderBatchCode = orderBatchCode;
	}

	public void setCheckStatus(Integer checkStatus) {
		this.checkStatus = checkStatus;
	}

	public void setConfectWeight(BigDecimal confectWeight) {
		this.confectWeight = confectWeight;
	}

	public void setMaxFillingNum(Integer maxFillingNum) {
		this.maxFillingNum = maxFillingNum;
	}

	public void setFillingNum(Integer fillingNum) {
		this.fillingNum = fillingNum;
	}

	public void setTotalReceiveWeight(BigDecimal totalReceiveWeight) {
		this.totalReceiveWeight = totalReceiveWeight;
	}

	public void setUnCompleteMap(Map<Long, Long> unCompleteMap) {
		this.unCompleteMap = unCompleteMap;
	}

	public String getCheckStatusStr() {
		return checkStatusStr;
	}

	public void setCheckStatusStr(String checkStatusStr) {
		this.checkStatusStr = checkStatusStr;
	}

	public String getConfectWeightStr() {
		return confectWeightStr;
	}

	public void setConfectWeightStr(String confectWeightStr) {
		this.confectWeightStr = confectWeightStr;
	}

	public String getMaxFillingNumStr() {
		return maxFillingNumStr;
	}

	public void setMaxFillingNumStr(String maxFillingNumStr) {
		this.maxFillingNumStr = maxFillingNumStr;
	}

	public String getTotalReceiveWeightStr() {
		return totalReceiveWeightStr;
	}

	public void setTotalReceiveWeightStr(String totalReceiveWeightStr) {
		this.totalReceiveWeightStr = totalReceiveWeightStr;
	}

	public String getFillingNumStr() {
		return fillingNumStr;
	}

	public void setFillingNumStr(String fillingNumStr) {
		this.fillingNumStr = fillingNumStr;
	}

	public String getOperation() {
		return operation;
	}

	/**
	 * Defaults to the label 去灌装, and init does not change it.
	 */
	public void setOperation(String operation) {
		this.operation = operation;
	}

	/**
	 * 填充用于展示的字符串字段
	 */
	public void init() {
		// checkStatus starts at 0 rather than null. Only the CHECKING, QUALIFIED and DISQUALIFIED
		// statuses get a name; any other value leaves checkStatusStr unchanged.
		if (this.checkStatus == FillingCheckStatus.CHECKING.status) {
			this.setCheckStatusStr(FillingCheckStatus.CHECKING.name);
		} else if (this.checkStatus == FillingCheckStatus.QUALIFIED.status) {
			this.setCheckStatusStr(FillingCheckStatus.QUALIFIED.name);
		} else if (this.checkStatus == FillingCheckStatus.DISQUALIFIED.status) {
			this.setCheckStatusStr(FillingCheckStatus.DISQUALIFIED.name);
		}
		// Dividing by exactly 1000 always terminates, so divide without a MathContext cannot throw
		// here. For example, 2500 gives 2.5, 3000 gives 3, and 2500.00 gives 2.50 before stripping
		// and 2.5 after.
		if (null != this.confectWeight) {
			// 除以1000并去掉末尾的0
			this.setConfectWeightStr(MathUtil.stripTrailingZeros(this.confectWeight.divide(new BigDecimal(1000))));
		} else {
			this.setConfectWeightStr("-");
		}
		// Same conversion as the confect weight: a null residue weight shows as a dash, and 1250
		// shows as 1.25.
		if (null != this.residueWeight) {
			// 除以1000并去掉末尾的0
			this.setResidueWeightStr(MathUtil.stripTrailingZeros(this.residueWeight.divide(new BigDecimal(1000))));
		} else {
			this.setResidueWeightStr("-");
		}

		// A null maxFillingNum counts as 0, so with unitName 升 the result is 0升, and 5 gives 5升. A
		// null unitName appends the literal text null.
		this.setMaxFillingNumStr(
				new StringBuilder().append(null == this.maxFillingNum ? 0 : this.maxFillingNum).append(this.unitName).toString());

		// Uses the same divide-by-1000 conversion as the other weights; for example, 750 received
		// becomes 0.75, and null becomes a dash.
		if (null != this.totalReceiveWeight) {
			this.setTotalReceiveWeightStr(MathUtil.stripTrailingZeros(this.totalReceiveWeight.divide(new BigDecimal(1000))));
		} else {
			this.setTotalReceiveWeightStr("-");
		}

		// Follows the same rule as the maximum count: null becomes 0, followed by unitName, so 3
		// with unitName 升 gives 3升.
		this.setFillingNumStr(new StringBuilder().append(null == this.fillingNum ? 0 : this.fillingNum).append(this.unitName).toString());
	}

	/**
	 * Static accessor for the fixed serial version constant; it always returns 1.
	 */
	public static long getSerialVersionUid() {
		return serialVersionUID;
	}

}
