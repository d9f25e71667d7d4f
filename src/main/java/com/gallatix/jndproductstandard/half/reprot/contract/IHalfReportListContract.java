package com.gallatix.jndproductstandard.half.reprot.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

/**
 * 半成品抽检
 */
public interface IHalfReportListContract {

    interface Presenter extends BasePresenter<View> {

        /**
         * Reloads the list with no arguments, unlike getData, which takes the search text, status
         * filters and paging and loading flags.
         */
        void getListByChange();
        /**
         * 半成品抽检--查询
         */
        void getData(String keyword, int checkStatus, int status, boolean isLoadMore, boolean isShowLoading);

    }


    interface View extends BaseView {
        /**
         * 展现table
         *
         * @param tableData 数据
         */
        void showTable(TableData tableData);

        /**
         * 失败回退
         */
        void fail();

        /**
         * 展现总数
         *
         * @param totalCount
         */
        void setTotalCount(int totalCount);

        /**
         * The presenter builds the bundle; the view only navigates with it.
         */
        void toDetail(Bundle bundle);
    }

}
