/*
 * Declares the view and presenter pair for a BlockPhysicsFineness325 record, matching the
 * Fineness125 contract member for member but with the 325 bean.
 */
package com.gallatix.jndproductstandard.cell.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsFineness325;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;

public interface IPhysics25Fineness325Contract {
    /**
     * view
     */
    interface View extends BaseView {
        void setData(BlockPhysicsFineness325 data);

        void back();

        void showDialog();
    }

    /**
     * presenter
     */
    interface Presenter extends BasePresenter<View> {
        void getData(CellPassBean bean, int type, boolean isFromSave);

        /**
         * save takes the same bean type that View.setData receives, so one record class serves
         * both directions.
         */
        void save(BlockPhysicsFineness325 data);

        void uploadData();

        void coverLocalData();
    }
}
