/*
 * Pairs a presenter and view for a BlockPhysicsMoistureContain record from the cell.out package.
 * It sits beside the Moisture contract with the same shape: one query taking only a CellPassBean
 * and one setData callback.
 */
package com.gallatix.jndproductstandard.celldetail.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsMoistureContain;

public interface IPhysics40MoistureContainDetailContract {
    interface Presenter extends BasePresenter<View> {
        /**
         * 根据type和dataId查询数据
         * @param cellPassBean
         */
        void getBlockPhysicsMoistureContainByTypeAndDataId(CellPassBean cellPassBean);

    }

    interface View extends BaseView {
        void setData(BlockPhysicsMoistureContain blockPhysicsMoistureContain);

    }

}
