/*
 * Contract for the outer-package detail screen. The presenter loads a record-use pack by id and
 * pushes key-value rows and image URLs or paths to the view.
 */
package com.drarovia.jndsale.product.contract;

import android.os.Bundle;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

import java.util.List;

public interface IOrderOutPackageDetailContract {
    interface View extends BaseView {

        void jumpPackageDetail(Bundle bundle);

        void onBack();

        void showKeyRemark(List<KeyValueBean> keyValueBeans);

        void showImage(List<String> images);
    }


    interface Presenter extends BasePresenter<View> {
        void getRecordUsePackById(Long orderPackageId);

        /**
         * Takes no arguments. The view's jumpPackageDetail receives the Bundle that carries the
         * navigation arguments.
         */
        void jumpPackageDetail();
    }

}
