/*
 * Drives company registration for IRegisterContract.View. Three methods call JndSystemApi, and
 * each shows loading, registers the call with addDisposable and hides loading in onSuccess.
 * Licence recognition maps the returned type to view callbacks. Registration RSA-encrypts both
 * passwords into the join and maps response codes to outcomes. isEmpty runs every form check
 * without stopping at the first failure, and it passes a scroll flag that is true only for the
 * first failed field.
 */
package com.drarovia.jndsystem.resgister.presenter;

import android.text.TextUtils;

import com.base.tools.common.VerifyUtil;
import com.base.tools.encryption.RsaCoderUtil;
import com.base.tools.passwordstrength.CheckStrengthUtil;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.system.JndSystemApi;
import com.drarovia.api.system.in.AddCompanyJoin;
import com.drarovia.api.system.out.CreditCodeByCertificateImg;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndsystem.resgister.contract.IRegisterContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;

public class RegisterPresenterImpl
        extends BasePresenterImpl<IRegisterContract.View>
        implements IRegisterContract.Presenter {

    @Override
    public void getCreditCodeByCertificateImg(File file, Long companyCode) {
        getView().showLoading(true);
        addDisposable(JndSystemApi.getCreditCodeByCertificateImg(file, companyCode, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<CreditCodeByCertificateImg> data = new ResponseData<>(response.body(), CreditCodeByCertificateImg.class);
                // Without data the server message is shown and recognition is reported as failed.
                if (data.getData() == null) {
                    getView().showMessage(data.getMessage());
                    getView().onCreditCodeByCertificateImgError();
                } else if (data.getData().getType() == 0) {
                    // Type 0 still fills the form with the returned data, after showing the
                    // re-upload message.
                    getView().showMessage("营业执照有误，请重新上传");
                    getView().setCreditCodeByCertificateInfo(data.getData());
                } else if (data.getData().getType() == 1) {
                    getView().setCreditCodeByCertificateInfo(data.getData());
                } else if (data.getData().getType() == 2) {
                    // Types 2, 3 and 4 fill the form, then report repeat, complaint and
                    // not-approved in that order.
                    getView().setCreditCodeByCertificateInfo(data.getData());
                    getView().onRegisterRepeat();
                } else if (data.getData().getType() == 3) {
                    getView().setCreditCodeByCertificateInfo(data.getData());
                    getView().onRegisterComplaint();
                } else if (data.getData().getType() == 4) {
                    getView().setCreditCodeByCertificateInfo(data.getData());
                    getView().onRegisterNotApproved();
                } else {
                    // Any other type gives only the error callback, and the form is not filled.
                    getView().onCreditCodeByCertificateImgError();
                }
            }
        }));
    }

    @Override
    public void addCompany(AddCompanyJoin join, String password, String againPassword) {
        try {
            // Both passwords are encrypted with RsaCoderUtil's public key before the join is sent.
            join.setPassword(RsaCoderUtil.encryptByPublicKey(password));
            join.setAgainPassword(RsaCoderUtil.encryptByPublicKey(againPassword));
        } catch (Exception e) {
            e.printStackTrace();
        }
        getView().showLoading(true);
        addDisposable(JndSystemApi.addCompany(join, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // Parsed with no data class, since only the response code is read.
                ResponseData<Object> data = new ResponseData<>(response.body(), null);
                // 200, 10015, 10017 and 10021 map to success, complaint, repeat and not-approved;
                // any other code triggers no callback.
                if (data.getCode() == 200) {
                    getView().onRegisteredSuccessfully();
                } else if (data.getCode() == 10015) {
                    getView().onRegisterComplaint();
                } else if (data.getCode() == 10017) {
                    getView().onRegisterRepeat();
                } else if (data.getCode() == 10021) {
                    getView().onRegisterNotApproved();
                }
            }
        }));
    }

    @Override
    public void getRegisterVerifyCodeByMobile(String mobile) {
        getView().showLoading(true);
        addDisposable(JndSystemApi.getRegisterVerifyCodeByMobile(mobile, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Object> data = new ResponseData<>(response.body(), null);
                // On success the view is told the code was sent.
                if (data.isSuccess()) {
                    getView().onRegisterVerifyCodeByMobile();
                }
            }
        }));
    }

    @Override
    public boolean isEmpty(AddCompanyJoin join, String localPath, String password, String againPassword, int type) {
        // Despite its name, the flag becomes true once any check fails, and it is what the method
        // returns.
        boolean isComplete = false;
        // The licence counts as missing only when both the uploaded image and the local path are
        // empty.
        if (TextUtils.isEmpty(join.getCertificateImg()) && TextUtils.isEmpty(localPath)) {
            // The first check always asks for a scroll. Later checks pass !isComplete, so only the
            // first failure scrolls: with the name and the phone both empty, the name scrolls and
            // the phone does not.
            getView().onCertificateImgEmpty("营业执照不能为空", true);
            isComplete = true;
        }
        if (TextUtils.isEmpty(join.getName())) {
            // Name, credit code and address all report through the licence field, because they
            // come from licence recognition.
            getView().onCertificateImgEmpty("公司名称不能为空，请重新上传营业执照", !isComplete);
            isComplete = true;
        }
        if (TextUtils.isEmpty(join.getCode())) {
            getView().onCertificateImgEmpty("统一社会信用代码不能为空，请重新上传营业执照", !isComplete);
            isComplete = true;
        }

        if (TextUtils.isEmpty(join.getAddr())) {
            getView().onCertificateImgEmpty("公司地址不能为空，请重新上传营业执照", !isComplete);
            isComplete = true;
        }


        if (TextUtils.isEmpty(join.getLinkman())) {
            getView().onRegistrantNameEmpty("注册人姓名不能为空", !isComplete);
            isComplete = true;
        }

        if (TextUtils.isEmpty(join.getLinkmanphone())) {
            getView().onRegistrantPhoneNumberEmpty("注册人手机号码不能为空", !isComplete);
            isComplete = true;
        }
        // This check runs apart from the empty check above, so one empty phone can trigger both
        // callbacks.
        if (!VerifyUtil.isValidMobileNumber(join.getLinkmanphone())) {
            getView().onRegistrantPhoneNumberEmpty("请输入正确的注册人手机号码", !isComplete);
            isComplete = true;
        }
        if (TextUtils.isEmpty(join.getLinkmanidentity())) {
            getView().onRegistrantIdCard("注册人身份证号码不能为空", !isComplete);
            isComplete = true;
        } else if (join.getLinkmanidentity().length() != 18 || !VerifyUtil.isIdCard(join.getLinkmanidentity())) {
            // The ID must be exactly 18 characters and also pass isIdCard; a 17-character value
            // gets the invalid-ID message.
            getView().onRegistrantIdCard("请输入正确的身份证", !isComplete);
            isComplete = true;
        }
        // Email is optional and is checked only when it is entered.
        if (!TextUtils.isEmpty(join.getLinkmanemail())) {
            if (!VerifyUtil.isValidEmailAddress(join.getLinkmanemail())) {
                getView().onRegistrantEmail("请输入正确的邮箱地址", !isComplete);
                isComplete = true;
            }
        }
        if (TextUtils.isEmpty(password)) {
            getView().onPasswoedEmpty("密码不能为空", !isComplete);
            isComplete = true;
        } else if (CheckStrengthUtil.getPasswordLevel(password) == CheckStrengthUtil.LEVEL.EASY) {
            // A password rated EASY by CheckStrengthUtil is rejected even though it is not empty.
            getView().onPasswoedEmpty("密码强度太低", !isComplete);
            isComplete = true;
        }
        if (TextUtils.isEmpty(againPassword)) {
            getView().onRepeatPasswordEmpty("再次密码不能为空", !isComplete);
            isComplete = true;
        }

        // This runs even after the empty check. Password "abc" with an empty repeat gives both the
        // empty and the mismatch messages, while two empty values report only emptiness.
        if (!password.equals(againPassword)) {
            getView().onRepeatPasswordEmpty("两次密码不一致", !isComplete);
            isComplete = true;
        }
        // The code is required only for type 2, so a type-1 check can pass without one.
        if (TextUtils.isEmpty(join.getVerifyCode()) && type == 2) {
            getView().onVerificationCodeEmpty("验证码不能为空", !isComplete);
            isComplete = true;
        }
        // true means at least one field was flagged.
        return isComplete;
    }
}
