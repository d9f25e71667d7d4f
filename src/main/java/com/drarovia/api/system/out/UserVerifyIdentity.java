/*
 * Result of an identity check: whether it succeeded and which user id it concerns. success is
 * false until it is set.
 */
package com.drarovia.api.system.out;

public class UserVerifyIdentity {
    private Long userId;
    private boolean success;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
