/*
 * Pairs a presenter and view around one BlockPhysicsDensityTwoDiffer record. The presenter is
 * typed to the nested View, which takes the record through setData and also exposes showDialog and
 * back.
 */
package com.gallatix.jndproductstandard.celldetail.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsDensityTwoDiffer;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;

public interface IPhysics1DensityTwoDifferDetailContract {
    interface Presenter extends BasePresenter<View> {
        /**
         * Same getData signature as the DensityTwoDouble and DensityTwoScope contracts, with an
         * int type and a boolean fromSave beside the CellPassBean.
         */
        void getData(CellPassBean cellPassBean, int type, boolean fromSave);

        void coverLocalData();

        void uploadData();

        void save(BlockPhysicsDensityTwoDiffer blockPhysicsDensity);
    }

    interface View extends BaseView {
        void setData(BlockPhysicsDensityTwoDiffer blockPhysicsDensity);

        void showDialog();

        void back();
    }

}
