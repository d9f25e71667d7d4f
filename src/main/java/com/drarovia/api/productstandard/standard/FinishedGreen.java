/*
 * Green-sheet record for a finished-product quality check, holding the process code, a link to the
 * check, the packaging date, order quantity and names, a sampling description, the disposal date,
 * company and task. init() formats packagingFinishDate into its Str field and maps checkStatus to
 * a status label and an operation label, so it belongs after the raw fields are filled.
 */
package com.drarovia.api.productstandard.standard;

import com.base.tools.common.DateUtil;

import java.io.Serializable;

//成品质检绿单
public class FinishedGreen implements Serializable {
	//主键ID
	private Long id;
	//排序
    private int sort;
    /**
     * 流程编码
     */
	private String code;
    /**成品质检处理Id**/
    private Long finishedCheckId;

	//包装完成日期String
	private String packagingFinishDateStr;

    /**
     * 包装完成日期
     */
	private Long packagingFinishDate;
	/**
	 * 订单数量
	 */
	private Integer orderQuantity;
    /**
     * 订单名称集合
     */
	private String orderNameList;
    /**
     * 检验状态（0未签名 1已签名 2已审核）
     */
	private Integer checkStatus;
	/**
	 * 检验状态（0未签名 1已签名 2已审核）
	 */
	private String checkStatusStr;

	/**
	 * 操作按钮
	 */
	private String operateStr;

	/**
	 * 取样情况
	 */
	private String takeWeightStr;

	/**
	 * 组卡方案编码
	 */
	private String confectInfoCode;

    /**
     * 处置日期
     */
	private Long decideDate;

    /**
     * 创建者公司id
     */
	private Long companyId;

	/**
	 * 任务code
	 */
	private String taskCode;

    /**
     * checkStatus must be non-null because the comparisons unbox it; any value other than 0 or 1,
     * including a negative one, falls into the approved branch.
     */
    public void init(){
		setPackagingFinishDateStr(DateUtil.getDateYYYYMMDD_java(packagingFinishDate));

        //检验状态（0未签名 1已签名 2已审核）
		if(checkStatus == 0){
			setCheckStatusStr("未完成");
			// Unlike FinishedCheck.init(), status 0 here offers only the detail action.
			setOperateStr("详情");
		}else if(checkStatus == 1){
			setCheckStatusStr("审核中");
			// Status 1 (signed, awaiting review) is the one state that offers the handle action;
			// for example, checkStatus 1 gives the under-review label with the handle button.
			setOperateStr("处理");
		}else {
			setCheckStatusStr("已审核");
			setOperateStr("详情");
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

	/**
	 * Id of the finished-product check handling record, per its field comment.
	 */
	public Long getFinishedCheckId() {
        return finishedCheckId;
    }
    public void setFinishedCheckId(Long finishedCheckId) {
        this.finishedCheckId = finishedCheckId;
    }
    public String getConfectInfoCode() {
		return confectInfoCode;
	}

	public void setConfectInfoCode(String confectInfoCode) {
		this.confectInfoCode = confectInfoCode;
	}

	public Long getPackagingFinishDate() {
        return packagingFinishDate;
    }

    public void setPackagingFinishDate(Long packagingFinishDate) {
        this.packagingFinishDate = packagingFinishDate;
    }
	public Integer getOrderQuantity() {
		return orderQuantity;
	}
	public void setOrderQuantity(Integer orderQuantity) {
		this.orderQuantity = orderQuantity;
	}
    public String getOrderNameList() {
        return orderNameList;
    }

    public void setOrderNameList(String orderNameList) {
        this.orderNameList = orderNameList;
    }
	public Integer getCheckStatus() {
		return checkStatus;
	}
	/**
	 * Read by init() as 0 unsigned, 1 signed or 2 reviewed; setting it does not refresh
	 * checkStatusStr or operateStr until init() runs again.
	 */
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

	/**
	 * Free-text sampling summary; init() leaves it as set.
	 */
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

    public String getPackagingFinishDateStr() {
        return packagingFinishDateStr;
    }

    public void setPackagingFinishDateStr(String packagingFinishDateStr) {
        this.packagingFinishDateStr = packagingFinishDateStr;
    }

    public String getOperateStr() {
		return operateStr;
	}

	public void setOperateStr(String operateStr) {
		this.operateStr = operateStr;
	}
}
