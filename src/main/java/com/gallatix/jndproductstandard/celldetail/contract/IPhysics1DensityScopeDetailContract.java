/*
 * Declares the presenter and view pair for a density range screen. It reuses the differ's entity
 * and join types, and getData feeds setData with a BlockPhysicsDensityDiffer.
 */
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
    interface Presenter extends BasePresenter<View> {
        /**
         * Takes the same readings as the differ contract's buildJoin except for the extra val
         * string.
         */
        void buildJoin(String oneD, String twoD, String oneP1, String oneP2, String twoP1, String twoP2,
                       String instrumentCodeList, String instrumentNameList, Physics1DensityDifferJoin join);


        void getData(CellPassBean cellPassBean);
    }

    interface View extends BaseView {
        void setData(BlockPhysicsDensityDiffer densityScope);
    }
}
