/*
 * Declares a view and presenter pair for BlockPhysicsMoisture, with the Join input and record
 * output types imported from the cell.in and cell.out packages.
 */
package com.gallatix.jndproductstandard.cell.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.in.BlockPhysicsMoistureJoin;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsMoisture;

public interface IPhysics40MoistureContract {
    /**
     * view
     */
    interface View extends BaseView {
        void setData(BlockPhysicsMoisture data);

        void showDialog();

        void saveSuccessfully();
    }

    /**
     * presenter
     */
    interface Presenter extends BasePresenter<View> {
        /**
         * Loads by CellPassBean and a flag; being void, it delivers its record to the view through
         * setData.
         */
        void getBlockPhysicsMoistureByTypeAndDataId(CellPassBean bean, boolean isFromSave);

        void mergeBlockPhysicsMoisture();

        void coverLocalData();

        void setBlockPhysicsMoistureJoin(BlockPhysicsMoistureJoin blockPhysicsMoistureJoin);
    }
}
