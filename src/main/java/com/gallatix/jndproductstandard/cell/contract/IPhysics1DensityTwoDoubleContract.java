/*
 * Save style contract for a BlockPhysicsDensityTwoDouble record, matching the two-differ contract
 * member for member. Only the record type passed to save and setData changes, and getData keeps
 * the childstype and update parameters.
 */
package com.gallatix.jndproductstandard.cell.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsDensityTwoDouble;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;

public interface IPhysics1DensityTwoDoubleContract {
    interface View extends BaseView {
        void showDialog();
        void back();
        void setData(BlockPhysicsDensityTwoDouble data);
    }
    interface Presenter extends BasePresenter<View> {
        void save(BlockPhysicsDensityTwoDouble BlockPhysicsDensityTwoDouble);
        void getData(CellPassBean cellPassBean, int childstype, boolean update);
        void coverLocalData();
        void uploadData();
    }
}
