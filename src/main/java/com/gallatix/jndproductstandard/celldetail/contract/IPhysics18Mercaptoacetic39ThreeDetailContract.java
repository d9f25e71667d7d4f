/*
 * Declares a read-only detail screen for a BlockPhysicsMercaptoacetic39three record, loaded from a
 * CellPassBean and shown through setData, with the same shape as the one and two contracts.
 */
package com.gallatix.jndproductstandard.celldetail.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsMercaptoacetic39three;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;

/**
 * 巯基乙酸含量三次
 */

public interface IPhysics18Mercaptoacetic39ThreeDetailContract {
    interface Presenter extends BasePresenter<View> {
        void getData(CellPassBean cellPassBean);
    }

    interface View extends BaseView {
        void setData(BlockPhysicsMercaptoacetic39three blockPhysicsMercaptoacetic39three);
    }
}
