/*
 * MVP contract for company registration. The presenter reads a business-licence image, validates
 * the form, requests a mobile verification code and submits the company. The view gets back the
 * recognised licence data, per-field error callbacks and callbacks for each registration outcome.
 */
package com.drarovia.jndsystem.resgister.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.system.in.AddCompanyJoin;
import com.drarovia.api.system.out.CreditCodeByCertificateImg;

import java.io.File;

/**
 * 注册
 **/
public interface IRegisterContract {

    interface View extends BaseView {
        /**
         * Fills the form from the licence recognition result.
         */
        void setCreditCodeByCertificateInfo(CreditCodeByCertificateImg codeByCertificateImg);

        /** 营业执照有误**/
        void onCreditCodeByCertificateImgError();

        /**
         * Each field callback takes the message to show and whether to scroll to that field.
         */
        void onCertificateImgEmpty(String message, boolean isScrollView);

        void onRegistrantNameEmpty(String message, boolean isScrollView);

        void onRegistrantPhoneNumberEmpty(String message, boolean isScrollView);

        void onRegistrantIdCard(String message, boolean isScrollView);

        void onRegistrantEmail(String message, boolean isScrollView);

        void onPasswoedEmpty(String message, boolean isScrollView);

        void onRepeatPasswordEmpty(String message, boolean isScrollView);

        void onVerificationCodeEmpty(String message, boolean isScrollView);

        /** 注册成功**/
        void onRegisteredSuccessfully();

        /** 注册投诉**/
        void onRegisterComplaint();

        /** 已注册**/
        void onRegisterRepeat();

        /** 注册审核**/
        void onRegisterNotApproved();

        /**
         * Called once the registration code request succeeds.
         */
        void onRegisterVerifyCodeByMobile();
    }

    /**
     * Besides the requests, the presenter's isEmpty returns true when any form check fails; in
     * RegisterPresenterImpl the verification code is required only when type is 2.
     */
    interface Presenter extends BasePresenter<View> {
        /** 识别营业执照**/
        void getCreditCodeByCertificateImg(File file, Long companyCode);

        /**
         * Passwords go in as plain strings; RegisterPresenterImpl encrypts them into join before
         * sending.
         */
        void addCompany(AddCompanyJoin join, String password, String againPassword);

        /** 获取注册的验证码**/
        void getRegisterVerifyCodeByMobile(String mobile);

        /** 判空**/
        boolean isEmpty(AddCompanyJoin join, String localPath, String password, String againPassword, int type);
    }

}
