/*
 * Contract for a semi-finished preparation scrap list in which the presenter owns paging, tab
 * clicks, search submissions and text edits. The view only sets the total, shows the table and
 * opens the scrap sheet detail screen with a bundle.
 */
package com.drarovia.jndproduce.scraplist.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.SearchBarView;

public interface IPreparationSemiFinishingScrapContract {

    interface View extends BaseView {

        void setTotalCount(int total);

        void jumpHalfReceivePreparationScrapSheetDetailFragment(Bundle bundle);

        void showTableData(TableData tableData);

    }

    interface Presenter extends BasePresenter<View> {

        /**
         * There are two overloads: one without flags and one taking the show-loading and
         * load-more flags.
         */
        void getHalfConfectScrapPage();

        void getHalfConfectScrapPage(boolean isShowLoading, boolean isLoadMore);

        /**
         * Table refresh and load-more gestures are forwarded here, so the presenter decides which
         * paging flags each one uses.
         */
        void onTableRefresh();

        void onTableLoadMore();

        /**
         * Returns the tab listener the view registers, which keeps the status filter state inside
         * the presenter.
         */
        BaseTableFragment.OnTabClickListener onTabClickListener();

        SearchBarView.SearchClickListener searchClick();

        /**
         * Returns the text listener that keeps the presenter's keyword current between searches.
         */
        SearchBarView.TextChange getTextChange();
    }
}
