/*
 * Declares a read-only detail screen for a BlockPhysicsAcid record: getData takes a CellPassBean
 * and the view shows the result through setData.
 */
package com.gallatix.jndproductstandard.celldetail.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsAcid;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;

/**
 * 酸
 */

public interface IPhysics13AcidDetailContract {

    interface Presenter extends BasePresenter<View> {
        void getData(CellPassBean cellPassBean);
    }

    interface View extends BaseView {
        void setData(BlockPhysicsAcid blockPhysicsAcid);
    }
}
