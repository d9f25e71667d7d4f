/*
 * Has the same members as the PMC order list contract. getOrderList takes the basic list filters
 * plus a colour flag and a User, and setUsers gives the view a list of users alongside the table
 * and total.
 */
package com.drarovia.jndsale.order.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.sale.out.Order;
import com.drarovia.api.system.out.User;

import java.util.List;

public interface IOrderListViewContract {

    /**
     * UI业务操作类
     */
    interface View extends BaseView {
        void showTable(TableData<Order> tableData);

        void jumpOrderDetail(Bundle bundle);

        void jumpOrderUpdate(Bundle bundle);

        void setUsers(List<User> users);

        void finishLoadMoreAndRefresh();

        void setTotal(int total);
    }

    /**
     * 操作方法
     */
    interface Presenter extends BasePresenter<View> {
        void getOrderList(boolean sort, boolean formClient, String linkman, int status, int page, int sortType, boolean color, User user);

        void getListByChange();
    }
}
