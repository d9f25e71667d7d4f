/*
 * Defines the MVP pair for the renewal history list. The presenter loads every redo record for a
 * pack put info id, and the view shows them in a table with a total count and opens a record's
 * detail.
 */
package com.drarovia.purchase.pack.check.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

public interface IRenewalHistoryContract {
    interface Presenter extends BasePresenter<View> {
        void getAllPackCheckReportRedoHistoryByPackPutInfoId(Long id);
    }

    interface View extends BaseView {
        void jumpDetail(Bundle bundle);

        void setTotalCount(Integer total);

        void showTableData(TableData tableData);

        void finishLoadMoreAndRefresh();
    }
}
