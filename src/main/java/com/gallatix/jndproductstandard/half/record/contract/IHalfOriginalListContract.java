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
         * checkStatus and status filter the list. isLoadMore tells a next-page request apart from a
         * reload, and isShowLoading controls the loading indicator.
         */
        void getData(String keyword, int checkStatus, int status, boolean isLoadMore, boolean isShowLoading);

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
