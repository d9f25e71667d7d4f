/*
 * Pairs a scrap-list view with its presenter. The presenter loads pages on refresh or load-more
 * and supplies the search-submit, text-change and status-filter callbacks for the view to attach.
 * The view shows the table and total count, and opens a detail screen from a Bundle.
 */
package com.drarovia.jndstorage.scraplist.contract;

import android.os.Bundle;

import com.base.tools.action.Action0;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.resources.view.SearchBarView;

public interface IHalfStorageScrapContract {
    interface View extends BaseView {
        void setTotalCount(Integer totalCount);
        void showTableData(TableData fullHalfStorScraTableData);
        void jumpDetail(Bundle bundle);
    }

    interface Presenter extends BasePresenter<View> {
        void getHalfStorScrapPage(Boolean isRefresh, Boolean isShowLoading);
        void getListByChange();


        SearchBarView.SearchClickListener onSearch();
        SearchBarView.TextChange getTextChange();

        Action0<Integer> onCheckStatusClickListener();


    }

}
