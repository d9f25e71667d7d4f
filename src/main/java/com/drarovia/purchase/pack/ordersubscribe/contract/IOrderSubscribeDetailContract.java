/*
 * Contract for an order subscription's detail screen. The presenter loads the data by id and fills
 * the view's grid, PackCollect table and need tip, or shows the empty base state. It also asks the
 * view to open order, detail or update screens with a ready Bundle, to show buttons, or to go
 * back.
 */
package com.drarovia.purchase.pack.ordersubscribe.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.purchase.out.pack.PackCollect;

import java.util.List;

public interface IOrderSubscribeDetailContract {

    interface Presenter extends BasePresenter<View> {
        void getOrderSubscribeDetail(long id);

        void jumpOrderDetail();

        void jumpMaterialDetail();
    }

    interface View extends BaseView {

        void setKeyRemark(List<KeyValueBean> keyValueBeans);

        void showTable(TableData<PackCollect> tableData);

        void setNeedTip(String needTip);

        void showBaseEmpty();

        void jumpOrderDetail(Bundle bundle);

        void jumpDetail(Bundle bundle);

        void jumpUpdate(Bundle bundle);

        /**
         * needStatus is boxed, so the presenter may pass null.
         */
        void showButton(boolean showbutton, Integer needStatus);

        void back();
    }
}
