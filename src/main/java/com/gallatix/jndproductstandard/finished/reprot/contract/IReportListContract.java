/*
 * Declares the view and presenter contract for the report list screen. The presenter queries pages
 * by keyword and two status codes, and the view gets the table, the total count, failures and
 * detail navigation.
 */
package com.gallatix.jndproductstandard.finished.reprot.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

public interface IReportListContract {

    interface View extends BaseView {
        void showTable(TableData data);
        void fail();
        void toDetail(Bundle bundle);
        void setTotalCount(int totalCount);
    }

    interface Presenter extends BasePresenter<View> {
        void getData(String keyword, int checkStatus, int status, boolean isLoadMore, boolean isShowLoading);
        void getListByChange();
    }
}
