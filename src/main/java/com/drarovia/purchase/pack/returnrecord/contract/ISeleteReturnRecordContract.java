/*
 * Declares the MVP pair for choosing a pack order detail to return from a searchable, paged list.
 * When a row is chosen, the view opens the return form through jumpReturn.
 */
package com.drarovia.purchase.pack.returnrecord.contract;

import android.os.Bundle;

import com.base.tools.action.Action0;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.resources.view.SearchBarView;

public interface ISeleteReturnRecordContract {
    interface View extends BaseView {
        void setTotalCount(Integer totalElements);

        void showTableData(TableData tableData);

        void finishLoadMoreAndRefresh();

        void jumpReturn(Bundle bundle);
    }

    /**
     * getAllNotAllFeedbacksPackOrderDetail takes isReset first and isFirstPage second. This is the
     * reverse of getPackPutInfoPage in the manage contract, so the two Booleans are easy to swap.
     */
    interface Presenter extends BasePresenter<View> {
        /**
         * 搜索框点击事件
         */
        SearchBarView.SearchClickListener onSearch();

        /**
         * 文本变化事件。
         */
        SearchBarView.TextChange textChange();

        /**
         * 列表查询
         */
        void getAllNotAllFeedbacksPackOrderDetail(Boolean isReset, Boolean isFirstPage);

        /**
         * Returns the listener for taps on the status filter.
         */
        Action0<Integer> onStatusClickListener();
    }
}
