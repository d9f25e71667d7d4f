/*
 * Holds one retained-sample record for a semi-finished batch. Raw values (timestamps, a BigDecimal
 * weight, integer status and shelf-life days) sit alongside String fields meant for display.
 * init() fills the display strings from the raw values and derives endStatus and operateStr from
 * System.currentTimeMillis(). Callers must therefore set the raw fields first, and the derived
 * values hold for the moment init() ran. The record also carries its HalfReservedObserve list, and
 * every other member is a plain accessor that stores or returns its field unchanged.
 */
package com.drarovia.api.productstandard.standard;

import com.base.tools.MathUtil;
import com.base.tools.common.DateUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * @Description 半成品留样实体
 */
public class HalfReserved implements Serializable {

    /**
     * Fixed serialization version, so serialized instances keep matching this class while fields
     * change only in compatible ways.
     */
    private static final long serialVersionUID = 1L;

    private Long id;

    private Long halfCheckId;

    /**
     * 配料单编号
     */
    private String confectInfoCode;

    /**
     * 产品名字
     */
    private String orderNameList;

    /**
     * 配置时间
     */
    private Long confectFinishDate;

    /**
     * 配置时间
     */
    private String confectFinishDateStr;

    /**
     * 最后一次留样时间
     */
    private Long latelyDate;

    /**
     * 最后一次留样时间
     */
    private String latelyDateStr;

    /**
     * 留样数量
     */
    private BigDecimal reservedWeight;

    /**
     * 留样数量
     */
    private String reservedWeightStr;

    /**
     * 到期时间
     */
    private Long reservedEndDate;

    /**
     * 到期时间
     */
    private String reservedEndDateStr;

    /**
     * 保质期（天）
     */
    private Integer period;

    /**
     * 保质期（天）赋值
     */
    private String periodStr;

    /**
     * 留样地点
     */
    private String reservedSite;

    /**
     * 编辑人id
     */
    private Long editUserId;

    /**
     * 编辑人名字
     */
    private String editUserName;

    /**
     * 编辑时间
     */
    private Long editDate;

    /**
     * 编辑时间
     */
    private String editDateStr;

    /**
     * 公司id
     */
    private Long companyId;

    /**
     * init() does not touch these observations, so each HalfReservedObserve needs its own init()
     * call to get its display strings.
     */
    private List<HalfReservedObserve> halfReservedObserves;

    /**
     * 单据编号(订单)
     */
    private String orderCodeList;

    /**
     * 抬头图片(订单)
     */
    private String observeImg;

    private String useDateStr;
    /**
     * Read by init(): 0 maps to 正在检验, 1 to 合格 and every other value to 不合格; as a primitive int it
     * is 0 when never set.
     */
    private int status;
    private String statusStr;
    private int sort;
    /**
     * Written by init(): 1 when reservedEndDate lies before the current time, otherwise 0; the
     * setter can overwrite it until init() runs again.
     */
    private int endStatus;
    /**
     * Chosen by init() as either 去观察 or 详   情, with the inner spaces of the second label kept
     * exactly as written.
     */
    private String operateStr;


    public String getObserveImg() {
        return observeImg;
    }

    public void setObserveImg(String observeImg) {
        this.observeImg = observeImg;
    }

    public String getOrderCodeList() {
        return orderCodeList;
    }

    public void setOrderCodeList(String orderCodeList) {
        this.orderCodeList = orderCodeList;
    }


    /**
     * Reads latelyDate, period and reservedEndDate by unboxing them, so a null in any of them
     * throws NullPointerException partway through. Display fields set before that point keep their
     * new values.
     */
    public void init() {
        setConfectFinishDateStr(DateUtil.getDateYYYYMMDD_java(confectFinishDate));
        setLatelyDateStr(DateUtil.getDateYYYYMMDD_java(latelyDate));
        setReservedEndDateStr(DateUtil.getDateYYYYMMDD_java(reservedEndDate));
        // reservedWeight is replaced by the MathUtil result before the next line reads it, so
        // reservedWeightStr shows the returned value. Swapping the two lines would build the
        // string from the unreplaced weight.
        setReservedWeight(MathUtil.stripTrailingZerosToBigDecimal(reservedWeight));
        setReservedWeightStr(reservedWeight.toString());
        setEditDateStr(DateUtil.getDateYYYYMMDD_java(editDate));
        // period 7 gives 7天; the number is appended without any formatting.
        setPeriodStr(this.period + "天");

        // Example: status 2, or any negative value, skips both tests and reads 不合格.
        if (this.status == 0) {
            this.setStatusStr("正在检验");
        } else {
            if (this.status == 1) {
                this.setStatusStr("合格");
            } else {
                this.setStatusStr("不合格");
            }
        }

        // 最后一次留样时间加上保质期天数（毫秒）
        long nextObserveDate = latelyDate + (period * 1000L * 60L * 60L * 24L);

        // The test is strictly less than, so a reservedEndDate equal to the current millisecond
        // still counts as not expired and gives endStatus 0.
        if (reservedEndDate < System.currentTimeMillis()) {
            endStatus = 1;
        } else {
            endStatus = 0;
        }

        // nextObserveDate is the last sampling time plus period days in milliseconds. For example, period 7
        // adds 7 × 86,400,000 = 604,800,000. The 1000L makes the product a long, so large periods
        // do not overflow int. 去观察 appears only when that point has passed and the sample has not
        // expired. This check reads endStatus, so it must follow the step above.
        if (System.currentTimeMillis() > nextObserveDate && endStatus == 0) {
            this.operateStr = "去观察";
        } else {
            this.operateStr = "详   情";
        }

    }


    public String getPeriodStr() {
        return periodStr;
    }

    public void setPeriodStr(String periodStr) {
        this.periodStr = periodStr;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public String getEditDateStr() {
        return editDateStr;
    }

    public void setEditDateStr(String editDateStr) {
        this.editDateStr = editDateStr;
    }

    public String getUseDateStr() {
        return useDateStr;
    }

    public void setUseDateStr(String useDateStr) {
        this.useDateStr = useDateStr;
    }

    public int getEndStatus() {
        return endStatus;
    }

    public void setEndStatus(int endStatus) {
        this.endStatus = endStatus;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getConfectFinishDateStr() {
        return confectFinishDateStr;
    }

    public void setConfectFinishDateStr(String confectFinishDateStr) {
        this.confectFinishDateStr = confectFinishDateStr;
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

    public String getReservedWeightStr() {
        return reservedWeightStr;
    }

    public void setReservedWeightStr(String reservedWeightStr) {
        this.reservedWeightStr = reservedWeightStr;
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

    public BigDecimal getReservedWeight() {
        return reservedWeight;
    }

    public void setReservedWeight(BigDecimal reservedWeight) {
        this.reservedWeight = reservedWeight;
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

    public List<HalfReservedObserve> getHalfReservedObserves() {
        return halfReservedObserves;
    }

    public void setHalfReservedObserves(List<HalfReservedObserve> halfReservedObserves) {
        this.halfReservedObserves = halfReservedObserves;
    }
}
