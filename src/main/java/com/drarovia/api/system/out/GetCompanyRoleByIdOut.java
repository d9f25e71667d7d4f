/*
 * Carries a role's current name, a previous name and remarks as three Strings with plain
 * accessors.
 */
package com.drarovia.api.system.out;

public class GetCompanyRoleByIdOut {
    /**
     * Set independently of roleName, and nothing in this class keeps the two in step.
     */
    private String oldRoleName;
    private String remarks;
    private String roleName;

    public String getOldRoleName() {
        return oldRoleName;
    }

    public void setOldRoleName(String oldRoleName) {
        this.oldRoleName = oldRoleName;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
