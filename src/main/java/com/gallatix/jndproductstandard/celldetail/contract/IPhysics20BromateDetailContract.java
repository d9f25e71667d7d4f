/*
 * Pairs a presenter and view for a BlockPhysicsBromate record. The presenter's only call, getData,
 * takes a CellPassBean, and the view's only callback, setData, takes the record.
 */
package com.gallatix.jndproductstandard.celldetail.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsBromate;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;

public interface IPhysics20BromateDetailContract {
    interface Presenter extends BasePresenter<View> {
        void getData(CellPassBean cellPassBean);

    }

    interface View extends BaseView {
        void setData(BlockPhysicsBromate blockPhysicsBromate);

    }

}
