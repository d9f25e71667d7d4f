package com.gallatix.jndproductstandard.half.record.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

/**
 * Contract for the paged list of original records.
 */
public interface IHalfOriginalListContract {
    interface Presenter extends BasePresenter<View> {
        /**
         * pageIndex and pageSize select the page. isLoadmore and isRefresh tell the view how to
         * merge the result.
         */
        void getData(String searchJson, int pageIndex, int pageSize, boolean isLoadmore, boolean isRefresh);

        void getListByChange();
    }

    interface View extends BaseView {
        void showTable(TableData tableData);

        void toDetail(Bundle tableData);

        void toEdit(Bundle tableData);
        /**
         * Receives the server's total count, independent of the page size.
         */
        void setTotalCount(int totalCount);
        void fail();
    }
}
