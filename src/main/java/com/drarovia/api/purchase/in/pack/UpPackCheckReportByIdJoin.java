/*
 * Serializable holder for updating one pack check report by id. It carries a status, a remark, a
 * below description, two parallel value groups prefixed a_ and b_ (each with an aql BigDecimal and
 * ac and re Integers), and a list of UpPackCheckReportDetailJoin rows. Accessors read and write
 * fields directly, with no checks.
 */
package com.drarovia.api.purchase.in.pack;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class UpPackCheckReportByIdJoin implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long id;
    /**
     * checkReportStatus is an Integer, and this class defines no allowed values or range for it.
     */
    private Integer checkReportStatus;
    private String remark;
    /**
     * The accessors keep the underscore, so bean-style tools see properties named a_ac, a_aql and
     * so on. The a_ fields are declared in ac, aql, re order and the b_ fields in aql, ac, re
     * order, which shows up in reflection-based field listings.
     */
    private Integer a_ac;
    /**
     * BigDecimal equals is scale-sensitive, so compare a_aql and b_aql with compareTo.
     */
    private BigDecimal a_aql;
    private Integer a_re;
    private BigDecimal b_aql;
    private Integer b_ac;
    private Integer b_re;
    private String belowDescription;
    /**
     * The setter keeps the caller's list reference, and each element carries its own id.
     */
    private List<UpPackCheckReportDetailJoin> upPackCheckReportDetailJoins;

    public String getBelowDescription() {
        return belowDescription;
    }

    public void setBelowDescription(String belowDescription) {
        this.belowDescription = belowDescription;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getCheckReportStatus() {
        return checkReportStatus;
    }

    public void setCheckReportStatus(Integer checkReportStatus) {
        this.checkReportStatus = checkReportStatus;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getA_ac() {
        return a_ac;
    }

    public void setA_ac(Integer a_ac) {
        this.a_ac = a_ac;
    }

    public BigDecimal getA_aql() {
        return a_aql;
    }

    public void setA_aql(BigDecimal a_aql) {
        this.a_aql = a_aql;
    }

    public Integer getA_re() {
        return a_re;
    }

    public void setA_re(Integer a_re) {
        this.a_re = a_re;
    }

    public BigDecimal getB_aql() {
        return b_aql;
    }

    public void setB_aql(BigDecimal b_aql) {
        this.b_aql = b_aql;
    }

    public Integer getB_ac() {
        return b_ac;
    }

    public void setB_ac(Integer b_ac) {
        this.b_ac = b_ac;
    }

    public Integer getB_re() {
        return b_re;
    }

    public void setB_re(Integer b_re) {
        this.b_re = b_re;
    }

    public List<UpPackCheckReportDetailJoin> getUpPackCheckReportDetailJoins() {
        return upPackCheckReportDetailJoins;
    }

    public void setUpPackCheckReportDetailJoins(List<UpPackCheckReportDetailJoin> upPackCheckReportDetailJoins) {
        this.upPackCheckReportDetailJoins = upPackCheckReportDetailJoins;
    }

    public static long getSerialVersionUid() {
        return serialVersionUID;
    }
}
