/*
 * Contract for the paged supplier list. The presenter supplies the search-bar, tab and table
 * listeners the view wires up, and it loads pages for refresh, load-more or a reload of the last
 * opened row. The view receives each table, the total count, and bundles for opening the detail or
 * modify screens.
 */
package com.drarovia.purchase.material.supplier.contract;

import android.os.Bundle;

import com.base.tools.action.Action1;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.tablayout.SegmentTabLayout;

/**
 * 原料供应商列表
 */
public interface ISupplierManageContract {

    interface Presenter extends BasePresenter<View> {

        SearchBarView.TextChange getTextChange();

        void onTableLoadMore();

        void onTableRefresh();

        /**
         * 分页查询
         */
        void getPlantrawSupplierPage(boolean isVisibleLoading, boolean isLoadMore);

        /**
         * 刷新最后打开的一行
         */
        void getPlantrawSupplierPage();

        /**
         * Returned as a listener the view attaches to its segment tabs; it receives the tab layout
         * and the selected index.
         */
        Action1<SegmentTabLayout, Integer> onTabSelectPosition();

        SearchBarView.SearchClickListener searchClick();

        BaseTableFragment.OnTabClickListener onTabClickListener();
    }

    interface View extends BaseView {

        void showPlantrawSupplierTable(TableData tableData);

        void setTotalCount(int totalCount);

        void jumpPlantrawSupplierDetailFragment(Bundle bundle);

        void jumpModifyPlantrawSupplierFragment(Bundle bundle);
    }

}
