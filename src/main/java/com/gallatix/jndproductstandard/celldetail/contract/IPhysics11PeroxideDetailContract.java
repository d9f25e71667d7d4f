/*
 * Declares a read-only detail screen for a BlockPhysicsPeroxide record, fetched from a
 * CellPassBean and shown through setData.
 */
package com.gallatix.jndproductstandard.celldetail.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsPeroxide;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;

/**
 * 过氧化物
 */

public interface IPhysics11PeroxideDetailContract {

    interface Presenter extends BasePresenter<View> {
        /**
         * Unlike its sibling contracts, the single load method here is not named getData.
         */
        void getBlockPhysicsPeroxideByTypeAndDataIdAndItemId(CellPassBean cellPassBean);
    }

    interface View extends BaseView {
        void setData(BlockPhysicsPeroxide blockPhysicsPeroxide);
    }
}
