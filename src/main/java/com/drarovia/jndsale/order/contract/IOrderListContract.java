/*
 * Declares the view and presenter for a paged order list. getOrderList takes sort flags, a linkman
 * filter, a status, a page number and a sort type. The view shows a table and the total count, and
 * ends load-more and refresh.
 */
package com.drarovia.jndsale.order.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.sale.out.Order;

public interface IOrderListContract {

    /**
     * UI业务操作类
     */
    interface View extends BaseView {
        void showTable(TableData<Order> tableData);

        void jumpOrderDetail(Bundle bundle);

        void jumpOrderUpdate(Bundle bundle);

        void finishLoadMoreAndRefresh();

        void setTotal(int total);
    }

    /**
     * 操作方法
     */
    interface Presenter extends BasePresenter<View> {
        void getOrderList(boolean sort, boolean formClient, String linkman, int status, int page, int sortType);

        void getListByChange();
    }
}
