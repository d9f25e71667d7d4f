/*
 * Pairs a presenter and view for a BlockPhysicsOxidizing record. One getData call takes a
 * CellPassBean, and one setData callback hands the record to the view.
 */
package com.gallatix.jndproductstandard.celldetail.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsOxidizing;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;

public interface IPhysics32OxidizingDetailContract {
    interface Presenter extends BasePresenter<View> {
        void getData(CellPassBean cellPassBean);

    }

    interface View extends BaseView {
        void setData(BlockPhysicsOxidizing blockPhysicsOxidizing);

    }

}
