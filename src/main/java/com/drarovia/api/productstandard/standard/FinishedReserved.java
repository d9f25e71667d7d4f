/*
 * Retained-sample record for a finished product, holding its packaging, latest observation, expiry
 * and edit dates, storage period and site, quantity, status and observation detail rows. init()
 * formats the timestamps, labels the status and flags the sample as expired by comparing
 * reservedEndDate with the current time. It then chooses between an observe action and a details
 * action, depending on whether a full period has passed since latelyDate. endStatus and operateStr
 * are recomputed on each call, so values set through their setters are replaced.
 */
package com.drarovia.api.productstandard.standard;

import com.base.tools.common.DateUtil;

import java.io.Serializable;
import java.util.List;

//成品留样
public class FinishedReserved implements Serializable {
	/**
	 * Id
	 */
	private Long id;
    /**
     * 排序序号
     **/
    private int sort;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    //订单code
    private String orderCode;
    /**
     * 成品质检处理Id
     */
	private Long finishedCheckId;
    /**
     * 包装完成日期
     */
	private Long packagingFinishDate;
    /**
     * 包装完成日期
     */
	private String packagingFinishDateStr;
    /**
     * 最新外观留样
     */
	private Long latelyDate;
	/**
	 * 最新外观留样String
	 */
	private String latelyDateStr;
    /**
     * 留样保存截至日期
     */
	private Long reservedEndDate;
    /**
     * 留样保存截至日期String
     */
	private String reservedEndDateStr;
    /**
     * 组卡方案编码
     */
	private String confectInfoCode;
    /**
     * 订单名称集合
     */
	private String orderNameList;
	/**
	 * 数量
	 */
	private Integer reservedQuantity;

	/**
	 *操作
	 */
	private String operateStr;

    /**
     * 留样日期String
     */
	private String editDateStr;
    /**
     * 留样保存periodStr
     */
	private String periodStr;

    /**
     * Primitive int, so an unset status reads 0, and init() labels it as still being checked.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
	 * 成品质检留样检验人id
	 */
	private Long editUserId;
	/**
	 * 成品质检留样检验人name
	 */
	private String editUserName;
	/**
	 *留样日期时间戳
	 */
	private Long editDate;
    /**
     *留样状态：0待处理  1合格  2不合格
     */
    private int status;

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    //待处理、合格、不合格
    private String statusStr;
	/**
	 *留样保存期限
	 */
	private Integer period;
	/**
	 *留样地点名称
	 */
	private String reservedSite;
    /**
     * 创建者公司id
     */
	private Long companyId;
	/**
	 * 状态 （0是正常  1是过期）
	 */
	private int endStatus;

    //留样明细表
    private List<FinishedReservedObserve> finishedReservedObserves;

    /**
     * latelyDate, period and reservedEndDate must be non-null, because the arithmetic and
     * comparisons below unbox them. The result depends on the clock, so calling init() later can
     * flip endStatus and operateStr.
     */
    public void init(){

	    setPackagingFinishDateStr(DateUtil.getDateYYYYMMDD_java(packagingFinishDate));
        setLatelyDateStr(DateUtil.getDateYYYYMMDD_java(latelyDate));

	    setReservedEndDateStr(DateUtil.getDateYYYYMMDD_java(reservedEndDate));
        setEditDateStr(DateUtil.getDateYYYYMMDD_java(editDate));
		// Joins the period, a tab and the day unit; a null period would give the text null here
		// but fail at the unboxing further down.
		setPeriodStr(period+"\t天");

        // 0 and 1 get their own labels; every other value, not only 2, is labelled as failed.
        if (status == 0) {
            //正在检验
            setStatusStr("正在检验");
        } else if (status == 1) {
            //合格
            setStatusStr("合格");
        } else {
            //不合格
            setStatusStr("不合格");
        }
        // Adds period days in milliseconds to the latest observation; the 1000L factor makes the
        // product long, so period 30, for example, adds 30 × 86,400,000 = 2,592,000,000 ms without
        // int overflow.
        long nextObserveDate = latelyDate + period * 1000L * 60L * 60L * 24L;
        //留样已过期
        if (reservedEndDate < System.currentTimeMillis()) {
            // Expired only when reservedEndDate is strictly before now; a timestamp equal to now
            // still counts as current (0).
            endStatus = 1;
        } else {
            endStatus = 0;
        }
		//点击状态以这两个状态为准
        if(System.currentTimeMillis() > nextObserveDate && endStatus == 0){
            // Offers the observe action only when the next observation is due (now is later than
            // latelyDate plus period days) and the sample has not expired. For example, latelyDate
            // ten days ago with period 7 and a future reservedEndDate gives the observe action.
            operateStr = "去观察";
        }else{
            // Expired samples, and samples not yet due, get the detail label, which has spaces
            // between its two characters.
            operateStr = "详   情";
        }
	}


    public String getEditDateStr() {
        return editDateStr;
    }

    public void setEditDateStr(String editDateStr) {
        this.editDateStr = editDateStr;
    }

    public String getPeriodStr() {
        return periodStr;
    }

    public void setPeriodStr(String periodStr) {
        this.periodStr = periodStr;
    }


    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getPackagingFinishDateStr() {
        return packagingFinishDateStr;
    }

    public void setPackagingFinishDateStr(String packagingFinishDateStr) {
        this.packagingFinishDateStr = packagingFinishDateStr;
    }

    public String getLatelyDateStr() {
        return latelyDateStr;
    }

    public void setLatelyDateStr(String latelyDateStr) {
        this.latelyDateStr = latelyDateStr;
    }

    public String getReservedEndDateStr() {
        return reservedEndDateStr;
    }

    public void setReservedEndDateStr(String reservedEndDateStr) {
        this.reservedEndDateStr = reservedEndDateStr;
    }

    public String getOperateStr() {
		return operateStr;
	}

	public void setOperateStr(String operateStr) {
		this.operateStr = operateStr;
	}

    public int getEndStatus() {
        return endStatus;
    }

    /**
     * init() overwrites this from reservedEndDate on every call.
     */
    public void setEndStatus(int endStatus) {
        this.endStatus = endStatus;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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

    public String getOrderNameList() {
        return orderNameList;
    }

    public void setOrderNameList(String orderNameList) {
        this.orderNameList = orderNameList;
    }

    public Integer getReservedQuantity() {
        return reservedQuantity;
    }

    public void setReservedQuantity(Integer reservedQuantity) {
        this.reservedQuantity = reservedQuantity;
    }

    public Long getReservedEndDate() {
        return reservedEndDate;
    }

    public void setReservedEndDate(Long reservedEndDate) {
        this.reservedEndDate = reservedEndDate;
    }

    public Integer getPeriod() {
        return period;
    }

    public void setPeriod(Integer period) {
        this.period = period;
    }

    public String getReservedSite() {
        return reservedSite;
    }

    public void setReservedSite(String reservedSite) {
        this.reservedSite = reservedSite;
    }

    public Long getLatelyDate() {
        return latelyDate;
    }

    public void setLatelyDate(Long latelyDate) {
        this.latelyDate = latelyDate;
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

    public String getEditUserName() {
        return editUserName;
    }

    public void setEditUserName(String editUserName) {
        this.editUserName = editUserName;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    /**
     * Observation detail rows; init() does not read them, and latelyDate is set separately rather
     * than taken from this list.
     */
    public List<FinishedReservedObserve> getFinishedReservedObserves() {
        return finishedReservedObserves;
    }

    public void setFinishedReservedObserves(List<FinishedReservedObserve> finishedReservedObserves) {
        this.finishedReservedObserves = finishedReservedObserves;
    }
}
