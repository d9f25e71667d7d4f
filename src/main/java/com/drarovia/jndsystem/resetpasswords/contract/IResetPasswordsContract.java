/*
 * Declares the same view and presenter pairing as the reset-password contract, but without the
 * company lookup. The view receives field errors and the code-sent and reset-done callbacks, while
 * the presenter validates, requests a code and submits the reset.
 */
package com.drarovia.jndsystem.resetpasswords.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.system.in.ResetPasswordJoin;

public interface IResetPasswordsContract {

    interface View extends BaseView {
        void onResetPasswordVerificationCodeSucceed();

        void onResetPasswordSucceed();

        void onPhoneNumberEmpty(String message, boolean isScroll);

        void onPasswoedEmpty(String message, boolean isScroll);

        void onRepeatPasswordEmpty(String message, boolean isScroll);

        void onVerificationCodeEmpty(String message, boolean isScroll);
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * type selects the checks: in the presenter shown, the verification code is required only
         * when type is 2.
         */
        boolean isResetPasswordEmpty(ResetPasswordJoin resetPasswordLogin, String password, String repeatPassword, int type);

        void resetPassword(ResetPasswordJoin resetPasswordLogin, String password, String repeatPassword);

        void getResetPasswordVerificationCode(Long companyId, String mobile);
    }

}
