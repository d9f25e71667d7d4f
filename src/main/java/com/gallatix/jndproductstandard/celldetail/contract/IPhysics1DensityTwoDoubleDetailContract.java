/*
 * Pairs a presenter and view around one BlockPhysicsDensityTwoDouble record. It mirrors the
 * DensityTwoDiffer contract member for member; only the record type differs.
 */
package com.gallatix.jndproductstandard.celldetail.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsDensityTwoDouble;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;

public interface IPhysics1DensityTwoDoubleDetailContract {
    /**
     * The qualified View name resolves to the same nested interface as a bare View would.
     */
    interface Presenter extends BasePresenter<IPhysics1DensityTwoDoubleDetailContract.View> {
        void getData(CellPassBean cellPassBean, int type, boolean fromSave);

        void coverLocalData();

        void uploadData();

        void save(BlockPhysicsDensityTwoDouble blockPhysicsDensity);

    }

    interface View extends BaseView {
        void setData(BlockPhysicsDensityTwoDouble blockPhysicsDensity);

        void showDialog();

        void back();
    }

}
