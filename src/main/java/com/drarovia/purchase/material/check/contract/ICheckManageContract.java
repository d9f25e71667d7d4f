/*
 * MVP contract for the quality-inspection management list. The presenter loads report pages in
 * refresh or load-more mode and supplies search, text-change and status-filter callbacks for the
 * screen. The view shows the resulting table and total count, ends the refresh or loading
 * indicators, and opens edit or detail screens with a Bundle.
 */
package com.drarovia.purchase.material.check.contract;

import android.os.Bundle;

import com.base.tools.action.Action0;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.resources.view.SearchBarView;

/**
 * 质检管理。
 */
public interface ICheckManageContract {

    interface View extends BaseView {
        void showTableData(TableData response);

        void jumpEdit(Bundle bundle);

        void jumpDetail(Bundle bundle);

        void finishLoadMoreAndRefresh();

        void setTotalCount(Integer totalCount);
    }

    interface Presenter extends BasePresenter<View> {
        void getPlantrawCheckReportPage(Boolean refresh, Boolean loadMore);

        void getListByChange();

        SearchBarView.SearchClickListener onSearch();

        SearchBarView.TextChange textChange();

        /**
         * Both status callbacks take an Integer, which is passed to the presenter when a status
         * option is clicked.
         */
        Action0<Integer> onCheckStatusClickListener();

        Action0<Integer> onStatusClickListener();
    }
}
