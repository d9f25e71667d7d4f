/*
 * Declares View and Presenter for a paged list of filling records under one product production.
 * The Presenter fetches pages, adds a record from a code and a production id, and sets production
 * status. The View shows the table, ends refresh and load-more, toggles a button and shows tips
 * with a batch code and Bundle.
 */
package com.drarovia.jndproduce.filling.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

public interface IFillingRecordListContract {
    interface View extends BaseView{
        void showTableData(TableData tableData);
        void jumpDetail(Bundle bundle);
        void finishLoadMoreAndRefresh();

        void showBtn(Boolean isVisible);
        /**
         * 显示一些提醒，type表示记录的状态，树枝表示该状态记录的总条数
         * @param type
         * @param bundle
         */
        void showTips(Integer type,String batchCode,Bundle bundle);
    }

    interface Presenter extends BasePresenter<View>{
        /**
         * 获取灌装列表数据
         * @param id
         * @param pageIndex
         */
        void getAllFillingInfoByProductProductionId(Long id, Long pageIndex, Boolean isLoadMore);

        /**
         * 新增灌装批记录
         * @param code
         */
        void addFillingInfo(String code, Long productProductionId);

        /**
         * 设置生产状态
         * @param status
         */
        void setProductionStatus(Integer status);
    }
}
