/*
 * MVP contract for a paged table of out-of-pot inspection records. The View shows the table and
 * the total count, and navigates to the edit or detail screen with a Bundle the presenter fills.
 * The Presenter loads pages, optionally with a loading dialog and as a load-more. It also supplies
 * the listeners for the search bar and the filter tabs, plus handlers for the table's
 * pull-to-refresh and load-more.
 */
package com.drarovia.jndproduce.check.contract;

import android.os.Bundle;

import com.base.tools.action.Action1;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.tablayout.SegmentTabLayout;

public interface IPreparationTranslationCheckoutContract {

    interface View extends BaseView {

        void showPreparationTranslationCheckoutTable(TableData tableData);

        /**
         * Receives the server-reported total, not the number of rows loaded so far.
         */
        void setTotalCount(int count);

        /**
         * 跳转自检编辑Fragment
         *
         * @param bundle
         */
        void jumpEditSelfInspectionFragment(Bundle bundle);

        /**
         * 跳转自检详情Fragment
         *
         * @param bundle
         */
        void jumpSelfInspectionDetailFragment(Bundle bundle);
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * 出缸检查Presenter
         *
         * @param showLoadingDialog
         */
        void getOutOfPotInspectionPage(boolean showLoadingDialog, boolean isLoadMore);

        /**
         * Overload without paging flags. The presenter here uses it to re-fetch only the row last
         * opened from the table, falling back to a full refresh event.
         */
        void getOutOfPotInspectionPage();

        /**
         * 搜索按钮点击
         *
         * @return
         */
        SearchBarView.SearchClickListener searchClick();

        /**
         * 搜索框输入
         *
         * @return
         */
        SearchBarView.TextChange getTextChange();

        /**
         * 点击筛选按钮
         *
         * @return
         */
        BaseTableFragment.OnTabClickListener onTabClickListener();

        /**
         * 匹配筛选数据
         *
         * @return
         */
        Action1<SegmentTabLayout, Integer> onTabSelectPosition();

        void onTableRefresh();

        void onTableLoadMore();
    }
}
