/*
 * Holds a user as shown in a company list: identity, contact, company, department, position, a
 * role list, and raw health and employment status codes. init joins the non-empty role names from
 * userRoles into one text and stores it in both userRole and unTransientUserRole. initForList
 * turns the health and status codes into display names through the two static mappers and sets the
 * operation label. The mappers are package-private so that GetUserByIdOut can reuse
 * healthStatusName.
 */
package com.drarovia.api.system.out;

import android.text.TextUtils;
import com.drarovia.api.annotate.system.UserHealthy;
import com.drarovia.api.annotate.system.UserStatus;

import java.util.List;

public class User {
    private Long id;
    private String name;
    private Company company;
    private String email;
    private String mobile;
    private String avatarImg;
    /**
     * Filled by init with the same joined role text as userRole.
     */
    private String unTransientUserRole;
    /**
     * Primitive int, so it defaults to 0 when never set.
     */
    private int sort;
    private String account;
    private String identity;
    private String userRole;
    private List<UserRole> userRoles;
    private String department;
    private String healthStatusStr;
    private String operation;
    private String position;
    private String statusResult;
    private String workerNumber;
    private Long companyId;
    private Integer healthStatus;//健康状态 UserHealthy
    private Integer status;//任职状态 UserStatus

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Company getCompany() {
        return company;
    }

    public void setCompany(Company company) {
        this.company = company;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAvatarImg() {
        return avatarImg;
    }

    public void setAvatarImg(String avatarImg) {
        this.avatarImg = avatarImg;
    }

    public String getUnTransientUserRole() {
        return unTransientUserRole;
    }

    public void setUnTransientUserRole(String unTransientUserRole) {
        this.unTransientUserRole = unTransientUserRole;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public List<UserRole> getUserRoles() {
        return userRoles;
    }

    public void setUserRoles(List<UserRole> userRoles) {
        this.userRoles = userRoles;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getHealthStatusStr() {
        return healthStatusStr;
    }

    public void setHealthStatusStr(String healthStatusStr) {
        this.healthStatusStr = healthStatusStr;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getStatusResult() {
        return statusResult;
    }

    public void setStatusResult(String statusResult) {
        this.statusResult = statusResult;
    }

    public String getWorkerNumber() {
        return workerNumber;
    }

    public void setWorkerNumber(String workerNumber) {
        this.workerNumber = workerNumber;
    }

    /**
     * 由 userRoles 的角色名拼出职位文字
     */
    public void init() {
        // Names are joined with the Chinese enumeration comma. For roles named A, one with a null
        // name, and B, the result is A、B, because null entries and empty names are skipped before
        // any separator is added.
        StringBuilder roles = new StringBuilder();
        // A null list leaves the builder empty, so both fields become the empty string rather than
        // null.
        if (userRoles != null) {
            for (UserRole role : userRoles) {
                if (role != null && !TextUtils.isEmpty(role.getRoleName())) {
                    // The separator is added only when text already exists, which avoids a leading
                    // separator when earlier entries were skipped.
                    if (roles.length() > 0) {
                        roles.append("、");
                    }
                    roles.append(role.getRoleName());
                }
            }
        }
        setUserRole(roles.toString());
        // The same joined text is stored a second time, so both role fields always match after
        // init.
        setUnTransientUserRole(roles.toString());
    }

    /**
     * 填充用户列表的健康状态、任职状态和操作文字
     */
    public void initForList() {
        setHealthStatusStr(healthStatusName(healthStatus));
        setStatusResult(statusName(status));
        // Fixed details label shown on each list row.
        setOperation("详情");
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public Integer getHealthStatus() {
        return healthStatus;
    }

    public void setHealthStatus(Integer healthStatus) {
        this.healthStatus = healthStatus;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Maps a health code to its UserHealthy name; null, or a code that matches none of the three
     * constants, returns a dash.
     */
    static String healthStatusName(Integer healthStatus) {
        // Checked first so the comparisons below never see null.
        if (healthStatus == null) {
            return "-";
        } else if (healthStatus == UserHealthy.UNDEFINE.status) {
            return UserHealthy.UNDEFINE.name;
        } else if (healthStatus == UserHealthy.NORNAL.status) {
            return UserHealthy.NORNAL.name;
        } else if (healthStatus == UserHealthy.UNNORNAL.status) {
            return UserHealthy.UNNORNAL.name;
        }
        return "-";
    }

    /**
     * Follows the same pattern for UserStatus, returning the DELETE, ONJOB or DISMISSION name and
     * a dash otherwise.
     */
    static String statusName(Integer status) {
        if (status == null) {
            return "-";
        } else if (status == UserStatus.DELETE.status) {
            return UserStatus.DELETE.name;
        } else if (status == UserStatus.ONJOB.status) {
            return UserStatus.ONJOB.name;
        } else if (status == UserStatus.DISMISSION.status) {
            return UserStatus.DISMISSION.name;
        }
        return "-";
    }
}
