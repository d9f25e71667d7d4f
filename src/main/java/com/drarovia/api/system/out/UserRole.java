/*
 * Links a user to a company role. It holds the role id and role name together with the user object
 * and a separate user id.
 */
package com.drarovia.api.system.out;

public class UserRole {
    /**
     * user and userId are set independently, and nothing here keeps them in agreement.
     */
    private User user;
    private Long companyRoleId;
    private String roleName;
    private Long userId;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Long getCompanyRoleId() {
        return companyRoleId;
    }

    public void setCompanyRoleId(Long companyRoleId) {
        this.companyRoleId = companyRoleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
