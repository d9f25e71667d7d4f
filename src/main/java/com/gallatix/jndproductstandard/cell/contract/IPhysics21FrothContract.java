/*
 * Merge style contract for a BlockPhysicsFroth record. The record is handed to the presenter by
 * setter, and both mergeBlockPhysicsFroth and coverLocalData take no arguments. The view has no
 * back call.
 */
package com.gallatix.jndproductstandard.cell.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsFroth;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;

public interface IPhysics21FrothContract {
    interface View extends BaseView {
        void saveSuccessfully();
        void setData(BlockPhysicsFroth froth);

        void showDialog();
    }
    interface Presenter extends BasePresenter<View> {
        /**
         * Takes isFromSave alongside the CellPassBean instead of a child type.
         */
        void getBlockPhysicsFrothByTypeAndDataIdAndItemId(CellPassBean cellPassBean, boolean isFromSave);
        void setBlockPhysicsFroth(BlockPhysicsFroth froth);
        void mergeBlockPhysicsFroth();
        void coverLocalData();
    }
}
