/*
 * Forced password-reset contract: the Presenter checks inputs, resets the password and requests a
 * verification code for a user id. The View gets one empty-field callback for each input plus
 * success callbacks for the reset and for the code.
 */
package com.drarovia.jndsystem.usermanage.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.system.in.ForceResetPasswordJoin;

public interface IForceResetPasswordContract {

  interface View extends BaseView {

    /*
     * 密码空
     */
    void onPasswordEmpty(String errorText, Boolean enable);

    /*
     * 确认密码空
     */
    void onRepeatPasswordEmpty(String errorText, Boolean enable);

    /*
     * 重置密码成功
     */
    void onResetPasswordSucceed();

    /*
     * 软重置密码获取验证码
     */
    void onResetPasswordVerificationCodeSucceed();

    /*
     * 验证码
     */
    void onVerificationCodeEmpty(String errorText, Boolean enable);
  }

  interface Presenter extends BasePresenter<View> {

    /**
     * Takes the same inputs as resetPassword plus an Integer type; the result is boxed, so a null
     * return would throw when unboxed.
     */
    Boolean isResetPasswordEmpty(ForceResetPasswordJoin resetPasswordJoin, String password,
        String repeatPassword, Integer type);

    /*
     * 重置密码
     */
    void resetPassword(ForceResetPasswordJoin resetPasswordJoin, String password,
        String repeatPassword);

    /*
     * 软重置密码获取验证码
     */
    void getForceModifyPasswordVerificationCode(Long userId);
  }
}
