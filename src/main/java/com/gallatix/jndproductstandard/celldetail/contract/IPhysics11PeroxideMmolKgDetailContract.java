/*
 * Declares a read-only detail screen for a BlockPhysicsPeroxideMmolKg record: getData reads a
 * CellPassBean and the result reaches the view through setData.
 */
package com.gallatix.jndproductstandard.celldetail.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsPeroxideMmolKg;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;

/**
 * 过氧化物（mmol/Kg）
 */

public interface IPhysics11PeroxideMmolKgDetailContract {

    interface Presenter extends BasePresenter<View> {
        void getData(CellPassBean cellPassBean);
    }

    interface View extends BaseView {
        void setData(BlockPhysicsPeroxideMmolKg blockPhysicsPeroxideMmolKg);
    }
}
