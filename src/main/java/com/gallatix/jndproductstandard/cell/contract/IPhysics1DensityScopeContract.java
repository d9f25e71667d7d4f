package com.gallatix.jndproductstandard.cell.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.Physics1DensityDifferJoin;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsDensityDiffer;

/**
 * Shares both BlockPhysicsDensityDiffer and Physics1DensityDifferJoin with the density differ
 * contract, but has its own buildJoin signature.
 */
public interface IPhysics1DensityScopeContract {
    interface View extends BaseView{
        void back();
        void setData(BlockPhysicsDensityDiffer data);

        void showDialog();
    }
    interface Presenter extends BasePresenter<View>{
        /**
         * Third argument is named refreshClr here, but sits in the same position as update or
         * local in the other getData methods.
         */
        void getData(CellPassBean p, int childCellType, boolean refreshClr);
        /**
         * Replaces the last-temperature, no and theory arguments of the differ version with a
         * single realValue. All arguments are Strings, so their order matters.
         */
        void buildJoin(String conditionOneTemperature,String conditionOneValid,String conditionOneMatter,
                       String conditionTwoTemperature,
                       String conditionTwoValid,String conditionTwoMatter, String realValue,Physics1DensityDifferJoin blockPhysicsDensityScopeJoin);
        void uploadData();
        void coverLocalData();
    }
}
