/*
 * Pairs the edit screen with its presenter. The presenter loads one production line by id to fill
 * the form, then saves the changes; the view shows name errors or closes.
 */
package com.drarovia.jndsystem.production.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.system.out.CompanyOrganization;

public interface IModifyProductionContract {
    interface View extends BaseView {

        void setBasicInfo(CompanyOrganization po);

        void setNameError(String msg);

        void back();
    }

    interface Presenter extends BasePresenter<View> {

        void getCompanyOrganizationById(Long id);

        void upCompanyOrganizationById(long id, String name, String remark, int scanConfectStatus);
    }
}
