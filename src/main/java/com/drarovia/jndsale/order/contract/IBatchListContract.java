/*
 * Pairs a batch list view with its presenter: getBatchList takes an order id, and the view shows
 * the batches as a table and opens a detail screen with a Bundle.
 */
package com.drarovia.jndsale.order.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.produce.out.GetAllProductionBatchByProductIdEntityOut;

public interface IBatchListContract {

    interface View extends BaseView {
        void showTable(TableData<GetAllProductionBatchByProductIdEntityOut> tableData);

        void jumpDetail(Bundle bundle);
    }

    interface Presenter extends BasePresenter<View> {
        void getBatchList(long orderId);
    }
}
