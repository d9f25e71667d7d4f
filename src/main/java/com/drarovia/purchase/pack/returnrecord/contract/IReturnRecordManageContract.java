/*
 * Declares the MVP pair for the paged return-record list. Search text, chooser picks and status
 * clicks come through presenter-supplied listeners and lead to a new query through
 * getListByChange. The view receives the table, the total count and the auto-check visibility.
 */
package com.drarovia.purchase.pack.returnrecord.contract;

import android.os.Bundle;

import com.base.tools.action.Action0;
import com.base.tools.action.Action1;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;

public interface IReturnRecordManageContract {
    interface View extends BaseView {
        void setTotalCount(Integer totalElements);

        void showTableData(TableData tableData);

        void jumpDetail(Bundle bundle);

        void finishLoadMoreAndRefresh();

        /**
         * Shows or hides the entry point to the auto-check list.
         */
        void setAutoCheckVisible(Boolean aBoolean);
    }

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
         * Returns the callback run when a chooser value is picked.
         */
        Action1<Integer, ChooseBaseBean> onChooseViewListener();

        /**
         * 列表查询
         */
        void getPackPutInfoPage(Boolean isFirstPage, Boolean isReset);

        /**
         * 重置。
         */
        void reset();

        /**
         * 改变筛选条件，重新发起查询
         */
        void getListByChange();

        /**
         * Returns the listener for taps on the check-status filter.
         */
        Action0<Integer> onCheckStatusClickListener();

    }
}
