/*
 * Declares the view callbacks and presenter calls for a BlockPhysicsFastness record. getData takes
 * the CellPassBean, an int childstype and a boolean update, and the view type is fixed through
 * BasePresenter<View>.
 */
package com.gallatix.jndproductstandard.cell.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsFastness;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;

public interface IPhysics14FastnessContract {
    interface View extends BaseView {
        void showDialog();
        void back();
        void setData(BlockPhysicsFastness data);
    }
    interface Presenter extends BasePresenter<View> {
        void save(BlockPhysicsFastness BlockPhysicsFastness);
        void getData(CellPassBean cellPassBean, int childstype, boolean update);
        void coverLocalData();
        void uploadData();
    }
}
