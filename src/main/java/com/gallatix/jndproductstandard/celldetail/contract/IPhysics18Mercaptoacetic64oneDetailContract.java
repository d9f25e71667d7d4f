/*
 * Declares a read-only detail screen for a BlockPhysicsMercaptoacetic64one record: getData reads a
 * CellPassBean and the view receives the entity through setData.
 */
package com.gallatix.jndproductstandard.celldetail.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsMercaptoacetic64one;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;

/**
 * 巯基乙酸含量
 */

public interface IPhysics18Mercaptoacetic64oneDetailContract {
    interface Presenter extends BasePresenter<View> {
        void getData(CellPassBean cellPassBean);
    }

    interface View extends BaseView {
        void setData(BlockPhysicsMercaptoacetic64one blockPhysicsMercaptoacetic64one);
    }
}
