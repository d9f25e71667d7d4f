/*
 * Declares the view and presenter pair for a screen that lists return records in a paged table.
 * The presenter loads pages and reloads when the sort, the search text or the quarantine and check
 * status filters change. It hands the view listener objects for its search bar, status filters and
 * choose view. The view gets table data and the total count, ends refresh, shows or hides the
 * auto-check control, and opens a detail screen from a Bundle.
 */
package com.drarovia.purchase.material.returnrecord.contract;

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
        /**
         * 跳转详情
         * @param bundle
         */
        void jumpDetail(Bundle bundle);

        /**
         * 显示TableData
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

        /**
         *设置自动勾兑的visible
         */
        void setAutoCheckVisible(Boolean autoCheckVisible);
    }

    /**
     * Bound to the View through BasePresenter. The listener getters return callbacks for the view
     * to attach to its controls, instead of handling the events themselves.
     */
    interface Presenter extends BasePresenter<View> {
        /**
         * 获取回库列表
         * @param showProgress
         * @param showToast
         */
        void getPlantrawPutInfoPage(Boolean showProgress,Boolean showToast);

        /**
         * 列表sort变化
         */
        void getListByChange();

        /**
         * 查询
         * @return
         */
        SearchBarView.SearchClickListener onSearch();


        /**
         * 刷新
         */
        void reset();

        /**
         * change
         * @return
         */
        SearchBarView.TextChange textChange();

        /**
         * 检疫状态
         * @return
         */
        Action0<Integer> onCoaClickListener();

        /**
         * 勾兑状态
         * @return
         */
        Action0<Integer> onCheckStatusClickListener();

        /**
         * choose
         * @return
         */
        Action1<Integer, ChooseBaseBean> onChooseViewListener();

    }
}
