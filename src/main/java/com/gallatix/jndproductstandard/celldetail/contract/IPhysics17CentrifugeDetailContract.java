/*
 * Declares a read-only detail screen for a BlockPhysicsCentrifuge record: getData reads a
 * CellPassBean and the view receives the entity through setData.
 */
package com.gallatix.jndproductstandard.celldetail.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsCentrifuge;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;

/**
 * 离心
 */

public interface IPhysics17CentrifugeDetailContract {
    interface Presenter extends BasePresenter<View> {
        void getData(CellPassBean cellPassBean);
    }

    interface View extends BaseView {
        void setData(BlockPhysicsCentrifuge blockPhysicsCentrifuge);
    }
}
