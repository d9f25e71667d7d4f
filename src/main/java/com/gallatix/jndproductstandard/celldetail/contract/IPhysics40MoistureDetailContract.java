/*
 * Pairs a presenter and view for a BlockPhysicsMoisture record from the cell.out package. It sits
 * beside the MoistureContain contract with the same shape: one query taking only a CellPassBean
 * and one setData callback.
 */
package com.gallatix.jndproductstandard.celldetail.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsMoisture;

public interface IPhysics40MoistureDetailContract {
    interface Presenter extends BasePresenter<View> {
        /**
         * 根据type和dataId查询数据
         *
         * @param cellPassBean
         */
        void getBlockPhysicsMoistureByTypeAndDataId(CellPassBean cellPassBean);

    }

    interface View extends BaseView {
        void setData(BlockPhysicsMoisture blockPhysicsMoisture);

    }

}
