/*
 * Defines the MVP pair for the posting screen: the presenter loads data by signature ID, and the
 * view shows an order table, summary figures, and jumps to order detail or update.
 */
package com.drarovia.jndsale.order.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.sale.out.Order;

/**
 * 过帐契约类
 */

public interface IOverbookingContract {

    interface View extends BaseView {

        void showTable(TableData<Order> orderTableData);

        /**
         * All four figures are plain ints, so callers must keep this argument order.
         */
        void setTopInfo(int totalOverbookingOrder, int chosenOrder,
                        int restOverbookingOrder,int overbookingPercent);

        void jumpOrderDetail(Bundle bundle);

        void jumpOrderUpdate(Bundle bundle);
    }

    interface Presenter extends BasePresenter<View> {

        void getOverbooking(long signatureId);
    }
}
