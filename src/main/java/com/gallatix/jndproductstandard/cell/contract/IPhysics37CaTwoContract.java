/*
 * Declares the CaTwo counterpart of the CaOne contract, identical in shape but bound to the
 * BlockPhysicsCaTwo and BlockPhysicsCaTwoJoin types.
 */
package com.gallatix.jndproductstandard.cell.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.in.BlockPhysicsCaTwoJoin;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsCaTwo;

public interface IPhysics37CaTwoContract {
    /**
     * view
     */
    interface View extends BaseView {
        void setData(BlockPhysicsCaTwo data);

        void showDialog();

        void saveSuccessfully();
    }

    /**
     * presenter
     */
    interface Presenter extends BasePresenter<View> {
        void getBlockPhysicsCaTwoByTypeAndDataId(CellPassBean bean, boolean isFromSave);

        void mergeBlockPhysicsCaTwo();

        void coverLocalData();

        /**
         * Supplies the input record that the argument-free mergeBlockPhysicsCaTwo call depends on,
         * so it should run before that call.
         */
        void setBlockPhysicsCaTwoJoin(BlockPhysicsCaTwoJoin blockPhysicsCaTwoJoin);
    }
}
