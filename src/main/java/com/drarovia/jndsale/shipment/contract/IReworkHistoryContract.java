/*
 * Defines the rework history screen. The presenter fetches history by order code and id, and the
 * view shows FinishedDeliver rows in a table and opens an order detail from a Bundle.
 */
package com.drarovia.jndsale.shipment.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.bean.FinishedDeliver;

/**
 * 重新执行配发历史记录 契约类
 */
public interface IReworkHistoryContract {
    interface View extends BaseView {

        void showTable(TableData<FinishedDeliver> table);

        void jumpOrderDetail(Bundle bundle);

    }

    interface Presenter extends BasePresenter<View> {

        void getHistory(String orderCode, long id);

    }
}
