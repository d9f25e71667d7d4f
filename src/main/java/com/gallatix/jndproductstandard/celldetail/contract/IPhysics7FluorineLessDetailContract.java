package com.gallatix.jndproductstandard.celldetail.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsFluorineLess;

/**
 * 实体数据和检验值Contract
 */
public interface IPhysics7FluorineLessDetailContract {
    interface View extends BaseView {

        void setData(BlockPhysicsFluorineLess bean);

        void showDialog();
    }

    interface Presenter extends BasePresenter<View> {
        void getData(CellPassBean cellPassBean, int requestType, boolean isExperimentRecord);

        void coverLocalData();

        void uploadData();

        /**
         * Eight Strings come before the bean: enterpriseStandard, valueState, valueReview, then
         * value1 to value5. Swapped arguments still compile.
         */
        void buildJoin(String enterpriseStandard, String valueState, String valueReview, String value1, String value2, String value3, String value4, String value5, BlockPhysicsFluorineLess bean);
    }
}
