/*
 * Contract for the screen that handles an order subscription. The presenter loads data by need id
 * and fills the grid, table and tip, or the empty state.
 */
package com.drarovia.purchase.pack.ordersubscribe.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.purchase.out.pack.PackCollect;

import java.util.List;

public interface IOrderSubscribeUpdateContract {

    interface Presenter extends BasePresenter<View> {
        void getOrderSubscribeDetail(Long needId);

        /**
         * The one-key actions come in pairs: each check method can lead the view to show a
         * confirmation dialog (displayOneKeyDialog or displayOneKeyNoDialog). The matching
         * oneKeyPurchase or oneKeyNoPurchase then carries out the action. setButtonEnable sets the
         * two buttons separately.
         */
        void oneKeyNoPurchaseCheck();

        void oneKeyPurchaseCheck();

        void oneKeyPurchase(Long needId);

        void oneKeyNoPurchase();

        void onHandle();

        void jumpOrderDetail();
    }

    interface View extends BaseView {

        void setKeyRemark(List<KeyValueBean> keyValueBeans);

        void showTable(TableData<PackCollect> tableData);

        void setNeedTip(String needText);

        void showBaseEmpty();

        void jumpOrderDetail(Bundle bundle);

        void setButtonEnable(boolean packPurchase, boolean oneKeyPurchase);

        void displayOneKeyDialog(Long needId);

        void displayOneKeyNoDialog();

        void jumpDetail(Bundle bundle);

        void jumpUpdate(Bundle bundle);

        void jumpCreatePurchase(Bundle bundle);

        void jumpSubscribeDetail(Bundle bundle);
    }
}
