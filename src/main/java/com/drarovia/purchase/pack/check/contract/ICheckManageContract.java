/*
 * Defines the MVP pair for the pack check report list screen. The presenter loads report pages,
 * reloads on filter changes, and hands out the callbacks for the search bar and the two status
 * filters. The view shows the table and the total count, ends the load and refresh indicators, and
 * opens the detail or edit screens with a bundle.
 */
package com.drarovia.purchase.pack.check.contract;

import android.os.Bundle;

import com.base.tools.action.Action0;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.resources.view.SearchBarView;

public interface ICheckManageContract {
    interface Presenter extends BasePresenter<View> {

        /**
         * The refresh flag picks between reloading and appending; isDelay is passed through as
         * given.
         */
        void getPackCheckReportPage(Boolean refresh, Boolean isDelay);

        void getListByChange();

        SearchBarView.TextChange textChange();

        /**
         * Both status callbacks receive the chosen status as an Integer.
         */
        Action0<Integer> onStatusClickListener();

        Action0<Integer> onCheckStatusClickListener();

        SearchBarView.SearchClickListener onSearch();
    }

    interface View extends BaseView {

        /**
         * 显示表格
         */
        void showTableData(TableData tableData);

        void jumpDetail(Bundle bundle);

        void jumpEdit(Bundle bundle);

        void setTotalCount(Integer total);

        /**
         * 完成加载和刷新状态
         */
        void finishLoadMoreAndRefresh();
    }
}
