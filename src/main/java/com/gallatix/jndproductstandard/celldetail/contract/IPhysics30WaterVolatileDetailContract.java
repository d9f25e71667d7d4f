/*
 * Pairs a presenter and view for a BlockPhysicsWaterVolatile record. One getData call takes a
 * CellPassBean, and one setData callback hands the record to the view.
 */
package com.gallatix.jndproductstandard.celldetail.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsWaterVolatile;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;

public interface IPhysics30WaterVolatileDetailContract {
    interface Presenter extends BasePresenter<View> {
        void getData(CellPassBean cellPassBean);

    }

    interface View extends BaseView {
        void setData(BlockPhysicsWaterVolatile blockPhysicsWaterVolatile);

    }

}
