package com.gallatix.jndproductstandard.finished.record.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

/**
 * Contract for the list screen. The presenter fetches pages and sends the total count back through
 * setTotalCount. The view receives fail as its error callback.
 */
public interface IOriginalListContract {

    interface View extends BaseView {

        void showTable(TableData tData);

        void toDetail(Bundle bundle);

        void toEdit(Bundle bundle);

        void fail();

        void setTotalCount(int total);
    }

    interface Presenter extends BasePresenter<IOriginalListContract.View> {


        /**
         * isLoadMore selects a next-page request rather than a reload. isLoadMore and isShowLoading
         * are passed straight through, so every caller must supply both flags.
         */
        void getData(String keyword, int checkStatus, int status, boolean isLoadMore, boolean isShowLoading);

        /**
         * 根据业面修改搜数据
         */
        void getListByChange();


    }
}
