/*
 * Declares the view and presenter pair for a reset-password screen. The presenter validates the
 * form, asks for a reset code, submits the new password and loads the companies linked to a phone
 * number. It reports each outcome back through one of the view callbacks.
 */
package com.drarovia.jndsystem.resetpasswords.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.system.in.ResetPasswordJoin;
import com.drarovia.api.system.out.Company;

import java.util.List;

public interface IResetPasswordContract {

    interface View extends BaseView {
        void onResetPasswordVerificationCodeSucceed();

        void onResetPasswordSucceed();

        /**
         * Each field-error callback takes a message and whether to scroll to that field; the
         * presenters in this document pass true only for the first field that fails.
         */
        void onPhoneNumberEmpty(String message, boolean isScroll);

        void onPasswoedEmpty(String message, boolean isScroll);

        void onRepeatPasswordEmpty(String message, boolean isScroll);

        void onVerificationCodeEmpty(String message, boolean isScroll);

        void setAllCompany(List<Company> list);
    }

    interface Presenter extends BasePresenter<View> {
        boolean isResetPassWordEmpty(ResetPasswordJoin resetPassword, String password, String repeatPassword, int type);

        void resetPassword(ResetPasswordJoin resetPassword, String password, String repeatPassword);

        void getResetPasswordVerificationCode(Long companyId, String mobile);

        void getAllCompanyByAccount(String mobile);
    }

}
