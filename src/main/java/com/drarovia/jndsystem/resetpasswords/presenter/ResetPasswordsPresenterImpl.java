/*
 * Presenter for the reset form without a company lookup: it validates the fields, requests a reset
 * code and submits the RSA-encrypted new password through JndSystemApi. Unlike
 * ResetPasswordPresenterImpl, it neither stops on a null or 0 company id nor checks the mobile
 * format; only emptiness and password strength are tested before sending.
 */
package com.drarovia.jndsystem.resetpasswords.presenter;

import android.text.TextUtils;

import com.base.tools.encryption.RsaCoderUtil;
import com.base.tools.passwordstrength.CheckStrengthUtil;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.system.JndSystemApi;
import com.drarovia.api.system.in.ResetPasswordJoin;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndsystem.resetpasswords.contract.IResetPasswordsContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

public class ResetPasswordsPresenterImpl extends BasePresenterImpl<IResetPasswordsContract.View> implements IResetPasswordsContract.Presenter {

    @Override
    public void getResetPasswordVerificationCode(final Long companyId, final String mobile) {
        getView().showLoading(true);
        // The company id and mobile are sent exactly as given, so the caller must have validated
        // them first.
        addDisposable(JndSystemApi.getResetPasswordVerificationCode(companyId, mobile, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // Only the status code matters here, so no data class is passed; 200 is the single
                // success case.
                ResponseData<Object> data = new ResponseData<>(response.body(), null);
                if (data.getCode() == 200) {
                    getView().onResetPasswordVerificationCodeSucceed();
                }
            }
        }));
    }

    @Override
    public void resetPassword(final ResetPasswordJoin resetPasswordLogin, final String password, final String repeatPassword) {
        getView().showLoading(true);
        try {
            // The plain passwords are encrypted with the RSA public key and stored on the join,
            // replacing any earlier values, so validation must run on the plain strings first.
            String endPassword = RsaCoderUtil.encryptByPublicKey(password);
            String endRepeatPassword = RsaCoderUtil.encryptByPublicKey(repeatPassword);
            resetPasswordLogin.setPassword(endPassword);
            resetPasswordLogin.setAgainPassword(endRepeatPassword);
        } catch (Exception e) {
            e.printStackTrace();
        }

        addDisposable(JndSystemApi.resetPassword(resetPasswordLogin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Object> data = new ResponseData<>(response.body(), null);
                if (data.getCode() == 200) {
                    getView().onResetPasswordSucceed();
                }
            }
        }));
    }

    @Override
    public boolean isResetPasswordEmpty(final ResetPasswordJoin resetPasswordLogin, final String password, final String repeatPassword, final int type) {
        // The checks do not short-circuit: every failing field gets a hint, and only the first
        // failure passes true for scrolling because hadEmpty is still false at that point.
        boolean hadEmpty = false;
        if (TextUtils.isEmpty(resetPasswordLogin.getMobile())) {
            getView().onPhoneNumberEmpty("手机号码不能为空", true);
            hadEmpty = true;
        }

        if (TextUtils.isEmpty(password)) {
            getView().onPasswoedEmpty("密码不能为空", !hadEmpty);
            hadEmpty = true;
        } else if (CheckStrengthUtil.getPasswordLevel(password) == CheckStrengthUtil.LEVEL.EASY) {
            getView().onPasswoedEmpty("密码强度太低", !hadEmpty);
            hadEmpty = true;
        }
        if (TextUtils.isEmpty(repeatPassword)) {
            getView().onRepeatPasswordEmpty("再次密码不能为空", !hadEmpty);
            hadEmpty = true;
        }
        // Two empty passwords match here but were already flagged above; a password "a1" with
        // repeat "a2" passes the empty checks and fails only this one, scrolling to the repeat
        // field if nothing failed earlier.
        if (!password.equals(repeatPassword)) {
            getView().onRepeatPasswordEmpty("两次输入密码不一致", !hadEmpty);
            hadEmpty = true;
        }

        // The verification code is required only for type 2, so a code request with type 1 can go
        // ahead before any code exists.
        if (TextUtils.isEmpty(resetPasswordLogin.getVerificationCode()) && type == 2) {
            getView().onVerificationCodeEmpty("验证码不能为空", !hadEmpty);
            hadEmpty = true;
        }
        return hadEmpty;
    }
}
