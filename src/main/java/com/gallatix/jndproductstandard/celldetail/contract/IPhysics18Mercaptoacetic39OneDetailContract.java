/*
 * Declares a read-only detail screen for a BlockPhysicsMercaptoacetic39one record, loaded from a
 * CellPassBean and pushed to setData; the two and three variants have their own contracts.
 */
package com.gallatix.jndproductstandard.celldetail.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsMercaptoacetic39one;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;

/**
 * 巯基乙酸含量一次
 */

public interface IPhysics18Mercaptoacetic39OneDetailContract {
    interface Presenter extends BasePresenter<View> {
        void getData(CellPassBean cellPassBean);
    }

    interface View extends BaseView {
        void setData(BlockPhysicsMercaptoacetic39one blockPhysicsMercaptoacetic39one);
    }
}
