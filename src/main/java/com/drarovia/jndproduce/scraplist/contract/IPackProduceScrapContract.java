/*
 * Contract for a pack-produce scrap list, in which the presenter keeps the filter state through
 * the listeners it provides and pages the data. The view displays the total and the table and
 * opens the detail screen with the given bundle.
 */
package com.drarovia.jndproduce.scraplist.contract;

import android.os.Bundle;

import com.base.tools.action.Action0;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.resources.view.SearchBarView;

public interface IPackProduceScrapContract {

    interface View extends BaseView {

        void jumpDetail(Bundle bundle);

        void setTotalCount(Integer total);

        void showTableData(TableData packProduceTableData);
    }

    interface Presenter extends BasePresenter<View> {

        void getBrowsePackOperationScrapPage(Boolean isLoadMore, Boolean isRefresh);

        Action0<Integer> onCheckStatusClickListener();

        SearchBarView.SearchClickListener onSearch();

        /**
         * Reloads with no arguments and reuses the keyword and status that the presenter's own
         * listeners have collected.
         */
        void getListByChange();

        SearchBarView.TextChange getTextChange();
    }
}
