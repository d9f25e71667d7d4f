/*
 * Declares a read-only detail screen for a BlockPackLabel record, loaded from a CellPassBean and
 * pushed to the view's setData.
 */
package com.gallatix.jndproductstandard.celldetail.contract;

import android.os.Bundle;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.BlockPackLabel;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;

public interface IPack2LabelDetailContract {
    interface Presenter extends BasePresenter<View> {
        void getDetail(CellPassBean cellPassBean);

        /**
         * The presenter supplies the listener and the view attaches it, so the click handling
         * lives in the presenter.
         */
        android.view.View.OnClickListener onTvTestRequest();  //点击试验要求
    }

    interface View extends BaseView {
        void setData(BlockPackLabel blockPackLabel);

        void jumpTestRequirementFragment(Bundle bundle);
    }
}
