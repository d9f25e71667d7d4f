/*
 * Declares the view/presenter pair for a paged equipment list. The presenter hands out the
 * listeners for the search bar, segment tabs and table taps and the paging hooks, and the view
 * shows the table and total count and opens the detail screen.
 */
package com.drarovia.jndproductionrelate.production.contract;

import android.os.Bundle;

import com.base.tools.action.Action1;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.tablayout.SegmentTabLayout;

public interface IEquipmentManageProductContract {

    interface View extends BaseView {

        void showEquipmentTable(TableData tableData);

        void setTotalCount(int tatolCount);

        void jumpEquipmentDetailFragment(Bundle bundle);
    }

    interface Presenter extends BasePresenter<View> {

        /**
         * The presenter builds these listener objects itself, so the view only attaches them to
         * its widgets.
         */
        SearchBarView.TextChange getTextChange();

        Action1<SegmentTabLayout, Integer> onTabSelectPosition();

        SearchBarView.SearchClickListener searchClick();

        void onTableLoadMore();

        void onTableRefresh();

        BaseTableFragment.OnTabClickListener onTabClickListener();

        void getEquipmentPageByProduct();

        /**
         * Overload that also takes the fragment's prepared and visible flags.
         */
        void getEquipmentPageByProduct(boolean isPrepared, boolean isVisible);
    }
}
