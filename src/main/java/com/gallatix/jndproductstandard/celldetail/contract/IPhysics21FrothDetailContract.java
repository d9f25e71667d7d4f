/*
 * Pairs a presenter and view for a BlockPhysicsFroth record. The presenter's getData takes a
 * CellPassBean, and the view's setData takes the record; the presenter names View in its qualified
 * form.
 */
package com.gallatix.jndproductstandard.celldetail.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsFroth;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;

public interface IPhysics21FrothDetailContract {
    interface Presenter extends BasePresenter<IPhysics21FrothDetailContract.View> {
        void getData(CellPassBean cellPassBean);

    }

    interface View extends BaseView {
        void setData(BlockPhysicsFroth blockPhysicsFroth);

    }

}
