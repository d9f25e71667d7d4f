/*
 * Defines the MVP pair for rework order history: the presenter looks up orders by project code,
 * and the view shows them in a table and can open order detail.
 */
package com.drarovia.jndsale.order.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.sale.out.Order;

/**
 * 返工历史订单契约类
 */

public interface IReworkHistoryContract {

    interface View extends BaseView {

        void showTable(TableData<Order> orderTableData);

        void jumpOrderDetail(Bundle bundle);
    }

    interface Presenter extends BasePresenter<View> {

        void getHistory(String projectCode);
    }
}
