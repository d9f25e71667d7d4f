/*
 * Pairs a View and a Presenter for adding one packaging line to a purchase request, with the
 * Presenter bound to this View through BasePresenter<View>. AddSubscribePresenterImpl drives this
 * View: the three set*Error methods report failed checks from savePurchase, setKeyRemark and
 * showChooseName show the loaded figures, and the jump methods and back receive Bundles the
 * presenter fills.
 */
package com.drarovia.purchase.pack.storesubscribe.contract;

import android.os.Bundle;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.sale.out.BasicPack;

import java.util.List;

public interface IAddSubscribeContract {
    interface View extends BaseView {
        void setKeyRemark(List<KeyValueBean> keyValueBeanList, String unitName);

        void setMaterialError(String error);

        void setInputError(String error);

        void setDateError(String error);

        void jumpUnPurchaseDetail(Bundle bundle);

        void jumpUnStorage(Bundle bundle);

        void jumpUnFinishOrderRequireFragment(Bundle bundle);

        void jumpUnBack(Bundle bundle);

        void jumpStorageDetail(Bundle bundle);

        void back(Bundle bundle);

        void showButton();

        void showChooseName(String name);
    }

    interface Presenter extends BasePresenter<View> {
        void setPlantraw(BasicPack data);

        /**
         * planDate is epoch milliseconds, and 0 means no date was picked; id is passed on
         * unchanged as the apply id and may be null.
         */
        void savePurchase(String applyQuantity, long planDate, Long id, String cause);

        void getDetail(long mBasicPackId);

        void jumpUnStorage();

        void jumpUnFinishOrderRequireFragment();

        void jumpUnBackDetail();

        void jumpUnPurchaseDetail();

        void jumpStorageDetail();
    }
}
