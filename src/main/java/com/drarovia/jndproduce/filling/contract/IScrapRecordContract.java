/*
 * Declares View and Presenter for a paged list of half operation scrap records under one
 * production id. The Presenter takes an isLoadMore flag, and the View shows the table, opens
 * details and ends refresh and load-more.
 */
package com.drarovia.jndproduce.filling.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

public interface IScrapRecordContract {

    interface View extends BaseView{
        void showTableData(TableData tableData);
        void jumpDetail(Bundle bundle);
        void finishLoadMoreAndRefresh();
    }

    interface Presenter extends BasePresenter<View>{
        void getAllHalfOperationScrapByProductProductionId(Long id, Boolean isLoadMore);
    }
}
