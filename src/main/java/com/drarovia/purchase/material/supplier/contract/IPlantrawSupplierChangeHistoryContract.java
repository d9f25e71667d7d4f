/*
 * Contract for a supplier's change-history screen. The presenter queries history by supplier code
 * and gives the view a ready-built table, and the view opens a supplier detail page from a bundle.
 */
package com.drarovia.purchase.material.supplier.contract;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

/**
 * 原料供应商变更历史
 */
public interface IPlantrawSupplierChangeHistoryContract {

    interface Presenter extends BasePresenter<View> {

        /**
         * 按供应商编号查询变更历史
         */
        void getChangePlantrawSupplierHistory(String code);

    }

    interface View extends BaseView {

        void showPlantrawSupplierTable(TableData tableData);

        void jumpPlantrawSupplierDetailFragment(Bundle bundle);

    }

}
