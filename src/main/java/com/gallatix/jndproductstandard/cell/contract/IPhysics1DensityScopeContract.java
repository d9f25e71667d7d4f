/*
 * Shares the BlockPhysicsDensityDiffer entity and Physics1DensityDifferJoin with the density
 * differ contract. Its buildJoin has no value argument: it takes six reading Strings, then the two
 * instrument lists.
 */
package com.gallatix.jndproductstandard.cell.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.Physics1DensityDifferJoin;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsDensityDiffer;

public interface IPhysics1DensityScopeContract {
    interface View extends BaseView{
        void back();
        void setData(BlockPhysicsDensityDiffer data);

        void showDialog();
    }
    interface Presenter extends BasePresenter<View>{
        void getData(CellPassBean p, int childCellType, boolean isFromSave);
        /**
         * All arguments except join are Strings, so a swapped pair compiles unnoticed. The order
         * is oneD, twoD, oneP1, oneP2, twoP1, twoP2, then the instrument codes before the names.
         */
        void buildJoin(String oneD, String twoD, String oneP1, String oneP2, String twoP1, String twoP2,
                       String instrumentCodeList, String instrumentNameList, Physics1DensityDifferJoin join);
        void uploadData();
        void coverLocalData();
    }
}
