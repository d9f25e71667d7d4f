/*
 * Defines the exchange for a detail screen: the presenter loads a record by string id and gives
 * the view labelled key values, a table of observation rows, a button and a failure signal. Both
 * navigation methods take a Bundle built by the presenter, one for the sample-mark screen and one
 * for a row's detail.
 */
package com.gallatix.jndproductstandard.finished.sample.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.standard.FinishedReservedObserve;

import java.util.List;

public interface ISampleDetailContract {

    interface View extends BaseView {
        /** 显示表格 */
        void showTable(TableData<FinishedReservedObserve> tableData);

        /** 显示按钮 */
        void showButton();

        /** 失败 */
        void onFail();

        /** 点击跳转 */
        void toSampleMark(Bundle bundle);

        /** 设置备注 */
        void setKeyRemark(List<KeyValueBean> keyRemarkList);

        /** 跳转detail */
        void toDetail(Bundle bundle);
    }

    interface Presenter extends BasePresenter<View> {
        /** 请求数据 */
        void getData(String id);

        /** 去留样标记 */
        void toSampleMark(String id);
    }
}
