/*
 * Merge style contract for a BlockPhysicsActivity record. The presenter receives the record
 * through setBlockPhysicsActivity, merges it with no arguments and covers local data. The view has
 * saveSuccessfully, setData and showDialog.
 */
package com.gallatix.jndproductstandard.cell.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsActivity;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;

public interface IPhysics23ActivityContract {
    interface View extends BaseView {
        void saveSuccessfully();
        void setData(BlockPhysicsActivity activity);

        void showDialog();
    }
    interface Presenter extends BasePresenter<View> {
        /**
         * Takes a CellPassBean and isFromSave, with no childstype or update flag.
         */
        void getBlockPhysicsActivityByTypeAndDataIdAndItemId(CellPassBean cellPassBean, boolean isFromSave);
        void setBlockPhysicsActivity(BlockPhysicsActivity activity);
        void mergeBlockPhysicsActivity();
        void coverLocalData();
    }
}
