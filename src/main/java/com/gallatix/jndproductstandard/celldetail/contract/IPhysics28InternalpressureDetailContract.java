/*
 * Pairs a presenter and view for a BlockPhysicsInternalpressure record. The presenter has a single
 * getData taking a CellPassBean, and the view has a single setData taking the record; View is
 * named in qualified form.
 */
package com.gallatix.jndproductstandard.celldetail.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsInternalpressure;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;

public interface IPhysics28InternalpressureDetailContract {
    interface Presenter extends BasePresenter<IPhysics28InternalpressureDetailContract.View> {
        void getData(CellPassBean cellPassBean);

    }

    interface View extends BaseView {
        void setData(BlockPhysicsInternalpressure blockPhysicsInternalpressure);

    }

}
