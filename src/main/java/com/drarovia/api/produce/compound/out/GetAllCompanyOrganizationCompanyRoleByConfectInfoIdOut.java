/*
 * Represents one role inside an organization node: a role id and name plus the user-role entries
 * holding that role. Its fields are only stored and returned.
 */
package com.drarovia.api.produce.compound.out;

import java.io.Serializable;
import java.util.List;

public class GetAllCompanyOrganizationCompanyRoleByConfectInfoIdOut implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Stays null until setUserRoles is called, so readers must check for null before iterating.
     */
    private List<GetAllCompanyOrganizationUserRoleByConfectInfoIdOut> userRoles;
    private Long roleId;
    private String roleName;

    public List<GetAllCompanyOrganizationUserRoleByConfectInfoIdOut> getUserRoles() {
        return userRoles;
    }

    public void setUserRoles(List<GetAllCompanyOrganizationUserRoleByConfectInfoIdOut> userRoles) {
        this.userRoles = userRoles;
    }

    public Long getRoleId() {
        return roleId;
    }

    public void setRoleId(Long roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
