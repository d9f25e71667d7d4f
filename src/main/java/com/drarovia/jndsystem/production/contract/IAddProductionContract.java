/*
 * Pairs a view and presenter for adding a production line; the presenter submits the form, and the
 * view either shows a name error or closes.
 */
package com.drarovia.jndsystem.production.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

public interface IAddProductionContract {
    interface View extends BaseView {

        void setNameError(String msg);

        void back();
    }

    interface Presenter extends BasePresenter<View> {

        void addCompanyOrganization(String name, String remark, int scanConfectStatus);
    }
}
