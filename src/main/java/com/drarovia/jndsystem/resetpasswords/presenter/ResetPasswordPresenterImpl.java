/*
 * Presenter for the reset screen: it loads the companies linked to a phone number, requests a
 * reset code, submits the new password and validates the form. Each network method shows loading
 * and sends through JndSystemApi with a StringCallback, then passes the request to addDisposable.
 * In onSuccess it clears loading and calls one view method. The fragment calls
 * isResetPassWordEmpty first and uses the network methods only when it returns false. A company id
 * of null or 0 stops the code and reset requests before any loading starts.
 */
package com.drarovia.jndsystem.resetpasswords.presenter;

import android.text.TextUtils;

import com.base.tools.common.VerifyUtil;
import com.base.tools.encryption.RsaCoderUtil;
import com.base.tools.passwordstrength.CheckStrengthUtil;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.system.JndSystemApi;
import com.drarovia.api.system.in.ResetPasswordJoin;
import com.drarovia.api.system.out.AllCompanyByAccount;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndsystem.resetpasswords.contract.IResetPasswordContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

public class ResetPasswordPresenterImpl extends BasePresenterImpl<IResetPasswordContract.View> implements IResetPasswordContract.Presenter {

    @Override
    public void getAllCompanyByAccount(final String mobile) {
        getView().showLoading(true);
        addDisposable(JndSystemApi.getAllCompanyByAccount(mobile, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<AllCompanyByAccount> data = new ResponseData<>(response.body(), AllCompanyByAccount.class);
                if (data.isSuccess()) {
                    // Passes null when the response carries no data; the fragment's setAllCompany
                    // then returns without touching the list.
                    getView().setAllCompany(data.getData() == null ? null : data.getData().getCompanys());
                }
            }
        }));
    }

    @Override
    public void getResetPasswordVerificationCode(final Long companyId, final String mobile) {
        // The id is checked before loading is shown, so a rejected id shows only the message and
        // never starts a request.
        if (companyId == null || companyId == 0) {
            getView().showMessage("无效账号");
            return;
        }
        getView().showLoading(true);
        addDisposable(JndSystemApi.getResetPasswordVerificationCode(companyId, mobile, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // No data class is given because only the status code is read here; 200 counts as
                // success, whereas the company lookup relies on isSuccess.
                ResponseData<Object> data = new ResponseData<>(response.body(), null);
                if (data.getCode() == 200) {
                    getView().onResetPasswordVerificationCodeSucceed();
                }
            }
        }));
    }

    @Override
    public void resetPassword(final ResetPasswordJoin resetPassword, final String password, final String repeatPassword) {
        if (resetPassword.getCompanyId() == null || resetPassword.getCompanyId() == 0) {
            getView().showMessage("无效账号");
            return;
        }
        getView().showLoading(true);

        try {
            // Both plain passwords are replaced on the join by their RSA public-key ciphertexts,
            // so the plain values must be validated before this call, as the fragment does by
            // passing them separately to isResetPassWordEmpty.
            String endPassword = RsaCoderUtil.encryptByPublicKey(password);
            String endRepeatPassword = RsaCoderUtil.encryptByPublicKey(repeatPassword);
            resetPassword.setPassword(endPassword);
            resetPassword.setAgainPassword(endRepeatPassword);
        } catch (Exception e) {
            e.printStackTrace();
        }

        addDisposable(JndSystemApi.resetPassword(resetPassword, new StringCallback() {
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
    public boolean isResetPassWordEmpty(final ResetPasswordJoin resetPassword, final String password, final String repeatPassword, final int type) {
        // Every check runs instead of stopping at the first, so each bad field gets a hint;
        // hadEmpty makes only the first failure scroll. Example: valid phone, empty password,
        // filled repeat gives the password hint with scroll, then the mismatch hint without it.
        boolean hadEmpty = false;
        if (TextUtils.isEmpty(resetPassword.getMobile())) {
            getView().onPhoneNumberEmpty("手机号码不能为空", true);
            hadEmpty = true;
        }

        // This check runs even after the empty check; if VerifyUtil also rejects an empty number,
        // this hint replaces the first one without scrolling.
        if (!VerifyUtil.isValidMobileNumber(resetPassword.getMobile())) {
            getView().onPhoneNumberEmpty("请输入正确的手机号码", !hadEmpty);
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
        // Two empty passwords pass this test, but each has already received its own hint above. A
        // filled password with an empty repeat sets the empty-repeat hint, and then this check
        // overwrites it with the mismatch hint.
        if (!password.equals(repeatPassword)) {
            getView().onRepeatPasswordEmpty("两次输入密码不一致", !hadEmpty);
            hadEmpty = true;
        }

        // The fragment passes 2 from the confirm button; type 1, used when requesting a code,
        // skips this check because the code has not arrived yet.
        if (TextUtils.isEmpty(resetPassword.getVerificationCode()) && type == 2) {
            getView().onVerificationCodeEmpty("验证码不能为空", !hadEmpty);
            hadEmpty = true;
        }
        // true means at least one field failed and the caller must not send anything.
        return hadEmpty;
    }
}
