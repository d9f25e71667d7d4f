/*
 * MVP contract for a paged stock table. The presenter supplies listeners for the search bar, table
 * tab clicks and segment tab selection, and handles refresh and load-more. The view gets table
 * data and the total count through separate calls, and opens a stock detail with a Bundle.
 */
package com.drarovia.jndstorage.plantraw.storage.contract;

import android.os.Bundle;

import com.base.tools.action.Action1;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.tablayout.SegmentTabLayout;

public interface IPlantrawStorageManageContract {

    interface View extends BaseView{
        void showPlantrawStorageTable(TableData tableData);
        void setTotalCount(int count);
        void jumpPlantrawStorageDetailFragment(Bundle bundle);
    }

    interface Presenter extends BasePresenter<View> {
        SearchBarView.TextChange getTextChange();
        SearchBarView.SearchClickListener searchClick();
        BaseTableFragment.OnTabClickListener onTabClickListener();
        /**
         * Returns an action that receives the segment tab layout together with the selected
         * Integer position.
         */
        Action1<SegmentTabLayout, Integer> onTabSelectPosition();
        void onTableLoadMore();
        void onTableRefresh();
        void getPlantrawStoragePage();
        /**
         * Overload of the no-argument query that takes two flags, reData and reCount.
         */
        void getPlantrawStoragePage(boolean reData,boolean reCount);
    }
}
