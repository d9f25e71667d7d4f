/*
 * Save style contract for a BlockPhysicsDensityTwoScope record. Presenter and view exchange that
 * one bean through save and setData, and getData takes a CellPassBean, an int childstype and a
 * boolean update.
 */
package com.gallatix.jndproductstandard.cell.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsDensityTwoScope;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;

public interface IPhysics1DensityTwoScopeContract {
    interface View extends BaseView {
        void showDialog();
        void back();
        void setData(BlockPhysicsDensityTwoScope data);
    }
    interface Presenter extends BasePresenter<View> {
        void save(BlockPhysicsDensityTwoScope BlockPhysicsDensityTwoScope);
        void getData(CellPassBean cellPassBean, int childstype, boolean update);
        void coverLocalData();
        void uploadData();
    }
}
