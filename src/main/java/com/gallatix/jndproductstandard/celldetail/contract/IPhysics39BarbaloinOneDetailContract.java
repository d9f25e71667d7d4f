/*
 * Pairs a presenter and view for a BlockPhysicsBarbaloinOne record from the cell.out package. It
 * matches the BarbaloinTwo contract in shape: one query taking only a CellPassBean and one setData
 * callback.
 */
package com.gallatix.jndproductstandard.celldetail.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsBarbaloinOne;

public interface IPhysics39BarbaloinOneDetailContract {
    interface Presenter extends BasePresenter<View> {
        /**
         * 根据type和dataId查询数据
         * @param cellPassBean
         */
        void getBlockPhysicsBarbaloinOneByTypeAndDataId(CellPassBean cellPassBean);

    }

    interface View extends BaseView {
        void setData(BlockPhysicsBarbaloinOne blockPhysicsBarbaloinOne);

    }

}
