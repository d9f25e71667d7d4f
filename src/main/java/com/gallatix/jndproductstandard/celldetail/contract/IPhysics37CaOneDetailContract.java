/*
 * Pairs a presenter and view for a BlockPhysicsCaOne record from the cell.out package. It matches
 * the CaTwo contract in shape, and its one query takes only a CellPassBean.
 */
package com.gallatix.jndproductstandard.celldetail.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsCaOne;

public interface IPhysics37CaOneDetailContract {
    /**
     * The qualified View name resolves to the same nested interface as a bare View would.
     */
    interface Presenter extends BasePresenter<IPhysics37CaOneDetailContract.View> {

        /**
         * 根据type和dataId查询数据
         * @param cellPassBean
         */
        void getBlockPhysicsCaOneByTypeAndDataId(CellPassBean cellPassBean);

    }

    interface View extends BaseView {
        void setData(BlockPhysicsCaOne blockPhysicsCaOne);

    }

}
