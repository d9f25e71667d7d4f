/*
 * Pairs a presenter and view for a BlockPhysicsMagnesium record from the cell.out package. Its one
 * query takes only a CellPassBean, and its one view callback, setData, takes the record.
 */
package com.gallatix.jndproductstandard.celldetail.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsMagnesium;

public interface IPhysics38MagnesiumDetailContract {
    interface Presenter extends BasePresenter<View> {
        /**
         * 根据type和dataId查询数据
         * @param cellPassBean
         */
        void getBlockPhysicsMagnesiumByTypeAndDataId(CellPassBean cellPassBean);

    }

    interface View extends BaseView {
        void setData(BlockPhysicsMagnesium blockPhysicsMagnesium);

    }

}
