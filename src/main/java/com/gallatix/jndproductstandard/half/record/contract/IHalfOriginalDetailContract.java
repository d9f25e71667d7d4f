/*
 * MVP contract for the half-check detail screen. The presenter loads a record by halfCheckId and
 * page location, then pushes the results to the view as test and pass tables, status text with
 * key/remark rows, and signature data, or calls onFail. Row taps from HalfCheckDetailAdapter
 * arrive at onItemClick, and navigation returns to the view through addFragmentByRecycler,
 * jumpDetail and toHalfRemark, each carrying a Bundle.
 */
package com.gallatix.jndproductstandard.half.record.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.CellRecyclerBean;
import com.drarovia.api.productstandard.half.bean.PassBean;
import com.drarovia.resources.base.JndBaseFragment;
import com.drarovia.resources.base.JndFragment;

import java.util.List;

public interface IHalfOriginalDetailContract {
    interface Presenter extends BasePresenter<View> {
        void getData(String halfCheckId, String pageLocation);

        void getBlockDetail(Long blockId, JndBaseFragment fragment);

        /**
         * HalfCheckDetailAdapter calls this with the tapped row's position, read at click time,
         * and the bean bound to that row.
         */
        void onItemClick(int position, CellRecyclerBean bean);

        void addFragment(JndFragment fragment, Bundle bundle);

        void showLoading(Boolean isShow);

        void updateRecyclerViewTitleData(String halfCheckId);

        void toHalfRemark(String halfCheckId);
    }

    interface View extends BaseView {
        void showTestTable(TableData data);

        void setKeyRemark(String statusStr, String checkStatusStr, List<KeyValueBean> data, String orderName, boolean showUnProduct, String unProductName);

        void showPassTable(TableData<PassBean> passBeanTableData);

        void onFail();

        void initSignatureView(String dataId, String taskCode, Integer status);

        void hidePassTable();

        void showButton();

        /**
         * This overload takes a plain bean list rather than TableData, the same bean type the row
         * adapter binds.
         */
        void showTestTable(List<CellRecyclerBean> cellRecyclerBeanList);

        void addFragmentByRecycler(JndFragment fragment, Bundle bundle);

        void moveToTargetCell(String seriesName, int row, int column, CellPassBean cellPassBean, Long itemId);

        void jumpDetail(JndBaseFragment jndBaseFragment, Bundle bundle);

        void toHalfRemark(Bundle bundle);
    }
}
