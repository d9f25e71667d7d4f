/*
 * Declares the add-brand MVP pair: the presenter validates the name and creates the brand, and the
 * view shows field errors keyed by view id.
 */
package com.drarovia.jndsale.brand.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

public interface IAddBrandContract {


    interface View extends BaseView {

        void setError(Integer resourceId, String message);
    }


    interface Presenter extends BasePresenter<IAddBrandContract.View> {

        void addBrand(Long clientId, String brandName, String brandDescription, String logoImg);

        Boolean checkData(String name);
    }


}
