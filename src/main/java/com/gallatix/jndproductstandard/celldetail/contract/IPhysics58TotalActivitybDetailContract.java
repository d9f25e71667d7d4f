/*
 * Pairs a View that shows a BlockPhysicsTotalActivityB, opens a dialog and goes back with a
 * Presenter that loads, saves, covers local data and uploads.
 */
package com.gallatix.jndproductstandard.celldetail.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsTotalActivityB;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;

/**
 * 实体数据和检验值Contract
 */
public interface IPhysics58TotalActivitybDetailContract {
    interface View extends BaseView {

        void setData(BlockPhysicsTotalActivityB bean);

        void showDialog();

        void back();
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * Besides the CellPassBean, this takes an int requestType and an isFromSave flag to tell
         * calls made after a save apart.
         */
        void getData(CellPassBean cellPassBean, int requestType, boolean isFromSave);

        void coverLocalData();

        /**
         * Like coverLocalData, it takes no arguments.
         */
        void uploadData();

        void save(BlockPhysicsTotalActivityB bean);
    }
}
