/*
 * Declares the view and presenter for one package of an order; getPackageDetail and deletePackage
 * both need the order id and the package id. The view shows images, key-value remarks with a
 * remark title and the unit, plus buttons driven by a status and an edit flag.
 */
package com.drarovia.jndsale.order.contract;

import android.os.Bundle;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

import java.util.List;

public interface IOrderPackageDetailContract {

    interface View extends BaseView {

        void setUnit(String unitId);

        void jumpUpdate(Bundle bundle);

        void jumpPackageDetail(Bundle bundle);

        void onBack();

        void showImage(List<String> images);

        void showKeyRemark(List<KeyValueBean> keyValueBeans, String remarkTitle, String remarkValue);

        void showButton(Integer status, Boolean canEdit);
    }

    interface Presenter extends BasePresenter<View> {

        void jumpUpdate();

        void jumpPackageDetail();

        void getPackageDetail(long orderId, long packageId);

        void deletePackage(long orderId, long packageId);
    }
}
