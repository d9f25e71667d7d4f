/*
 * Represents one quality check on a finished product. It holds batch, order, standard, sampling,
 * status and disposal data, together with the product's retained sample, the sample's appearance
 * images and a mixture property test sheet. Besides plain accessors, init() turns the numeric
 * checkStatus, status and afreshStatus codes into display strings. It also formats the packaging
 * and warehousing timestamps and picks the operation label. It should therefore run after those
 * fields are set and before the Str fields are read.
 */
package com.drarovia.api.productstandard.standard;

import com.base.tools.common.DateUtil;
import com.drarovia.api.produce.compound.out.ProductionBatchSmear;

import java.io.Serializable;
import java.util.List;

//成品质检
public class FinishedCheck implements Serializable {
	/**
	 * Id
	 */
	private Long id;
    /**排序序号**/
    private int sort;
    /**
     * 包装完成日期
     */
	private Long packagingFinishDate;
    /**
     * 包装完成日期
     */
	private String packagingFinishedDateStr;
    /**
     * 组卡topId
     */
	private Long orderBatchId;
    /**
     * 组卡方案编码
     */
	private String confectInfoCode;
    /**
     * 订单名称集合
     */
	private String orderNameList;
	/**
	 * 创建者公司id
	 */
	private Long companyId;
	/**
	 * 任务code
	 */
	private String taskCode;
	/**
	 * 数量
	 */
	private Integer orderQuantity;
	/**
	 * 执行标准
	 */
	private String standardName;
	/**
	 * 执行标准
	 */
	private Long standardId;
	/**
	 * 执行标准
	 */
	private String standardCode;
	/**
	 * 执行标准
	 */
	private String standardSystemCode;
	//操作
	private String operateStr;
	//检验状态
	private String checkStatusStr;
	//状态
	private String statusStr;
	//入库时间Str
	private String finishDateStr;
	/**
	 * 抽取数量
	 */
	private Integer takeQuantity;
	/**
	 * 抽取地点
	 */
	private String takeSite;
	/**
	 * 检验状态（0检验中 1合格 2不合格）
	 */
	private Integer status;
	/**
	 * 检验状态（0未签名 1已签名 2已审核）
	 */
	private Integer checkStatus;
	/**
	 * 处置方式（1放行  2重检）
	 */
	private Integer disposeType;
	/**
	 * 是否过期（1合格  2不合格）
	 */
	private Integer validity;
	/**
	 * 处置日期
	 */
	private Long decideDate;
	
	/**
	 * 入库完成日期
	 */
	private Long finishDate;

	/**
	 * 重检状态
	 */
	private Integer afreshStatus;
	//重检状态Str
	private String mAfreshStatusStr;

    //成品留样contract
    private FinishedReserved finishedReserved;

    //成品留样外观contract
    private List<FinishedReservedObserveImg> finishedReservedObserveImgs;

    //混合物性检验单
    private ProductionBatchSmear productionBatchSmear;

    //订单code
    private String orderCode;

    //质检生产开始日期时间戳
    private Long beginDate;



    /**
     * Integer code per the field comment (1 or 2); init() neither reads nor labels it.
     */
    public Integer getValidity() {
		return validity;
	}

	public void setValidity(Integer validity) {
		this.validity = validity;
	}

    /**
     * Appearance images of the retained sample, held alongside finishedReserved; init() touches
     * neither.
     */
    public List<FinishedReservedObserveImg> getFinishedReservedObserveImgs() {
        return finishedReservedObserveImgs;
    }

    public void setFinishedReservedObserveImgs(List<FinishedReservedObserveImg> finishedReservedObserveImgs) {
        this.finishedReservedObserveImgs = finishedReservedObserveImgs;
    }

    public Long getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(Long beginDate) {
        this.beginDate = beginDate;
    }

    /**
     * Requires checkStatus and status to be non-null, since each comparison with 0, 1 or 2 unboxes
     * the Integer; afreshStatus is unboxed only when status is 2. The first pair of labels is only
     * a default: the checkStatus chain below replaces checkStatusStr for every value, while
     * statusStr keeps its first label only when status is outside 0 to 2.
     */
    public void init(){
		//检验状态（0未签名 1已签名 2已审核）
	    setCheckStatusStr(checkStatus == 0 ? "未签名" : checkStatus == 1 ? "未审核" : "已审核");

		//检验状态（0检验中 1合格 2不合格）
	    setStatusStr(status == 0 ? "正在检验" : status == 1 ? "合格" : "不合格");

	    // Formats the two Long timestamps with DateUtil into their paired Str fields; the raw
	    // values are kept.
	    setPackagingFinishedDateStr(DateUtil.getDateYYYYMMDD_java(packagingFinishDate));
	    setFinishDateStr(DateUtil.getDateYYYYMMDD_java(finishDate));
		
		//检验状态（0未签名 1已签名 2已审核）
		if (checkStatus == 0) {
			//未完成
			setCheckStatusStr("未完成");
			//处理
			setOperateStr("处理");
		} else if (checkStatus == 1) {
			//审核中
			setCheckStatusStr("审核中");
			//详情
			setOperateStr("详情");
		} else {
			//已审核
			setCheckStatusStr("已审核");
			//详情
			setOperateStr("详情");
		}

		//检验状态（0检验中 1合格 2不合格）
		if (status == 0) {
			//检验中
			setStatusStr("检验中");
            // Status 0 (checking) and status 1 below both mean no recheck is needed, so the
            // recheck label is fixed regardless of afreshStatus.
            setmAfreshStatusStr("不需重检");
		} else if (status == 1) {
			//合格
			setStatusStr("符合");
            // Same label as status 0; afreshStatus is not consulted.
            setmAfreshStatusStr("不需重检");
		} else if (status == 2) {
			//不合格
			setStatusStr("不符合");
			// A failed check offers a recheck only once the record is approved (checkStatus 2) and
			// no recheck has been sent (afreshStatus 0 or 1). For example, status 2 with
			// afreshStatus 1 and checkStatus 1 matches neither branch, so mAfreshStatusStr keeps
			// whatever it held before.
			if((afreshStatus == 1 || afreshStatus == 0) && checkStatus == 2){
                setmAfreshStatusStr("发起重检");
			}else if(afreshStatus == 2){
                // afreshStatus 2 shows the recheck as already sent, whatever checkStatus is; any
                // other afreshStatus leaves the label untouched.
                setmAfreshStatusStr("已发重检");
			}
		}
		
	}

    public ProductionBatchSmear getProductionBatchSmear() {
        return productionBatchSmear;
    }

    public void setProductionBatchSmear(ProductionBatchSmear productionBatchSmear) {
        this.productionBatchSmear = productionBatchSmear;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }


    /**
     * Only init() derives this label from status, afreshStatus and checkStatus; when no branch
     * applies it keeps its previous value.
     */
    public String getmAfreshStatusStr() {
        return mAfreshStatusStr;
    }

    public void setmAfreshStatusStr(String mAfreshStatusStr) {
        this.mAfreshStatusStr = mAfreshStatusStr;
    }

    public String getFinishDateStr() {
        return finishDateStr;
    }

    public void setFinishDateStr(String finishDateStr) {
        this.finishDateStr = finishDateStr;
    }

    public Long getId() {
        return id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public Long getOrderBatchId() {
        return orderBatchId;
    }
    public void setOrderBatchId(Long orderBatchId) {
        this.orderBatchId = orderBatchId;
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

	public Integer getOrderQuantity() {
		return orderQuantity;
	}
	public void setOrderQuantity(Integer orderQuantity) {
		this.orderQuantity = orderQuantity;
	}
	public Integer getTakeQuantity() {
		return takeQuantity;
	}
	public void setTakeQuantity(Integer takeQuantity) {
		this.takeQuantity = takeQuantity;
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
	/**
	 * init() treats 0, 1 and 2 as checking, pass and fail, and it unboxes this value, so leave it
	 * non-null before calling init().
	 */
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

	/**
	 * Read by init() as 0 unsigned, 1 signed or 2 reviewed; 0 yields the handle action, while 1
	 * and 2 yield the detail action.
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

	public Long getFinishDate() {
		return finishDate;
	}

	public void setFinishDate(Long finishDate) {
		this.finishDate = finishDate;
	}

	public Integer getAfreshStatus() {
		return afreshStatus;
	}

	/**
	 * Consulted by init() only when status is 2: 0 or 1 together with checkStatus 2 offers a
	 * recheck, and 2 marks it as sent.
	 */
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

    public String getCheckStatusStr() {
		return checkStatusStr;
	}

	public void setCheckStatusStr(String checkStatusStr) {
		this.checkStatusStr = checkStatusStr;
	}

	public String getStatusStr() {
		return statusStr;
	}

	public void setStatusStr(String statusStr) {
		this.statusStr = statusStr;
	}

    public String getPackagingFinishedDateStr() {
        return packagingFinishedDateStr;
    }

    public void setPackagingFinishedDateStr(String packagingFinishedDateStr) {
        this.packagingFinishedDateStr = packagingFinishedDateStr;
    }

    public String getOperateStr() {
		return operateStr;
	}

	public void setOperateStr(String operateStr) {
		this.operateStr = operateStr;
	}

    public FinishedReserved getFinishedReserved() {
        return finishedReserved;
    }

    public void setFinishedReserved(FinishedReserved finishedReserved) {
        this.finishedReserved = finishedReserved;
    }
}
