/*
 * Declares View and Presenter for a paged filling record list for packaging. The Presenter loads
 * by production id with an isLoadMore flag, and the View shows the table, opens details and ends
 * refresh and load-more. Here showTips takes a message string where the plain record list takes a
 * batch code.
 */
package com.drarovia.jndproduce.filling.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

public interface IFillingRecordListForPackContract {

    interface View extends BaseView{
        void showTableData(TableData tableData);
        void jumpDetail(Bundle bundle);
        void finishLoadMoreAndRefresh();
        /**
         * 显示一些提醒，type表示记录的状态，树枝表示该状态记录的总条数
         * @param type
         * @param bundle
         */
        void showTips(Integer type,String message,Bundle bundle);
    }

    interface Presenter extends BasePresenter<View>{
        /**
         * 获取列表数据
         * @param id
         * @param isLoadMore
         */
        void getAllFillingInfoPackagingByProductProductionId(Long id, Boolean isLoadMore);
    }
}
