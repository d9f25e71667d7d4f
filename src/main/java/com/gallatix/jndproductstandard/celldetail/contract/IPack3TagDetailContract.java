/*
 * Declares a read-only detail screen for a BlockPackTag record, loaded by getDetail from a
 * CellPassBean and shown through setData.
 */
package com.gallatix.jndproductstandard.celldetail.contract;

import android.os.Bundle;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.BlockPackTag;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;

/**
 * 吊牌
 */

public interface IPack3TagDetailContract {

    interface Presenter extends BasePresenter<View> {
        void getDetail(CellPassBean cellPassBean);
        /**
         * Fully qualified, since the simple name View means the nested interface within this
         * contract.
         */
        android.view.View.OnClickListener onTvTestRequest();  //点击试验要求
    }

    interface View extends BaseView {
        void setData(BlockPackTag blockPackTag);

        void jumpTestRequirementFragment(Bundle bundle);
    }
}
