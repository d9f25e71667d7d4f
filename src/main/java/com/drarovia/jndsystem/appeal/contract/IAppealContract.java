/*
 * Defines both sides of the appeal screen. The presenter validates and submits an AddAppealJoin,
 * and the view gets one callback for each missing field plus one when submission succeeds.
 */
package com.drarovia.jndsystem.appeal.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.system.in.AddAppealJoin;

public interface IAppealContract {

    interface View extends BaseView {
        void onAppealSucceed();

        /**
         * Each empty-field callback gets a message to show and a need flag. The presenter sets
         * need to true only for the first missing field in a validation pass, so the view scrolls
         * to that field alone.
         */
        void onContactNameEmpty(String string, boolean need);

        void onContactPhoneNumberEmpty(String string, boolean need);

        void onbusinessLicenseEmpty(String string, boolean need);

        void onIdcardFrontEmpty(String string, boolean need);

        void onIdcardBackEmpty(String string, boolean need);

    }

    interface Presenter extends BasePresenter<View> {

        /**
         * 申诉
         *
         * @param addAppealJoin
         */
        void addAppeal(AddAppealJoin addAppealJoin);

        /**
         * 判断申诉信息是否有未填项
         */
        boolean isAddAppealJoinEmpty(AddAppealJoin addAppealJoin, String certificateFilePath, String identityAgainstFilePath, String identityFilePath);
    }
}
