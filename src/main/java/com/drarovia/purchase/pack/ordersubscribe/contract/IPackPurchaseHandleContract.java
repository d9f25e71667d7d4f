/*
 * Contract for handling one pack purchase subscription. The presenter loads it by id and fills the
 * view's grid with its unit, the weight, plan date, input unit and info. It validates and saves
 * the input through saveInfo, and reports bad input through setWeightError or setDateError. Each
 * jump method on the presenter has a matching view method that receives the prepared Bundle.
 */
package com.drarovia.purchase.pack.ordersubscribe.contract;

import android.os.Bundle;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

import java.util.List;

public interface IPackPurchaseHandleContract {

    interface Presenter extends BasePresenter<View> {
        void getSubscribeDetail(long id);

        /**
         * The weight is a whole number, and the plan date is passed as a String together with the
         * record id.
         */
        void saveInfo(int inputWeight, String plantDate, long id);

        void oneKeyNoPurchase();

        void jumpUnFinishOrderRequireFragment();

        void jumpNeedWeight();

        void jumpMaterialDetail();

        void jumpProductDetail();

        void jumpStorageDetail();

        void jumpUnBackDetail();

        void jumpUnPurchaseDetail();

        void jumpUnStorage();
    }

    interface View extends BaseView {

        void setKeyRemark(List<KeyValueBean> data, String unit);

        void setWeight(int weight);

        /**
         * Both values are boxed, so either may be null.
         */
        void setPlanDate(Long planDate, Integer weight);

        void setChooseStartFuture();

        void setDateError(String msg);

        void onBack();

        void setPurchase();

        void setNoPurchase();

        void setInputUnit(String weightUnitName);

        void setWeightError(String msg);

        void jumpUnFinishOrderRequireFragment(Bundle bundle);

        void jumpNeedWeight(Bundle bundle);

        void jumpPackDetail(Bundle bundle);

        void jumpStorageDetail(Bundle bundle);

        void jumpUnBackDetail(Bundle bundle);

        void jumpUnPurchaseDetail(Bundle bundle);

        void jumpUnStorage(Bundle bundle);

        /**
         * planDate is boxed and may be null.
         */
        void setInfo(String applyQuantity, String date, Long planDate);
    }

}
