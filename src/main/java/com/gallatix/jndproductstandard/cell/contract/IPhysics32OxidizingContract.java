/*
 * Declares the view and presenter pair for a BlockPhysicsOxidizing record; only signatures appear,
 * so each implementation decides the behaviour.
 */
package com.gallatix.jndproductstandard.cell.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsOxidizing;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;

/**
 * 氧化性
 */
public interface IPhysics32OxidizingContract {
    /**
     * view
     */
    interface View extends BaseView {
        void setData(BlockPhysicsOxidizing data);

        void back();

        void showDialog();
    }

    /**
     * presenter
     */
    interface Presenter extends BasePresenter<View> {
        void getData(CellPassBean bean, int type, boolean isFromSave);

        void save(BlockPhysicsOxidizing data);

        /**
         * Argument-free, like coverLocalData, so it can only work from state the presenter already
         * holds or can fetch itself.
         */
        void uploadData();

        void coverLocalData();
    }
}
