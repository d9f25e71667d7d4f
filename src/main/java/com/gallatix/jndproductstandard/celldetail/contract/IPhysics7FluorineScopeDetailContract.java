package com.gallatix.jndproductstandard.celldetail.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsFluorineScope;

/**
 * 实体数据和检验值Contract
 */
public interface IPhysics7FluorineScopeDetailContract {
    interface View extends BaseView {

        void setData(BlockPhysicsFluorineScope bean);

        void showDialog();
    }

    interface Presenter extends BasePresenter<View> {
        void getData(CellPassBean cellPassBean, int requestType, boolean isExperimentRecord);

        void coverLocalData();

        void uploadData();

        /**
         * Seven Strings come before the bean, with math after value1 to value4. Swapped arguments
         * still compile, so keep this order.
         */
        void buildJoin(String enterpriseStandard, String valueState, String valueReview, String value1, String value2, String value3, String value4, String math, BlockPhysicsFluorineScope bean);
    }
}
