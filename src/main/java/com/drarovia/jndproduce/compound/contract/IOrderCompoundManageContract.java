/*
 * Pairs a presenter and a view for a paged, tabbed order production table. The presenter hands out
 * search, tab and refresh callbacks and loads pages. The view receives a built TableData, a total
 * count, and requests to open detail screens that carry a Bundle.
 */
package com.drarovia.jndproduce.compound.contract;

import android.os.Bundle;

import com.base.tools.action.Action1;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.tablayout.SegmentTabLayout;

//订单生产管理
public interface IOrderCompoundManageContract {

    interface Presenter extends BasePresenter<View> {
        /**
         * The two flags let one call cover a next-page load versus a first-page load, and a manual
         * refresh versus an automatic one. The no-argument overload below declares the same query
         * without them.
         */
        void getOrderProductionPageByConfect(boolean isLoadMore, boolean isManualRefresh);

        SearchBarView.TextChange getTextChange();

        SearchBarView.SearchClickListener searchClick();

        void getOrderProductionPageByConfect();

        BaseTableFragment.OnTabClickListener onTabClickListener();

        Action1<SegmentTabLayout, Integer> onTabSelectPosition();

        void onTableRefresh();

        void onTableLoadMore();
    }

    interface View extends BaseView {
        void showOrderProductionTable(TableData tableData);

        void jumpOrderCompoundDetailFragment(Bundle bundle);

        void jumpProductCompoundDetailFragment(Bundle bundle);

        void setTotalCount(int totalCount);
    }

}
