/*
 * Pairs a presenter and view for a BlockPhysicsFrothThree record. Unlike the Froth contract's
 * record, this one is imported from the cell.out package. getData takes a CellPassBean, and
 * setData delivers the record.
 */
package com.gallatix.jndproductstandard.celldetail.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsFrothThree;

public interface IPhysics21FrothThreeDetailContract {
    interface Presenter extends BasePresenter<IPhysics21FrothThreeDetailContract.View> {
        void getData(CellPassBean cellPassBean);

    }

    interface View extends BaseView {
        void setData(BlockPhysicsFrothThree blockPhysicsFrothThree);

    }

}
