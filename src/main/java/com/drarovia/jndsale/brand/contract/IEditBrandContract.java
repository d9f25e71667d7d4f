/*
 * Declares the edit-brand MVP pair, where the presenter must receive the brand being edited before
 * it updates it.
 */
package com.drarovia.jndsale.brand.contract;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.sale.out.Brand;

public interface IEditBrandContract {


    interface View extends BaseView {

        void setError(Integer resourceId, String message);
    }


    interface Presenter extends BasePresenter<IEditBrandContract.View> {

        void upBrandById(Long clientId, Long brandId, String brandName, String brandDescription, String logoImg);

        void setClientBrandsBean(Brand clientBrandsBean);

        /**
         * Reports through the callback whether the server accepted the logo removal, passing true
         * only on a 200 code.
         */
        void delBrandLogoImgById(Long clientId, Long brandId, Action0<Boolean> callBack);

        Boolean checkData(String name);

    }

}
