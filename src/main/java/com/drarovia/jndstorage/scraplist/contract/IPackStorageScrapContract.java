/*
 * Declares a paged scrap list with the same shape as the half-storage contract. The presenter
 * fetches pages, reloads after a change, and returns the search, text-change and status-click
 * callbacks the view wires up. The view displays the table and total and opens a detail screen
 * from a Bundle.
 */
package com.drarovia.jndstorage.scraplist.contract;

import android.os.Bundle;

import com.base.tools.action.Action0;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.resources.view.SearchBarView;

public interface IPackStorageScrapContract {
    interface View extends BaseView {
        void setTotalCount(Integer totalCount);
        void showTableData(TableData fullHalfStorScraTableData);
        void jumpDetail(Bundle bundle);
    }

    interface Presenter extends BasePresenter<View> {
        void getBrowsePackStorageDetailScrapPage(Boolean isRefresh, Boolean isShowLoading);
        void getListByChange();

        SearchBarView.SearchClickListener onSearch();
        SearchBarView.TextChange getTextChange();

        Action0<Integer> onCheckStatusClickListener();


    }

}
