/*
 * Declares a read-only detail screen for a BlockPhysicsWaterproof record: the presenter loads it
 * from a CellPassBean and passes it to setData.
 */
package com.gallatix.jndproductstandard.celldetail.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsWaterproof;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;

/**
 * 防水性
 */

public interface IPhysics15WaterproofDetailContract {
    interface Presenter extends BasePresenter<View> {
        void getData(CellPassBean cellPassBean);
    }

    interface View extends BaseView {
        void setData(BlockPhysicsWaterproof blockPhysicsWaterproof);
    }
}
