/*
 * The detail screen's presenter is handed to FinishCheckDetailAdapter, whose operation-cell clicks
 * arrive at onItemClick with the tapped position and bean. The presenter drives the screen through
 * the View methods: row list, key remarks, tables and signature setup are each pushed separately.
 */
package com.gallatix.jndproductstandard.finished.record.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.produce.compound.out.ProductionBatchSmear;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.CellRecyclerBean;
import com.drarovia.api.productstandard.half.bean.PassBean;
import com.drarovia.resources.base.JndBaseFragment;

import java.util.List;

/**
 * Contract for the read-only detail screen. The presenter loads by id and page location, then
 * fills the row list, key remarks, pass and test tables, and the signature view.
 */
public interface IOriginalDetailContract {


    interface View extends BaseView {


        void setRecyclerList(List<CellRecyclerBean> data);

        /**
         * Beyond the order name and status strings, this carries key remarks, a batch smear, and a
         * showUnProduct flag paired with unProductName.
         */
        void setKeyRemark(String orderName, String statusStr, String checkStatusStr, List<KeyValueBean> keyRemarks,
                          ProductionBatchSmear smear, boolean showUnProduct, String unProductName);

        /**
         * The pass table is typed to PassBean, while showTestTable takes an untyped TableData.
         * hidePassTable is the matching call for when no pass table applies.
         */
        void showPassTable(TableData<PassBean> tData);

        void hidePassTable();

        void showButton();

        void showTestTable(TableData inspectDetailList);

        /**
         * 初始化 签名盖章组件
         */
        void initSignatureView(String taskCode, Integer checkStatus);

        /**
         * Arguments are ordered cell type, row, row count, pass bean and item id.
         */
        void moveToTargetCell(String cellType, int row, int rowCount, CellPassBean passBean, Long itemId);

        /**
         * Takes the fragment to open together with its argument bundle.
         */
        void jumpDetail(JndBaseFragment instance, Bundle bundle);

        /**
         * 创建半成品记号
         * @param bundle
         */
        void toHalfRemark(Bundle bundle);
    }

    interface Presenter extends BasePresenter<View> {


        /**
         * Takes both the record id and a page location string, the same pair as the edit
         * contract's getData.
         */
        void getData(String id, String pageLocation);

        /**
         * 更新Recy的头
         */
        void updateRecyclerViewTitleData(String finishedCheckId);

        /**
         * Receives the adapter position read at tap time, plus the bean bound to that row.
         */
        void onItemClick(int adapterPosition, CellRecyclerBean item);

        /** 获取详情 */
        void getBlockDetail(Long blockId, JndBaseFragment mFragment);

        /**
         * 开启半成品记号
         */
        void toHalfMark(String id);
    }


}
