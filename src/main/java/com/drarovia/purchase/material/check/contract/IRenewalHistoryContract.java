/*
 * MVP contract for the renewal history list. The presenter loads every redo-history record for one
 * put-in-info id. The view shows them as a table with a total count, ends refresh or load-more,
 * and opens a detail screen with a Bundle.
 */
package com.drarovia.purchase.material.check.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

/**
 * 重测历史。
 */
public interface IRenewalHistoryContract {

    interface Presenter extends BasePresenter<View> {
        void getAllPlantrawCheckReportRedoHistoryByPlantrawPutInfoId(Long plantrawPutInfoId);
    }

    interface View extends BaseView {
        void showTableData(TableData response);

        void jumpDetail(Bundle bundle1);

        void setTotalCount(Integer totalCount);

        void finishLoadMoreAndRefresh();
    }

}
