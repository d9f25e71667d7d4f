/*
 * Declares a view and presenter pair for BlockPhysicsCaOne, with the Join input type and the
 * record output type kept in separate packages.
 */
package com.gallatix.jndproductstandard.cell.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.in.BlockPhysicsCaOneJoin;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsCaOne;

public interface IPhysics37CaOneContract {
    /**
     * view
     */
    interface View extends BaseView {
        void setData(BlockPhysicsCaOne data);

        void showDialog();

        void saveSuccessfully();
    }

    /**
     * presenter
     */
    interface Presenter extends BasePresenter<View> {
        void getBlockPhysicsCaOneByTypeAndDataId(CellPassBean bean, boolean isFromSave);

        /**
         * Relies on the Join given earlier to setBlockPhysicsCaOneJoin, since it takes no
         * parameters itself.
         */
        void mergeBlockPhysicsCaOne();

        void coverLocalData();

        void setBlockPhysicsCaOneJoin(BlockPhysicsCaOneJoin blockPhysicsCaOneJoin);
    }
}
