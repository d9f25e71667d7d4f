/*
 * Save style contract for a BlockPhysicsDensityTwoDiffer record. The view shows a dialog, goes
 * back or takes setData. The presenter saves the record, runs getData with CellPassBean,
 * childstype and update, covers local data, and uploads.
 */
package com.gallatix.jndproductstandard.cell.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsDensityTwoDiffer;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;

public interface IPhysics1DensityTwoDifferContract {
    interface View extends BaseView {
        void showDialog();
        void back();
        void setData(BlockPhysicsDensityTwoDiffer data);
    }
    interface Presenter extends BasePresenter<View> {
        void save(BlockPhysicsDensityTwoDiffer BlockPhysicsDensityTwoDiffer);
        void getData(CellPassBean cellPassBean ,int childstype,boolean update);
        void coverLocalData();
        void uploadData();
    }
}
