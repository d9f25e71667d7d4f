/*
 * Holds one company role for transfer: its id, its role name and the list of UserRole entries
 * attached to it. There are only plain getters and setters, with no logic.
 */
package com.drarovia.api.system.out;

import java.util.List;

public class CompanyRole {
    /**
     * Not initialized here, so it stays null until it is set.
     */
    private List<UserRole> userRoles;
    private Long id;
    private String roleName;

    public List<UserRole> getUserRoles() {
        return userRoles;
    }

    public void setUserRoles(List<UserRole> userRoles) {
        this.userRoles = userRoles;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
