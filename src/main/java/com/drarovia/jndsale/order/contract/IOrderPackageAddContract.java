/*
 * Declares the view and presenter for adding a package to an order. saveOrderPack takes the order
 * id, a BasicPack, a type code, a key and a remark, and the view can show package images and go
 * back.
 */
package com.drarovia.jndsale.order.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.sale.out.BasicPack;

import java.util.List;

public interface IOrderPackageAddContract {

    interface View extends BaseView {

        void onBack();

        void showImage(List<String> image);
    }

    interface Presenter extends BasePresenter<View> {

        void saveOrderPack(long orderId, BasicPack basicPack, int type, String key, String remark);

        void getBasicPackageImage(long packageId);
    }
}
