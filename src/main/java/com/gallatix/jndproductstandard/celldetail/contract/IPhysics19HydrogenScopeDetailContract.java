/*
 * Declares a read-only detail screen for a BlockPhysicsHydrogenScope record, loaded by getData
 * from a CellPassBean and handed to the view's setData.
 */
package com.gallatix.jndproductstandard.celldetail.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsHydrogenScope;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;

public interface IPhysics19HydrogenScopeDetailContract {
    interface Presenter extends BasePresenter<View> {
        void getData(CellPassBean cellPassBean);
    }

    interface View extends BaseView {
        void setData(BlockPhysicsHydrogenScope hydrogenScope);
    }
}
