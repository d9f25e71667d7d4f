/*
 * Declares the view and presenter pair for a BlockPhysicsEruptCount record, with load, save,
 * upload and coverLocalData requests on the presenter and data, back and dialog calls on the view.
 */
package com.gallatix.jndproductstandard.cell.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsEruptCount;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;

/**
 * 爆点数
 */
public interface IPhysics29EruptCountContract {
    /**
     * view
     */
    interface View extends BaseView {
        void setData(BlockPhysicsEruptCount data);

        void back();

        void showDialog();
    }

    /**
     * presenter
     */
    interface Presenter extends BasePresenter<View> {
        void getData(CellPassBean bean, int type, boolean isFromSave);

        /**
         * save and View.setData share the BlockPhysicsEruptCount type.
         */
        void save(BlockPhysicsEruptCount data);

        void uploadData();

        void coverLocalData();
    }
}
