/*
 * Declares a read-only detail screen for a BlockPhysicsFastness record, loaded from a CellPassBean
 * and handed to the view's setData.
 */
package com.gallatix.jndproductstandard.celldetail.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsFastness;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;

/**
 * 色牢度
 */

public interface IPhysics14FastnessDetailContract {
    interface Presenter extends BasePresenter<View> {
        void getData(CellPassBean cellPassBean);
    }

    interface View extends BaseView {
        void setData(BlockPhysicsFastness blockPhysicsFastness);
    }
}
