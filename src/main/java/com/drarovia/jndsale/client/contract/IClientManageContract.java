/*
 * Backs a searchable, paged client list with two tab rows. The presenter loads pages through
 * getClients and hands the view Action0<Integer> callbacks from onStatusTabClickListener and
 * onPerfectStatusTabClickListener. The view shows table data and the total count, and opens a
 * client's detail screen from a Bundle.
 */
package com.drarovia.jndsale.client.contract;

import android.os.Bundle;

import com.base.tools.action.Action0;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.resources.view.SearchBarView;

public interface IClientManageContract {
    interface Presenter extends BasePresenter<View> {
        void getClients(Boolean isRefresh, Boolean isLoadMore);

        SearchBarView.TextChange getTextChange();

        SearchBarView.SearchClickListener searchClick();

        Action0<Integer> onStatusTabClickListener();

        Action0<Integer> onPerfectStatusTabClickListener();

        void onTableRefresh();

        void onTableLoadMore();

        void getListByChange();

    }

    interface View extends BaseView {
        void showTableData(TableData tableData);

        void jumpClientDetail(Bundle bundle);

        void setTotalCount(Integer totalCount);

        void finishLoadMoreAndRefresh();
    }
}
