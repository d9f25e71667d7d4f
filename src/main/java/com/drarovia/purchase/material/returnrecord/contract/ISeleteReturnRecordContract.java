/*
 * Declares the view and presenter pair for choosing among orders not yet fully returned, shown in
 * a paged table. The presenter fetches pages and supplies listeners for the status filter, the
 * search button and search text changes. The view shows the table and the total, ends refresh, and
 * opens the return screen with a Bundle.
 */
package com.drarovia.purchase.material.returnrecord.contract;

import android.os.Bundle;

import com.base.tools.action.Action0;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.resources.view.SearchBarView;

public interface ISeleteReturnRecordContract {
    interface View extends BaseView {
        /**
         * 跳转回库
         * @param bundle
         */
        void jumpReturn(Bundle bundle);

        /**
         * show data
         * @param tableData
         */
        void showTableData(TableData tableData);

        /**
         * 完成刷新
         */
        void finishLoadMoreAndRefresh();

        /**
         * 设置total
         * @param total
         */
        void setTotalCount(Integer total);
    }

    interface Presenter extends BasePresenter<View> {

        /**
         * 获取未回库订单列表
         * @param showProgress
         * @param showToast
         */
        void getAllNotAllFeedbacksPlantrawOrderDetail(Boolean showProgress,Boolean showToast);

        /**
         *点击状态
         */
        Action0<Integer> onStatusClickListener();


        /**
         * 查询
         * @return
         */
        SearchBarView.SearchClickListener onSearch();


        /**
         * change
         * @return
         */
        SearchBarView.TextChange textChange();

    }
}
