/*
 * The presenter has a one-argument getData and a buildJoin, and the View has only setData. Unlike
 * the entry form, it declares no upload, dialog or back calls.
 */
package com.gallatix.jndproductstandard.celldetail.contract;

import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsDensityDouble;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;

/**
 * Double density (oil and water) detail of one test item.
 */
public interface IPhysics1DensityDoubleDetailContract {
    interface Presenter extends BasePresenter<View> {
        void getData(CellPassBean bean);
        /**
         * Same slot layout as the entry form's buildJoin. The names mark the first six values as
         * oil and the next six as water, each followed by its own instrument code and name lists.
         */
        void buildJoin(BlockPhysicsDensityDouble bpdd, String oilOneP1, String oilOneP2, String oilTwoP1, String oilTwoP2, String oilOneD, String oilTwoD, String waterOneP1, String waterOneP2, String waterTwoP1, String waterTwoP2, String waterOneD, String waterTwoD, String oilInstrumentCodeList, String oilInstrumentNameList, String waterInstrumentCodeList, String waterInstrumentNameList);
    }

    interface View extends BaseView {

        void setData(BlockPhysicsDensityDouble data);
    }
}
