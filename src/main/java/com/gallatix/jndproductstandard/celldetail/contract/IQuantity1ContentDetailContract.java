/*
 * Pairs a View that takes a BlockQuantityContent via setData with a Presenter typed to that View,
 * which declares one load method.
 */
package com.gallatix.jndproductstandard.celldetail.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.BlockQuantityContent;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;

/**
 * 实体数据和检验值Contract
 */
public interface IQuantity1ContentDetailContract {
    interface View extends BaseView {

        void setData(BlockQuantityContent blockQuantityContent);
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * Takes an int requestType and an isFromSave flag beside the CellPassBean.
         */
        void getData(CellPassBean cellPassBean, int requestType, boolean isFromSave);
    }
}
