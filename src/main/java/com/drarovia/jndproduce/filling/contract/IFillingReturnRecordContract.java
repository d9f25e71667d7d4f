/*
 * Declares View and Presenter for a paged return record list. The Presenter fetches by production
 * id with an isLoadMore flag, and the View shows the table, opens a detail from a Bundle and ends
 * refresh and load-more.
 */
package com.drarovia.jndproduce.filling.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

public interface IFillingReturnRecordContract {

    interface View extends BaseView{
        void showTableData(TableData tableData);
        void jumpDetail(Bundle bundle);
        void finishLoadMoreAndRefresh();
    }

    interface Presenter extends BasePresenter<View>{
        /**
         * 获取列表数据
         * @param id
         * @param isLoadMore
         */
        void getAllHalfReturnByProductProductionId(Long id, Boolean isLoadMore);
    }
}
