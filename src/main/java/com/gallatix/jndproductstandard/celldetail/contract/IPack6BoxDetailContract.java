/*
 * Declares a read-only detail screen for a BlockPackBox record, loaded by getDetail from a
 * CellPassBean and passed to setData.
 */
package com.gallatix.jndproductstandard.celldetail.contract;

import android.os.Bundle;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.BlockPackBox;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;

/**
 * 盒/箱
 */

public interface IPack6BoxDetailContract {
    interface Presenter extends BasePresenter<View> {
        void getDetail(CellPassBean cellPassBean);
        /**
         * The view attaches the returned listener, and its click leads to
         * jumpTestRequirementFragment with a bundle.
         */
        android.view.View.OnClickListener onTvTestRequest();  //点击试验要求
    }

    interface View extends BaseView {
        void setData(BlockPackBox blockPackBox);

        void jumpTestRequirementFragment(Bundle bundle);
    }
}
