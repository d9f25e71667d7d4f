/*
 * Declares the view and presenter for a paged raw-material scrap table. The presenter loads pages,
 * handles table refresh and load-more, and supplies search, text-change, tab-click and segment-tab
 * callbacks. The view shows the table and total count and opens a detail screen from a Bundle
 * carrying the chosen record.
 */
package com.drarovia.jndstorage.scraplist.contract;

import android.os.Bundle;

import com.base.tools.action.Action1;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.tablayout.SegmentTabLayout;

public interface IScrapWarehouseRawMaterialsContract {

    interface View extends BaseView {

        void setTotalCount(int totalCount);

        void showPlantrawStorageDetailScrapTable(TableData tableData);

        void jumpPlantrawWarehouseScrapDetailFragment(Bundle bundle);
    }

    interface Presenter extends BasePresenter<View> {

        void getBrowsePlantrawStorageDetailScrapPage();

        void getBrowsePlantrawStorageDetailScrapPage(boolean statusEnum, boolean isShowLoading);

        void onTableRefresh();

        void onTableLoadMore();

        SearchBarView.SearchClickListener searchClick();

        SearchBarView.TextChange getTextChange();

        BaseTableFragment.OnTabClickListener onTabClickListener();


        Action1<SegmentTabLayout, Integer> onTabSelectPosition();


    }
}
