/*
 * A company view whose raw fields, including class, status and organization codes and a create
 * timestamp, sit beside display strings. Four string getters derive their text on demand. When the
 * stored string is null and its source field is set, the getter computes a label from the source
 * without saving it. An explicitly set string therefore always wins, and a later change to the
 * source shows up on the next read. When both the string and its source are null, the getter
 * returns null.
 */
package com.drarovia.api.system.out;

import com.base.tools.common.DateUtil;
import com.drarovia.api.annotate.system.CompanyClassType;

import java.io.Serializable;

/**
 * Implements Serializable, and every field type here (String, Long, Integer) is serializable as
 * well.
 */
public class Company implements Serializable {
    private Long permissionDate;
    private String permissionImg;
    private String name;
    private String addr;
    private String certificateImg;
    private Long certificateDate;
    private String code;
    private Long id;
    private String linkman;
    private String linkmanemail;
    private String linkmanidentity;
    private String linkmanphone;
    private String city;
    private String province;
    /**
     * Each *Str field is an optional override for the label its getter would otherwise derive from
     * companyClass, createDate, organization or status.
     */
    private String companyClassStr;
    private String createDateStr;
    private String logoImg;
    private String organizationStr;
    private String statusStr;
    private Integer companyClass;//企业类别 CompanyClassType
    private Integer status;//审核状态 0 审核中 1 已认证 2 未通过
    private Integer organization;//组织形式 0 企业 1 个体工商户
    private Long createDate;//注册时间

    public Long getPermissionDate() {
        return permissionDate;
    }

    public void setPermissionDate(Long permissionDate) {
        this.permissionDate = permissionDate;
    }

    public String getPermissionImg() {
        return permissionImg;
    }

    public void setPermissionImg(String permissionImg) {
        this.permissionImg = permissionImg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getCertificateImg() {
        return certificateImg;
    }

    public void setCertificateImg(String certificateImg) {
        this.certificateImg = certificateImg;
    }

    public Long getCertificateDate() {
        return certificateDate;
    }

    public void setCertificateDate(Long certificateDate) {
        this.certificateDate = certificateDate;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getLinkmanemail() {
        return linkmanemail;
    }

    public void setLinkmanemail(String linkmanemail) {
        this.linkmanemail = linkmanemail;
    }

    public String getLinkmanidentity() {
        return linkmanidentity;
    }

    public void setLinkmanidentity(String linkmanidentity) {
        this.linkmanidentity = linkmanidentity;
    }

    public String getLinkmanphone() {
        return linkmanphone;
    }

    public void setLinkmanphone(String linkmanphone) {
        this.linkmanphone = linkmanphone;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    /**
     * A companyClass equal to CompanyClassType.VIP.status yields the VIP name. Every other
     * non-null value, including codes the enum does not list, yields the NORMAL name.
     */
    public String getCompanyClassStr() {
        if (companyClassStr == null && companyClass != null) {
            return companyClass == CompanyClassType.VIP.status ? CompanyClassType.VIP.name : CompanyClassType.NORMAL.name;
        }
        return companyClassStr;
    }

    public void setCompanyClassStr(String companyClassStr) {
        this.companyClassStr = companyClassStr;
    }

    /**
     * Formats createDate with DateUtil.getDateYYYYMMDD_java only when no createDateStr was set.
     * The result is not cached, so each call formats the date again.
     */
    public String getCreateDateStr() {
        if (createDateStr == null && createDate != null) {
            return DateUtil.getDateYYYYMMDD_java(createDate);
        }
        return createDateStr;
    }

    public void setCreateDateStr(String createDateStr) {
        this.createDateStr = createDateStr;
    }

    public String getLogoImg() {
        return logoImg;
    }

    public void setLogoImg(String logoImg) {
        this.logoImg = logoImg;
    }

    /**
     * Only the value 1 maps to 个体工商户. Both 0 and any other number, such as 7, fall back to 企业.
     */
    public String getOrganizationStr() {
        if (organizationStr == null && organization != null) {
            return organization == 1 ? "个体工商户" : "企业";
        }
        return organizationStr;
    }

    public void setOrganizationStr(String organizationStr) {
        this.organizationStr = organizationStr;
    }

    /**
     * Checks for 1 first, then 2. Both 0 and any other value, such as 5, fall through to 审核中, so
     * unknown codes display the same as 0.
     */
    public String getStatusStr() {
        if (statusStr == null && status != null) {
            return status == 1 ? "已认证" : status == 2 ? "未通过" : "审核中";
        }
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public Integer getCompanyClass() {
        return companyClass;
    }

    public void setCompanyClass(Integer companyClass) {
        this.companyClass = companyClass;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }
}
