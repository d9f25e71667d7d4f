/*
 * Declares a read-only detail screen for a BlockPhysicsWaterproofTwo record, kept apart from the
 * plain waterproof contract, and loaded from a CellPassBean into setData.
 */
package com.gallatix.jndproductstandard.celldetail.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsWaterproofTwo;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;

/**
 * 防水性（二）
 */

public interface IPhysics15Waterproof2DetailContract {
    interface Presenter extends BasePresenter<View> {
        void getData(CellPassBean cellPassBean);
    }

    interface View extends BaseView {
        void setData(BlockPhysicsWaterproofTwo blockPhysicsWaterproofTwo);
    }
}
