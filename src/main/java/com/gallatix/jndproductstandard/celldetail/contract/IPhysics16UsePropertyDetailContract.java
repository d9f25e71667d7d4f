/*
 * Declares a read-only detail screen for a BlockPhysicsUseProperty record, loaded by getData from
 * a CellPassBean and shown through the view's setData.
 */
package com.gallatix.jndproductstandard.celldetail.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsUseProperty;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;

/**
 * 使用性能
 */

public interface IPhysics16UsePropertyDetailContract {
    interface Presenter extends BasePresenter<View> {
        void getData(CellPassBean cellPassBean);
    }

    interface View extends BaseView {
        void setData(BlockPhysicsUseProperty blockPhysicsUseProperty);
    }
}
