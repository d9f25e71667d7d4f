/*
 * MVP contract for the agreement screen: the presenter's getAgreement loads an Agreement and
 * passes it to the view's setAgreement.
 */
package com.drarovia.jndsystem.resgister.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.system.out.Agreement;

public interface IAgreementAndPrivacyPolicyContract {

    interface View extends BaseView {
        /** 设置内容**/
        void setAgreement(Agreement agreement);
    }

    interface Presenter extends BasePresenter<View> {
        /** 获取协议**/
        void getAgreement();
    }

}
