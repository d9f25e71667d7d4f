/*
 * Declares the MVP contract for the screen that edits company details. The presenter reads
 * credit-code data from a business license image, validates the edited fields and submits the
 * update. It reports results through the view's field-error, message, dialog and success
 * callbacks.
 */
package com.drarovia.jndsystem.corporateinformation.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.system.in.AddCompanyUpdateJoin;
import com.drarovia.api.system.out.CreditCodeByCertificateImg;

import java.io.File;

public interface IReviseCorporateInformationContract {
    interface View extends BaseView {
        /**
         * Each field-error callback gets a message and isScrollView, which the presenter sets to
         * true only for the first error found in a validation pass.
         */
        void onRegistrantEmail(String msg, boolean isScrollView);

        void setRegistrantIdCardEmpty(String msg, boolean isScrollView);

        void setRegistrantPhoneNumberEmpty(String msg, boolean isScrollView);

        void setRegistrantNameEmpty(String msg, boolean isScrollView);

        void setBusinessLicenseEmpty(String msg, boolean isScrollView);

        void showCreditCodeByCertificateInfo(CreditCodeByCertificateImg creditCodeByCertificateImg);

        void showDialog(String msg);

        void onCreditCodeByCertificateImgError();

        void onAddCompanyUpdateSucceed();
    }

    interface Presenter extends BasePresenter<View> {
        void getCreditCodeByCertificateImg(File img, long instanceId);

        void addCompanyUpdate(AddCompanyUpdateJoin addCompanyUpdateJoin);

        boolean isAddCompanyUpdateEmpty(AddCompanyUpdateJoin addCompanyUpdateJoin, String inputCompanyAddress);
    }
}
