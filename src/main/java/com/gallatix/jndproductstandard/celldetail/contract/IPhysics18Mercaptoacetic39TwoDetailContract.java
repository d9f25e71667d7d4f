/*
 * Declares a read-only detail screen for a BlockPhysicsMercaptoacetic39two record, loaded from a
 * CellPassBean and shown through setData, mirroring the one and three contracts.
 */
package com.gallatix.jndproductstandard.celldetail.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsMercaptoacetic39two;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;

/**
 * 巯基乙酸含量二次
 */

public interface IPhysics18Mercaptoacetic39TwoDetailContract {
    interface Presenter extends BasePresenter<View> {
        void getData(CellPassBean cellPassBean);
    }

    interface View extends BaseView {
        void setData(BlockPhysicsMercaptoacetic39two blockPhysicsMercaptoacetic39two);
    }
}
