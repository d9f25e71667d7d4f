/*
 * Pairs a presenter and view for a BlockPhysicsEruptRate record. The presenter has a single
 * getData taking a CellPassBean, and the view has a single setData taking the record.
 */
package com.gallatix.jndproductstandard.celldetail.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsEruptRate;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;

public interface IPhysics26EruptRateDetailContract {
    interface Presenter extends BasePresenter<IPhysics26EruptRateDetailContract.View> {
        void getData(CellPassBean cellPassBean);

    }

    interface View extends BaseView {
        void setData(BlockPhysicsEruptRate blockPhysicsEruptRate);

    }

}
