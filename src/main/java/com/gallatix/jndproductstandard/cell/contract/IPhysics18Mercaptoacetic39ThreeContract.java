/*
 * Merge style contract for a BlockPhysicsMercaptoacetic39three record. The record reaches the
 * presenter through its setter, and mergeBlockPhysicsMercaptoacetic39three and coverLocalData take
 * no arguments. The view answers with saveSuccessfully, setData or showDialog.
 */
package com.gallatix.jndproductstandard.cell.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsMercaptoacetic39three;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;

public interface IPhysics18Mercaptoacetic39ThreeContract {
    interface View extends BaseView {
        void saveSuccessfully();
        void setData(BlockPhysicsMercaptoacetic39three mercaptoacetic39three);

        void showDialog();
    }
    interface Presenter extends BasePresenter<View> {
        /**
         * The lookup takes a CellPassBean and an isFromSave flag rather than childstype and
         * update.
         */
        void getBlockPhysicsMercaptoacetic39threeByTypeAndDataIdAndItemId(CellPassBean cellPassBean, boolean isFromSave);
        void setBlockPhysicsMercaptoacetic39three(BlockPhysicsMercaptoacetic39three mercaptoacetic39three);
        void mergeBlockPhysicsMercaptoacetic39three();
        void coverLocalData();
    }
}
