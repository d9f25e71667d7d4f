/*
 * An input bean for a password reset keyed by userId, carrying a mobile number, a verification
 * code and the new password twice. password and againPassword are independent fields, and nothing
 * in this class checks that they match, that the code is valid or that the mobile belongs to the
 * user.
 */
package com.drarovia.api.system.in;

public class ForceResetPasswordJoin {
    private String verificationCode;
    private String mobile;
    private Long userId;
    private String password;
    private String againPassword;

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAgainPassword() {
        return againPassword;
    }

    public void setAgainPassword(String againPassword) {
        this.againPassword = againPassword;
    }
}
