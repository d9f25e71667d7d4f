/*
 * Pairs a presenter and view around one BlockPhysicsDensityTwoScope record. It mirrors the
 * DensityTwoDiffer contract member for member; only the record type differs.
 */
package com.gallatix.jndproductstandard.celldetail.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsDensityTwoScope;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;

public interface IPhysics1DensityTwoScopeDetailContract {
    interface Presenter extends BasePresenter<View> {
        void getData(CellPassBean cellPassBean, int type, boolean fromSave);

        void coverLocalData();

        void uploadData();

        /**
         * save takes the same record type that setData hands to the view.
         */
        void save(BlockPhysicsDensityTwoScope blockPhysicsDensity);

    }

    interface View extends BaseView {
        void setData(BlockPhysicsDensityTwoScope blockPhysicsDensity);

        void showDialog();

        void back();
    }

}
