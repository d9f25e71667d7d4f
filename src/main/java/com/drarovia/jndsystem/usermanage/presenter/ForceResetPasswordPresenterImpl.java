/*
 * Runs a forced password reset for a user in three steps: request a verification code, validate
 * the entered fields, and submit the new password. isResetPasswordEmpty is the validation step,
 * reporting each problem to the view and returning true when submission should not go ahead.
 * resetPassword then writes both passwords, RSA-encrypted with the public key, into the
 * ForceResetPasswordJoin and posts it. Each network call shows loading first, hides it in
 * onSuccess and signals the view only on code 200.
 */
package com.drarovia.jndsystem.usermanage.presenter;

import android.text.TextUtils;

import com.base.tools.encryption.RsaCoderUtil;
import com.base.tools.passwordstrength.CheckStrengthUtil;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.system.JndSystemApi;
import com.drarovia.api.system.in.ForceResetPasswordJoin;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndsystem.usermanage.contract.IForceResetPasswordContract;
import com.drarovia.jndsystem.usermanage.view.ForceResetPasswordFragment;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

public class ForceResetPasswordPresenterImpl extends BasePresenterImpl<IForceResetPasswordContract.View> implements IForceResetPasswordContract.Presenter {
    @Override
    public void getForceModifyPasswordVerificationCode(Long userId) {
        getView().showLoading(true);
        addDisposable(JndSystemApi.getForceModifyPasswordVerificationCode(userId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // Only the response code is read here, so no payload class is given to the parser.
                ResponseData data = new ResponseData(response.body(),null);
                if (data.getCode()==200){
                    getView().onResetPasswordVerificationCodeSucceed();
                }
            }
        }));

    }

    @Override
    public void resetPassword(ForceResetPasswordJoin join, String password, String rePassword) {
        getView().showLoading(true);
        // Both fields are replaced by their public-key encrypted form before the join is sent; the
        // catch prints the stack trace and the request below is still issued.
        try {
            join.setPassword(RsaCoderUtil.encryptByPublicKey(password));
            join.setAgainPassword(RsaCoderUtil.encryptByPublicKey(rePassword));
        } catch (Exception e) {
            e.printStackTrace();
        }
        addDisposable(JndSystemApi.forceModifyPassword(join, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData data = new ResponseData(response.body(),null);
                if (data.getCode()==200){
                    getView().showMessage("强制重置密码成功！");
                    getView().onResetPasswordSucceed();
                }
            }
        }));

    }

    @Override
    public Boolean isResetPasswordEmpty(ForceResetPasswordJoin join, String password, String rePassword, Integer pageType) {
        Boolean isEmpty = true;

        if (TextUtils.isEmpty(password)){
            getView().onPasswordEmpty("密码不能为空",true);
            isEmpty = true;
        }else {
            CheckStrengthUtil.LEVEL level=CheckStrengthUtil.getPasswordLevel(password);
            // Only the EASY level is rejected; every other strength level clears the flag.
            if (level== CheckStrengthUtil.LEVEL.EASY){
                isEmpty = true;
                getView().onPasswordEmpty("密码强度太低",true);
            }else {
                isEmpty = false;
            }
        }
        if (TextUtils.isEmpty(rePassword)){
            getView().onRepeatPasswordEmpty("再次密码不能为空",!isEmpty);
            isEmpty = true;
        }
        // This runs even when the repeat field was empty, so an empty repeat produces two
        // repeat-password callbacks.
        if (!password.equals(rePassword)){
            getView().onRepeatPasswordEmpty("两次输入密码不一致",!isEmpty);
            isEmpty = true;
        }
        // The verification code is required only when pageType equals RESET_TYPE_B; other page
        // types skip this check.
        if (TextUtils.isEmpty(join.getVerificationCode()) && pageType.equals(ForceResetPasswordFragment.RESET_TYPE_B)){
            getView().onVerificationCodeEmpty("验证码不能为空",!isEmpty);
            isEmpty = true;
        }

        return isEmpty;
    }
}
