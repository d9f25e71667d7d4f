/*
 * Pairs a presenter and view for a paged, searchable list. The presenter gives the view its
 * search-bar text and search listeners plus two Integer-taking status-filter callbacks, and pages
 * data by refresh and more flags. The view shows the table and total count, ends refreshing, and
 * offers two detail jumps.
 */
package com.drarovia.jndstorage.pack.receive.contract;

import android.os.Bundle;

import com.base.tools.action.Action0;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.resources.view.SearchBarView;

public interface IPackReceiveManageContract {
    interface Presenter extends BasePresenter<View> {
        SearchBarView.TextChange onTextChange();

        SearchBarView.SearchClickListener onSearch();

        Action0<Integer> onIsMoreStatusClickListener();

        Action0<Integer> onReceiveStatusClickListener();

        void getListByChange();

        void getPackReceivePage(Boolean isRefresh, Boolean isMore);
    }

    interface View extends BaseView {
        void finishLoadMoreAndRefresh();

        void showTableData(TableData tableData);

        void setTotalCount(Integer integer);

        void jumpDetail(Bundle bundle);

        void jumpReceivedDetail(Bundle bundle);
    }
}
