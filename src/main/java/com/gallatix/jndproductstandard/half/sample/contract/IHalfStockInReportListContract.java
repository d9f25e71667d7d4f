/*
 * MVP contract for a report list. The presenter loads a table keyed by halfStorageId and confId,
 * and it can run a recheck with the same pair. The view shows the table or a dialog, reports
 * failure, and opens edit or detail screens with a Bundle.
 */
package com.gallatix.jndproductstandard.half.sample.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

public interface IHalfStockInReportListContract {
    interface View extends BaseView {
        void showTable(TableData tableData);

        void onFail();

        /**
         * 跳转至编辑页面
         * @param bundle
         */
        void toEdit(Bundle bundle);

        /**
         * 跳转至详情
         * @param bundle
         */
        void toDetail(Bundle bundle);

        void showDialog();
    }

    interface Presenter extends BasePresenter<View> {
        void getData(String halfStorageId,String confId);
        /**
         * 复检操作
         * @param halfStorageId
         * @param confId
         */
        void recheck(final String halfStorageId,final String confId);
    }
}
