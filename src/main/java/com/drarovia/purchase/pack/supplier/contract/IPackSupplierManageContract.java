/*
 * Supplier list screen. The presenter does not respond to view events itself; it hands out
 * listener objects for search text changes, search clicks, segment tab selection and table tab
 * clicks. It drives paging through refresh, load-more and two getPackSupplierPage overloads. The
 * view redraws the table, shows the total count, and navigates to the detail or modify screen with
 * a Bundle.
 */
package com.drarovia.purchase.pack.supplier.contract;

import android.os.Bundle;

import com.base.tools.action.Action1;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.tablayout.SegmentTabLayout;

public interface IPackSupplierManageContract {

    interface Presenter extends BasePresenter<View> {

        SearchBarView.TextChange getTextChange();

        void onTableLoadMore();

        void onTableRefresh();

        /**
         * Overload that carries two search flags; the no-argument overload below takes none.
         */
        void getPackSupplierPage(boolean isMarketCompetitiveSearch, boolean isCostSearch);

        /**
         * 分页查询
         */
        void getPackSupplierPage();

        /**
         * The action receives both the tab layout and the selected tab index.
         */
        Action1<SegmentTabLayout, Integer> onTabSelectPosition();

        SearchBarView.SearchClickListener searchClick();

        BaseTableFragment.OnTabClickListener onTabClickListener();
    }

    interface View extends BaseView {

        /**
         * 重新加载table布局
         *
         * @param tData
         */
        void showPackSupplierTable(TableData tData);

        /**
         * 设置一共多少条
         *
         * @param totalCount
         */
        void setTotalCount(int totalCount);

        void jumpPackSupplierDetailFragment(Bundle bundle);

        void jumpModifyPackSupplierFragment(Bundle bundle);
    }

}
