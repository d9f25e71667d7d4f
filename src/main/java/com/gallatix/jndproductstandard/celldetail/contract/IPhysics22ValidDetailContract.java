/*
 * Pairs a presenter and view for a BlockPhysicsValid record. One getData call takes a
 * CellPassBean, and one setData callback hands the record to the view.
 */
package com.gallatix.jndproductstandard.celldetail.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsValid;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;

public interface IPhysics22ValidDetailContract {
    interface Presenter extends BasePresenter<IPhysics22ValidDetailContract.View> {
        void getData(CellPassBean cellPassBean);

    }

    interface View extends BaseView {
        void setData(BlockPhysicsValid blockPhysicsValid);

    }

}
