/*
 * Declares a read-only detail screen for a BlockPhysicsRefraction record: the presenter loads it
 * from a CellPassBean and pushes it to setData.
 */
package com.gallatix.jndproductstandard.celldetail.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsRefraction;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;

/**
 * 折光
 */

public interface IPhysics12RefractionDetailContract {

    interface Presenter extends BasePresenter<View> {
        void getData(CellPassBean cellPassBean);
    }

    interface View extends BaseView {
        void setData(BlockPhysicsRefraction blockPhysicsRefraction);
    }
}
