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
         * nextPageIndex selects the page to load. byAdapter and isLoad are passed straight
         * through, so every caller must supply both flags.
         */
        void getData(String type, int nextPageIndex, int searchParams, boolean byAdapter, boolean isLoad);

        /**
         * 根据业面修改搜数据
         */
        void getListByChange();


    }
}
