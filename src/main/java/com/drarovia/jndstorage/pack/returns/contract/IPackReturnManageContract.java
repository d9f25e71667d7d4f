/*
 * Defines the presenter and view pair for the paged list of return orders. The presenter supplies
 * the listeners that the view attaches to the receive-status filter, the search text and the
 * search button, and it loads pages. The view shows the total, the table data and detail
 * navigation, and it ends load-more and refresh.
 */
package com.drarovia.jndstorage.pack.returns.contract;

import android.os.Bundle;

import com.base.tools.action.Action0;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.resources.view.SearchBarView;

public interface IPackReturnManageContract
{

    interface Presenter extends BasePresenter<IPackReturnManageContract.View>
    {
        /**
         * 收回回料状态的监听
         *
         * @return
         */
        Action0<Integer> onReceiveStatusClickListener();

        /**
         * 添加查询条件监听
         *
         * @return
         */
        SearchBarView.TextChange onTextChange();

        /**
         * 点击查询
         *
         * @return
         */
        SearchBarView.SearchClickListener onSearch();

        /**
         * isAll and isNeedLoading choose how a page is fetched and whether loading is shown.
         */
        void getPackReturnPage(Boolean isAll, Boolean isNeedLoading);

        /**
         * 此方法用于筛选查询使用
         */
        void getListByChange();
    }

    interface View extends BaseView
    {

        /**
         * Shows the total count of matching orders.
         */
        void setTotalCount(Integer count);

        void showTableData(TableData packReturnPageTableData);

        void jumpDetail(Bundle bundle);

        /**
         * Ends both load-more and refresh together after a fetch.
         */
        void finishLoadMoreAndRefresh();
    }
}
