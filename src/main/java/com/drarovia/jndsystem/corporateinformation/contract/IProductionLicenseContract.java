/*
 * Declares the MVP contract for saving a production license image with its validity date; after a
 * save, the view leaves through onBack.
 */
package com.drarovia.jndsystem.corporateinformation.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

public interface IProductionLicenseContract {
    interface View extends BaseView {

        void onBack();
    }

    interface Presenter extends BasePresenter<View> {
        void upPermissionImg(String path, Long perMissionDate);
    }
}
