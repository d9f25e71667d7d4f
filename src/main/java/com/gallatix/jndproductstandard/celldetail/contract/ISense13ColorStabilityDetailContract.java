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
         * The second parameter is named like a constant, TYPE_INTERNAL_INSPECTION, but any int
         * value can be passed.
         */
        void getData(CellPassBean mCellBean, int TYPE_INTERNAL_INSPECTION);
    }
}
