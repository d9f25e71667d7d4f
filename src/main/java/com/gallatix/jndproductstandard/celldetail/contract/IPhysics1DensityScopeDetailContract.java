package com.gallatix.jndproductstandard.celldetail.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.Physics1DensityDifferJoin;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsDensityDiffer;

/**
 * 密度范围
 */

public interface IPhysics1DensityScopeDetailContract {
    /**
     * Density scope form.
     */
    interface Presenter extends BasePresenter<View> {
        /**
         * This lacks the stretch tension and scale parameters of the density difference buildJoin,
         * so positional arguments do not line up between the two.
         */
        void buildJoin(String mAreaLength,
                       String mAreaWidth,
                       String mAreaMeasure,
                       String mAreaTheoryFormula,
                       String mPressureCloakMeasure,
                       String mPressureCloakTheoryFormula,
                       String mPressureOneMouthMeasure,
                       Physics1DensityDifferJoin physics1DensityDifferJoin);


        void getData(CellPassBean cellPassBean);
    }

    interface View extends BaseView {
        /**
         * This is the same entity type the density difference view receives.
         */
        void setData(BlockPhysicsDensityDiffer densityScope);
    }
}
