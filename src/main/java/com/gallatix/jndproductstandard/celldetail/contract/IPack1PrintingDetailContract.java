/*
 * Declares a read-only detail screen for a BlockPackPrinting record: the presenter loads it from a
 * CellPassBean and hands it to setData.
 */
package com.gallatix.jndproductstandard.celldetail.contract;

import android.os.Bundle;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.BlockPackPrinting;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;

/**
 * 印刷
 */

public interface IPack1PrintingDetailContract {
    interface Presenter extends BasePresenter<View> {
        void getDetail(CellPassBean cellPassBean);
        /**
         * Qualified in full because the nested View interface shadows the simple name View inside
         * this contract.
         */
        android.view.View.OnClickListener onTvTestRequest();  //点击试验要求
    }

    interface View extends BaseView {
        void setData(BlockPackPrinting blockPackPrinting);

        /**
         * Opens the test-requirement screen with a bundle; TestRequirementFragment reads a long
         * under Constant.ID from its bundle.
         */
        void jumpTestRequirementFragment(Bundle bundle);
    }
}
