/*
 * Pairs a presenter and view for a BlockPhysicsBarbaloinTwo record from the cell.out package. It
 * matches the BarbaloinOne contract in shape: one query taking only a CellPassBean and one setData
 * callback.
 */
package com.gallatix.jndproductstandard.celldetail.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsBarbaloinTwo;

public interface IPhysics39BarbaloinTwoDetailContract {
    interface Presenter extends BasePresenter<View> {
        /**
         * 根据type和dataId查询数据
         *
         * @param cellPassBean
         */
        void getBlockPhysicsBarbaloinTwoByTypeAndDataId(CellPassBean cellPassBean);

    }

    interface View extends BaseView {
        void setData(BlockPhysicsBarbaloinTwo blockPhysicsBarbaloinTwo);

    }

}
