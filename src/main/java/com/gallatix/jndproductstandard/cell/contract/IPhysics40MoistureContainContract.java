/*
 * Declares a view and presenter pair for BlockPhysicsMoistureContain, separate from the Moisture
 * contract and bound to its own Join and record types.
 */
package com.gallatix.jndproductstandard.cell.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.in.BlockPhysicsMoistureContainJoin;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsMoistureContain;

public interface IPhysics40MoistureContainContract {
    /**
     * view
     */
    interface View extends BaseView {
        void setData(BlockPhysicsMoistureContain data);

        void showDialog();

        void saveSuccessfully();
    }

    /**
     * presenter
     */
    interface Presenter extends BasePresenter<View> {
        void getBlockPhysicsMoistureContainByTypeAndDataId(CellPassBean bean, boolean isFromSave);

        /**
         * Takes no parameters, so the input record comes from setBlockPhysicsMoistureContainJoin,
         * which has to be called earlier.
         */
        void mergeBlockPhysicsMoistureContain();

        void coverLocalData();

        void setBlockPhysicsMoistureContainJoin(BlockPhysicsMoistureContainJoin blockPhysicsMoistureContainJoin);
    }
}
