/*
 * An input bean for a password reset identified by mobile and companyId, rather than by the userId
 * that ForceResetPasswordJoin uses. It carries a verification code and the new password entered
 * twice. All values are stored verbatim, and this class neither compares password with
 * againPassword nor checks the code.
 */
package com.drarovia.api.system.in;

public class ResetPasswordJoin {
    private String mobile;
    private Long companyId;
    private String verificationCode;
    private String againPassword;
    private String password;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public String getAgainPassword() {
        return againPassword;
    }

    public void setAgainPassword(String againPassword) {
        this.againPassword = againPassword;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
