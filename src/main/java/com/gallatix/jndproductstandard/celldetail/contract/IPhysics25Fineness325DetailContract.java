/*
 * Pairs a presenter and view for a BlockPhysicsFineness325 record. It matches the Fineness125
 * contract in shape: one getData taking a CellPassBean and one setData taking the record.
 */
package com.gallatix.jndproductstandard.celldetail.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsFineness325;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;

public interface IPhysics25Fineness325DetailContract {
    interface Presenter extends BasePresenter<IPhysics25Fineness325DetailContract.View> {
        void getData(CellPassBean cellPassBean);

    }

    interface View extends BaseView {
        void setData(BlockPhysicsFineness325 blockPhysicsFineness325);

    }

}
