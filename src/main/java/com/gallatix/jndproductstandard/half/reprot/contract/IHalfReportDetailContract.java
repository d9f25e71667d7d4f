/*
 * Declares the presenter and view contract for a half-finished product report detail screen. The
 * presenter loads data by id through getData or getDataByHalf, refreshes table titles, and handles
 * taps on result cells. The view receives the results: the test table, the pass-criteria table or
 * a call to hide it, the signature area setup, key indicators with remarks, navigation to another
 * report fragment, and a parameterless failure notice.
 */
package com.gallatix.jndproductstandard.half.reprot.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.CellRecyclerBean;
import com.drarovia.api.productstandard.half.bean.PassBean;
import com.drarovia.resources.base.JndBaseFragment;

import java.util.List;

public interface IHalfReportDetailContract {

    interface Presenter extends BasePresenter<View> {
        /**
         * 获取数据
         *
         * @param id
         */
        void getData(String id);

        /**
         * Takes a String id like getData, but the name points to a lookup keyed by the
         * half-finished check rather than the report.
         */
        void getDataByHalf(String id);

        void updateRecyclerViewTitleData(String halfCheckId);

        /**
         * The target fragment is passed in, matching View.jumpReport, which receives a fragment
         * plus the Bundle to open it with.
         */
        void getBlockDetail(Long id, JndBaseFragment detailFragment);

        /**
         * item点击事件
         *
         * @param position 点击位置
         * @param data     点击bean数据
         */
        void onItemClick(int position, CellRecyclerBean data);
    }

    interface View extends BaseView {
        /**
         * 显示测试结果表格
         *
         * @param cellRecyclerBeans
         */
        void showTestTable(List<CellRecyclerBean> cellRecyclerBeans);

        /**
         * 显示合格指标表格
         *
         * @param tableData
         */
        void showPassTable(TableData<PassBean> tableData);

        /**
         * 隐藏合格指标表格
         */
        void hidePassTable();

        /**
         * 初始化签字视图
         *
         * @param dataId
         * @param taskCode
         * @param status
         */
        void initSignatureView(String dataId, String taskCode, Integer status);

        /**
         * 设置关键指标和备注信息
         *
         * @param orderName
         * @param statusStr
         * @param checkStatusStr
         * @param keyRemarks
         * @param showUnProduct
         * @param unProductName
         */
        void setKeyRemark(String orderName, String statusStr, String checkStatusStr, List<KeyValueBean> keyRemarks, boolean showUnProduct, String unProductName);

        void jumpReport(JndBaseFragment jumpFragment, Bundle extras);

        /**
         * Takes no argument, so the view gets no error details.
         */
        void onFail();
    }
}
