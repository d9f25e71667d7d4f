/*
 * Declares the view and presenter pair for a BlockPhysicsWaterVolatile record; the view takes the
 * record, a back request and a dialog request.
 */
package com.gallatix.jndproductstandard.cell.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsWaterVolatile;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;

/**
 * 水中挥发物
 */
public interface IPhysics30WaterVolatileContract {
    /**
     * view
     */
    interface View extends BaseView {
        void setData(BlockPhysicsWaterVolatile data);

        void back();

        void showDialog();
    }

    /**
     * presenter
     */
    interface Presenter extends BasePresenter<View> {
        void getData(CellPassBean bean, int type, boolean isFromSave);

        /**
         * Takes the whole record at once, unlike the Turbid contract, whose save also passes
         * instrument code and name lists.
         */
        void save(BlockPhysicsWaterVolatile data);

        void uploadData();

        void coverLocalData();
    }
}
