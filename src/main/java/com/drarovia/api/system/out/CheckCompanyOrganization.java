/*
 * Holds the result of an organization check: whether it passed, together with the organization and
 * role ids and names.
 */
package com.drarovia.api.system.out;

public class CheckCompanyOrganization {

    /**
     * checkResult : true || false
     * companyOrganizationId : 机构部门id
     * companyOrganizationName : 机构部门名称
     * companyRoleId : 角色Id
     * companyRoleName : 角色名称
     */

    private boolean checkResult;
    /**
     * checkResult is a primitive boolean that defaults to false, while these ids are Long and stay
     * null until set, so unboxing them without a null check can throw.
     */
    private Long companyOrganizationId;
    private String companyOrganizationName;
    private Long companyRoleId;
    private String companyRoleName;

    /**
     * The boolean getter uses the is prefix, so bean-style mappers see the property as
     * checkResult.
     */
    public boolean isCheckResult() {
        return checkResult;
    }

    public void setCheckResult(boolean checkResult) {
        this.checkResult = checkResult;
    }

    public Long getCompanyOrganizationId() {
        return companyOrganizationId;
    }

    public void setCompanyOrganizationId(Long companyOrganizationId) {
        this.companyOrganizationId = companyOrganizationId;
    }

    public String getCompanyOrganizationName() {
        return companyOrganizationName;
    }

    public void setCompanyOrganizationName(String companyOrganizationName) {
        this.companyOrganizationName = companyOrganizationName;
    }

    public Long getCompanyRoleId() {
        return companyRoleId;
    }

    public void setCompanyRoleId(Long companyRoleId) {
        this.companyRoleId = companyRoleId;
    }

    public String getCompanyRoleName() {
        return companyRoleName;
    }

    public void setCompanyRoleName(String companyRoleName) {
        this.companyRoleName = companyRoleName;
    }

}
