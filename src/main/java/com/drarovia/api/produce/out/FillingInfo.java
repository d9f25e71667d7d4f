/*
 * Represents one filling record for display. It holds raw fields such as status and the creation
 * and finish dates as Long values, plus text fields for the two dates and an operation label. Only
 * init fills those derived fields, reading status, createDate and finishDate. init therefore has
 * to run after those three are set and again whenever they change; until then the date strings and
 * operation stay null or stale.
 */
package com.drarovia.api.produce.out;

import com.base.tools.common.DateUtil;
import com.drarovia.api.annotate.produce.FillingInfoStatus;
import java.io.Serializable;
import java.math.BigDecimal;

public class FillingInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer status;
    private Long id;
    /**
     * operation is a label that init computes from status, not a value read from the source data.
     */
    private String operation;
    private Integer sort;
    private String unitName;
    private Long createUserId;
    private String createUserName;
    private String code;
    private String confectInfoCode;
    /**
     * createDate and finishDate are passed to DateUtil.getDateYYYYMMDD_java without a null check
     * in init, so how a missing date is shown depends on that method.
     */
    private Long createDate;
    private String createDateStr;
    private Long finishDate;
    private String finishDateStr;
    /**
     * BigDecimal keeps the filling quantity exact, unlike the Integer quantities used in the input
     * classes.
     */
    private BigDecimal fillingQuantity;
    private String remark;
    private String orderCode;
    private String productName;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public Long getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(Long createUserId) {
        this.createUserId = createUserId;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getConfectInfoCode() {
        return confectInfoCode;
    }

    public void setConfectInfoCode(String confectInfoCode) {
        this.confectInfoCode = confectInfoCode;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public String getCreateDateStr() {
        return createDateStr;
    }

    public void setCreateDateStr(String createDateStr) {
        this.createDateStr = createDateStr;
    }

    public Long getFinishDate() {
        return finishDate;
    }

    public void setFinishDate(Long finishDate) {
        this.finishDate = finishDate;
    }

    public String getFinishDateStr() {
        return finishDateStr;
    }

    public void setFinishDateStr(String finishDateStr) {
        this.finishDateStr = finishDateStr;
    }

    public BigDecimal getFillingQuantity() {
        return fillingQuantity;
    }

    public void setFillingQuantity(BigDecimal fillingQuantity) {
        this.fillingQuantity = fillingQuantity;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * Formats both Long dates into their string fields, then picks the operation label from
     * status. For example, a status equal to FillingInfoStatus.COUNTING_TIME.status gives "详情",
     * while a null status or any other value gives "继续".
     */
    public void init() {
        setCreateDateStr(DateUtil.getDateYYYYMMDD_java(createDate));
        setFinishDateStr(DateUtil.getDateYYYYMMDD_java(finishDate));
        // the last step (working hours counted) only opens the detail
        if (status != null && status == FillingInfoStatus.COUNTING_TIME.status) {
            setOperation("详情");
        } else {
            setOperation("继续");
        }
    }
}
