/*
 * Declares the view and presenter pair for a BlockPhysicsEruptRate record; the Presenter is typed
 * to the nested View through BasePresenter.
 */
package com.gallatix.jndproductstandard.cell.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsEruptRate;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;

/**
 * 膨爆率
 */
public interface IPhysics26EruptRateContract {
    /**
     * view
     */
    interface View extends BaseView {
        void setData(BlockPhysicsEruptRate data);

        void back();

        void showDialog();
    }

    /**
     * presenter
     */
    interface Presenter extends BasePresenter<View> {
        /**
         * The result is void, so whatever record is loaded is handed to the view through setData
         * rather than returned.
         */
        void getData(CellPassBean bean, int type, boolean isFromSave);

        void save(BlockPhysicsEruptRate data);

        void uploadData();

        void coverLocalData();
    }
}
