/*
 * Declares a read-only detail screen for a BlockPackExternalPackaging record, loaded from a
 * CellPassBean and shown through setData.
 */
package com.gallatix.jndproductstandard.celldetail.contract;

import android.os.Bundle;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.BlockPackExternalPackaging;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;

/**
 * 外包装袋
 */

public interface IPack5ExinterDetailContract {
    interface Presenter extends BasePresenter<View> {
        void getDetail(CellPassBean cellPassBean);
        /**
         * Qualified in full because the nested View interface hides android.view.View inside this
         * contract.
         */
        android.view.View.OnClickListener onTvTestRequest();  //点击试验要求
    }

    interface View extends BaseView {
        void setData(BlockPackExternalPackaging blockPackExternalPackaging);

        void jumpTestRequirementFragment(Bundle bundle);
    }
}
