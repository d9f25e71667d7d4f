/*
 * Serializable holder for one organization member entry. It pairs a user id and name with a role
 * id and name, and adds its own id, a name and a checked flag.
 */
package com.drarovia.api.produce.compound.bean;

import java.io.Serializable;

public class CompanyOrganizationBean implements Serializable {
    /**
     * Fixed at 1L, so Java serialization does not derive the version from the class shape, and
     * changing the fields does not change it.
     */
    private static final long serialVersionUID = 1L;

    private Long userId;
    private String userName;
    /**
     * Defaults to false and only setChecked changes it, so a fresh entry is unchecked.
     */
    private boolean checked;
    private String name;
    private Long roleId;
    private String roleName;
    private Long id;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
