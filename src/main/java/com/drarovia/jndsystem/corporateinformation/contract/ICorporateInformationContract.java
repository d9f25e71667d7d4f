/*
 * Declares the MVP contract for the company information screen. The presenter loads the company
 * and gives the view a list of label/value rows plus three image URLs: the logo, the business
 * license and the production license. It uploads a new logo and reports success as a Boolean, and
 * it reports a check status together with the company.
 */
package com.drarovia.jndsystem.corporateinformation.contract;

import com.base.tools.action.Action0;
import com.base.tools.action.Action1;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.system.out.Company;

import java.util.List;

public interface ICorporateInformationContract {
    interface View extends BaseView {
        void showCompanyInfo(Company company, List<KeyValueBean> keyValueBeanList);

        void showCompanyLogo(String imgUrl);

        void showBusinessLicense(String imgUrl);

        void showProductionLicense(String imgUrl);
    }

    interface Presenter extends BasePresenter<View> {
        void getCompany();

        void upCompanyLogoImgById(String path, Action0<Boolean> callBack);

        void detectionCheckStatus(Action1<Boolean, Company> callBack);
    }
}
