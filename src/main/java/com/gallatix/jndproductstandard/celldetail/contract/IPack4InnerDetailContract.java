/*
 * Declares a read-only detail screen for a BlockPackInnerPackaging record, loaded from a
 * CellPassBean and shown through setData.
 */
package com.gallatix.jndproductstandard.celldetail.contract;

import android.os.Bundle;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.BlockPackInnerPackaging;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;

/**
 * 内包装袋
 */

public interface IPack4InnerDetailContract {
    interface Presenter extends BasePresenter<View> {
        void getDetail(CellPassBean cellPassBean);
        /**
         * Returns the click listener for the test-requirement label, which the view attaches,
         * instead of handling the click in the view.
         */
        android.view.View.OnClickListener onTvTestRequest();  //点击试验要求
    }

    interface View extends BaseView {
        void setData(BlockPackInnerPackaging blockPackInnerPackaging);

        void jumpTestRequirementFragment(Bundle bundle);
    }
}
