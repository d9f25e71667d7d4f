/*
 * Defines the shipment manager list. The presenter loads FinishedDeliver rows in pages and filters
 * by start date. The refresh and isQuery flags are passed separately, and the view gets the table,
 * a total count and two Bundle-based jumps to detail and handling.
 */
package com.drarovia.jndsale.shipment.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.storage.bean.FinishedDeliver;

/**
 * 发货管理 契约类
 */
public interface IShipmentManagerContract {
    interface View extends BaseView {
        void showTable(TableData<FinishedDeliver> data);

        void setTotal(int size);

        void jumpOrderDetail(Bundle bundle);

        void jumpOrderHandle(Bundle bundle);
    }

    interface Presenter extends BasePresenter<View> {

        /**
         * Takes no arguments, unlike getShipmentList, so any paging or filter state it uses must
         * already be held by the presenter.
         */
        void getListByChange();

        void getShipmentList(int pageIndex, int pageSize, String startDate, boolean refresh, boolean isQuery);

    }
}
