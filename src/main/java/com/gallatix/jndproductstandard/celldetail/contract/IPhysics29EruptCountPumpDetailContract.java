/*
 * Pairs a presenter and view for a BlockPhysicsEruptCountPump record. It has the same one-call,
 * one-callback shape as the EruptCount contract, differing only in the record type.
 */
package com.gallatix.jndproductstandard.celldetail.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsEruptCountPump;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;

public interface IPhysics29EruptCountPumpDetailContract {
    interface Presenter extends BasePresenter<View> {
        void getData(CellPassBean cellPassBean);

    }

    interface View extends BaseView {
        void setData(BlockPhysicsEruptCountPump blockPhysicsEruptCountPump);

    }

}
