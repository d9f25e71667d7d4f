/*
 * Declares the view and presenter pair for a paged table of proofing samples. The view attaches
 * the listeners the presenter supplies to its tabs and search bar. The presenter reloads or
 * extends the table and sends back the table data and a total count.
 */
package com.drarovia.jndsale.proofing.contract;

import com.base.tools.action.Action1;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.sale.out.Specimen;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.tablayout.SegmentTabLayout;

public interface IBusinessProofingListContract {
    interface View extends BaseView {
        void showTableData(TableData<Specimen> data);

        void jumpProofingDetailFragment(Long id);
        void jumpModificationFragment(Long id);
        void setTotalCount(int TotalCount);
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * These factory methods hand the view ready-made listeners, so the tab and search handling
         * stays in the presenter.
         */
        BaseTableFragment.OnTabClickListener onTabClickListener();
        Action1<SegmentTabLayout, Integer> onTabSelectPosition();

        SearchBarView.SearchClickListener searchClick();
        SearchBarView.TextChange getTextChange();

        /**
         * Refresh and load-more are table gesture hooks. The two-flag overload below lets a caller
         * control the reset and loading behaviour of one fetch.
         */
        void onTableRefresh();
        void onTableLoadMore();

        void getSpecimenPageByBusiness();
        void getSpecimenPageByBusiness(boolean clearRefresh, boolean loadShow);
    }
}
