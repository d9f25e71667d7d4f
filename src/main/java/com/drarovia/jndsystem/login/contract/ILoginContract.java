/*
 * Defines the two sides of the login screen's MVP pair. The View receives field errors, company
 * lists, login outcomes, error dialogs and update offers. The Presenter looks up an account's
 * companies, logs in, requests a verification code, validates input and checks for a newer app
 * version.
 */
package com.drarovia.jndsystem.login.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.system.out.Company;
import com.drarovia.api.system.out.UserLogging;

import java.util.List;

public interface ILoginContract {
    interface View extends BaseView{
        void setEtAccountError(String msg);

        void setEtPwsError(String msg);

        void onSignInSuccess();

        void setAllCompany(List<Company> companys);

        void onGetLoginVerifyCodeSucceed();

        void setMenuInfo(UserLogging bean);

        void showResetPasswordDialog();

        void onUserLoggingAbnormal(String msg);

        void onShowUserLoggingAbnormalDialog(String msg);

        void goLogin();

        void showUpdate(String messge, String url, boolean force, String version);
    }

    interface  Presenter extends BasePresenter<View>{
        void getAllCompanyByAccount(String account, boolean goLogin);

        void userLogging(String account, String password, Long companyId, String signValue, String deviceCode);

        void getLoginVerifyCode(long companyId, String account);

        boolean isAccount(String account);

        /**
         * Returns true when either field is empty, not when both are filled.
         */
        boolean isUserLoggingEmpty(String account, String password);

        void checkUpdate();
    }
}
