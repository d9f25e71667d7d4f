/*
 * Pairs a presenter and view for a BlockPhysicsDye record. One getData call takes a CellPassBean,
 * and one setData callback hands the record to the view.
 */
package com.gallatix.jndproductstandard.celldetail.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsDye;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;

public interface IPhysics31DyeDetailContract {
    interface Presenter extends BasePresenter<View> {
        void getData(CellPassBean cellPassBean);

    }

    interface View extends BaseView {
        void setData(BlockPhysicsDye blockPhysicsDye);

    }

}
