/*
 * Declares the view and presenter pair for a BlockPhysicsFineness125 record, with the Presenter
 * bound to the nested View through BasePresenter.
 */
package com.gallatix.jndproductstandard.cell.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsFineness125;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;

public interface IPhysics25Fineness125Contract {
    /**
     * view
     */
    interface View extends BaseView {
        void setData(BlockPhysicsFineness125 data);

        void back();

        void showDialog();
    }

    /**
     * presenter
     */
    interface Presenter extends BasePresenter<View> {
        /**
         * Returns nothing, so a loaded record has to reach the screen through View.setData; type
         * is a plain int with no range set here.
         */
        void getData(CellPassBean bean, int type, boolean isFromSave);

        void save(BlockPhysicsFineness125 data);

        void uploadData();

        void coverLocalData();
    }
}
