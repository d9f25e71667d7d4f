/*
 * Defines a detail screen contract that leads to many other pages. The Presenter loads by a
 * primitive long id, and the View receives the whole GetOrderPackagingByIdOut through setDetail.
 * Several actions share a name on both sides, such as jumpOrderDetail and jumpOutPackManager; the
 * View's versions take a Bundle. Six of the Presenter's eleven methods take no arguments, so
 * whatever they pass on cannot come from their callers.
 */
package com.drarovia.jndproduce.pack.contract;

import android.os.Bundle;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.produce.pack.out.GetOrderPackagingByIdOut;

import java.util.List;

/**
 * <p>
 * 包装生产订单详情
 */
public interface IPackOrderDetailContract {
    interface View extends BaseView {

        void setDetail(GetOrderPackagingByIdOut detail);

        void showButton(Integer status);

        void jumpBigProduct(Bundle bundle);

        void jumpPackRecode(Bundle bundle);

        void jumpOutPackManager(Bundle bundle);

        void jumpOrderDetail(Bundle bundle);

        void jumpGoPack(Bundle bundle);

        void jumpProductDetail(Bundle bundle);

        void jumpBottleDetail(Bundle bundle);

        void displayNotPackDialog();
    }

    interface Presenter extends BasePresenter<View> {

        void showProductImage(int index);

        /**
         * index is boxed here but primitive in showProductImage, so only this method admits a null
         * index.
         */
        void showBigProductImage(List<String> urlList, Integer index);

        void onGoPack();

        void jumpOutPackManager();

        void jumpOrderDetail();

        void jumpProductDetail(Long id, int number);

        void jumpBottleDetail(Long id, int number);

        void jumpPackRecode();

        void getDetail(long id);

        void back();

        void createPack();
    }
}
