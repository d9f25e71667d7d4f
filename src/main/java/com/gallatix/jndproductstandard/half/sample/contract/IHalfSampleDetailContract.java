/*
 * MVP contract for a detail screen. The presenter loads one record by id, then gives the view
 * key/remark pairs, an observation table and button visibility. It also builds the Bundle that the
 * view uses to open the sample-mark screen.
 */
package com.gallatix.jndproductstandard.half.sample.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.standard.HalfReservedObserve;

import java.util.List;

public interface IHalfSampleDetailContract {
    interface View extends BaseView {
        void setKeyRemark(List<KeyValueBean> list);

        void showTable(TableData<HalfReservedObserve> tableData);

        void showButton();

        /**
         * The presenter calls this when the response is not a success or when the record has no
         * observations.
         */
        void onFail();

        /**
         * 跳转至详情
         *
         * @param bundle
         */
        void toDetail(Bundle bundle);

        void toSampleMark(Bundle bundle);
    }

    interface Presenter extends BasePresenter<View> {
        void getData(String id);

        /**
         * 留样标物
         */
        void toSampleMark(String id);
    }
}
