/*
 * Declares the view and presenter pair for a paged list of plantraw returns with tabs and a search
 * bar. The presenter loads pages, either fresh or added on, and supplies the tab,
 * segment-selection and search listeners. The view shows the table and the total count, and opens
 * a detail screen with a Bundle.
 */
package com.drarovia.jndstorage.plantraw.returns.contract;

import android.os.Bundle;

import com.base.tools.action.Action1;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.tablayout.SegmentTabLayout;

public interface IPlantrawReturnManageContract {

    interface View extends BaseView {

        void showPlantrawReturnTable(TableData tableData);

        void jumpPlantrawReturnDetailFragment(Bundle bundle);

        void setTotalCount(int count);
    }

    interface Presenter extends BasePresenter<IPlantrawReturnManageContract.View> {

        void onTableRefresh();

        void onTableLoadMore();

        void getPlantrawReturnPage(boolean showLoading, boolean isLoadMore);

        void getPlantrawReturnPage();

        BaseTableFragment.OnTabClickListener onTabClickListener();

        Action1<SegmentTabLayout, Integer> onTabSelectPosition();

        SearchBarView.SearchClickListener searchClick();

        SearchBarView.TextChange getTextChange();
    }
}
