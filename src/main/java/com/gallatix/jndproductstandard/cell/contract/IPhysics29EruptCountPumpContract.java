/*
 * Declares the view and presenter pair for a BlockPhysicsEruptCountPump record, shaped like the
 * EruptCount contract but carrying its own bean type.
 */
package com.gallatix.jndproductstandard.cell.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsEruptCountPump;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;

/**
 * 蒸煮后爆点数
 */
public interface IPhysics29EruptCountPumpContract {
    /**
     * view
     */
    interface View extends BaseView {
        void setData(BlockPhysicsEruptCountPump data);

        void back();

        void showDialog();
    }

    /**
     * presenter
     */
    interface Presenter extends BasePresenter<View> {
        /**
         * No range is set here on the int argument; the loaded record is delivered through
         * View.setData since the method is void.
         */
        void getData(CellPassBean bean, int type, boolean isFromSave);

        void save(BlockPhysicsEruptCountPump data);

        void uploadData();

        void coverLocalData();
    }
}
