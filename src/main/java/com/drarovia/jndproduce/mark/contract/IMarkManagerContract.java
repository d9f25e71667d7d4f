/*
 * Declares the pair for the mark list. The presenter fetches pages of ProductionBatch rows by
 * status and keyword, and the view shows the table and total and navigates to detail or pack
 * screens.
 */
package com.drarovia.jndproduce.mark.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.produce.pack.bean.ProductionBatch;

public interface IMarkManagerContract {

    interface View extends BaseView {
        void setTotal(int total);

        void showTable(TableData<ProductionBatch> markTableData);

        void jumpDetail(Bundle args);

        void jumpPack(Bundle args);
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * Parameter order is loadMore, showProgress, status, then keyword, which places status
         * before keyword, unlike the first-confirm fragments' calls.
         */
        void getMarkList(boolean loadMore, boolean showProgress, int statusId, String keyword);

        /**
         * Takes no arguments, unlike getMarkList.
         */
        void getListByChange();
    }
}
