/*
 * Pairs a View that takes a BlockSenseColorStability via setData with a Presenter typed to that
 * View, which declares one load method.
 */
package com.gallatix.jndproductstandard.celldetail.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockSenseColorStability;

/**
 * 实体数据和检验值Contract
 */
public interface ISense13ColorStabilityDetailContract {
    interface View extends BaseView {
        void setData(BlockSenseColorStability data);
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * Takes an int type beside the CellPassBean.
         */
        void getData(CellPassBean mCellBean, int type);
    }
}
