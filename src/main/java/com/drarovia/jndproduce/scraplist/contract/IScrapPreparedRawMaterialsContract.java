/*
 * Contract for a raw material scrap list whose presenter handles paging, the starting tab, tab
 * clicks, searches and text edits. The view only sets the total, shows the table and opens the
 * scrap detail screen with a bundle. All filter state therefore lives in the presenter, which lets
 * the flagless fetch overload reload without any arguments.
 */
package com.drarovia.jndproduce.scraplist.contract;

import android.os.Bundle;

import com.base.tools.action.Action1;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.tablayout.SegmentTabLayout;

/**
 * 即配原料报损单-列表
 */
public interface IScrapPreparedRawMaterialsContract {


    interface View extends BaseView {

        void setTotalCount(int total);

        void jumpPlantrawOperationScrapDetailFragment(Bundle bundle);

        void showPlantrawOperationScrapTable(TableData tableData);

    }

    interface Presenter extends BasePresenter<View> {

        /**
         * There are two overloads: one without flags and one taking the show-loading and
         * load-more flags.
         */
        void getBrowsePlantrawOperationScrapPage();

        void getBrowsePlantrawOperationScrapPage(boolean isShowLoading, boolean isLoadMore);

        /**
         * Table refresh and load-more gestures land here, so the flag choice for each stays with
         * the presenter.
         */
        void onTableRefresh();

        void onTableLoadMore();

        /**
         * Supplies the callback that gets the tab layout and an Integer, which lets the presenter
         * choose the starting tab, where the recheck fragments choose it inline.
         */
        Action1<SegmentTabLayout, Integer> onTabSelectPosition();

        BaseTableFragment.OnTabClickListener onTabClickListener();

        /**
         * Returns the search listener, so the presenter receives each submitted keyword and
         * triggers the refetch.
         */
        SearchBarView.SearchClickListener searchClick();

        SearchBarView.TextChange getTextChange();
    }
}
