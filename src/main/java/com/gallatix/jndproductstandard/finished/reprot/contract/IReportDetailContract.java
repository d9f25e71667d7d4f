/*
 * Declares the view and presenter contract for the finished-product report detail screen. The
 * presenter loads a check record and pushes its header remarks, item rows, audit checklist and
 * signature data into the view. The view opens per-item report fragments that it receives together
 * with a Bundle.
 */
package com.gallatix.jndproductstandard.finished.reprot.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.produce.compound.out.ProductionBatchSmear;
import com.drarovia.api.productstandard.cell.bean.CellRecyclerBean;
import com.drarovia.api.productstandard.half.bean.PassBean;
import com.drarovia.resources.base.JndBaseFragment;

import java.util.List;

public interface IReportDetailContract {

    interface View extends BaseView {
        /**
         * Delivers all header data in one call. The list holds label/value pairs in display order,
         * and the flag and type text are worked out by the presenter.
         */
        void setKeyRemark(String orderNameList, String statusStr, String checkStatusStr,
                          List<KeyValueBean> list, ProductionBatchSmear bean, boolean isShow, String typeStr);
        void setRecyclerList(List<CellRecyclerBean> list);
        void showTestTable(TableData data);
        void hidePassTable();
        void showPassTable(TableData<PassBean> data);
        void initSignatureView(String taskCode, Integer checkStatus);
        void jumpReport(JndBaseFragment fragment, Bundle bundle);
    }

    interface Presenter extends BasePresenter<View> {
        void getData(String params);
        void updateRecyclerViewTitleData(String finishedCheckId);
        void onItemClick(int position, CellRecyclerBean item);
        void getBlockDetail(Long itemId, JndBaseFragment fragment);
    }
}
