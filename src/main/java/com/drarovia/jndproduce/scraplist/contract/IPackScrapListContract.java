/*
 * Contract for a packaging scrap list in which the view keeps the filters and passes the tab
 * position and keyword into each fetch. The presenter answers with a total, typed table rows and a
 * button state for a position.
 */
package com.drarovia.jndproduce.scraplist.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.produce.pack.bean.PackagingScrap;

public interface IPackScrapListContract {

    interface View extends BaseView {

        void jumpDetail(Bundle bundle);

        void setTotal(int total);

        void showButton(Integer position);

        void showTable(TableData<PackagingScrap> tableData);
    }

    interface Presenter extends BasePresenter<View> {

        void getListByChange();

        /**
         * Position and keyword come in on every call, so this presenter needs no listener-fed
         * filter state of its own.
         */
        void getScrapList(boolean isLoadMore, boolean isRefresh, int position, String kyword);
    }
}
