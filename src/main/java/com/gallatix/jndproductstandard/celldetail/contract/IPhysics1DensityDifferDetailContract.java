/*
 * Declares the presenter and view pair for a BlockPhysicsDensityDiffer record. getData loads the
 * entity from a CellPassBean for setData, and buildJoin takes the entered density and instrument
 * values with a Physics1DensityDifferJoin object.
 */
package com.gallatix.jndproductstandard.celldetail.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.Physics1DensityDifferJoin;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsDensityDiffer;

/**
 * 密度差异
 */

public interface IPhysics1DensityDifferDetailContract {
    interface Presenter extends BasePresenter<View> {
        /**
         * Every reading arrives as a string, and the method returns nothing, so callers get no
         * value back from it directly.
         */
        void buildJoin(String oneD,
                       String twoD,
                       String oneP1,
                       String oneP2,
                       String twoP1,
                       String twoP2,
                       String val,
                       String instrumentCodeList,
                       String instrumentNameList,
                       Physics1DensityDifferJoin physics1DensityDifferJoin);

        /**
         * Loads the record for the given CellPassBean, and the outcome reaches the view through
         * setData.
         */
        void getData(CellPassBean cellPassBean);
    }

    interface View extends BaseView {
        void setData(BlockPhysicsDensityDiffer blockPhysicsDensityDiffer);
    }
}
