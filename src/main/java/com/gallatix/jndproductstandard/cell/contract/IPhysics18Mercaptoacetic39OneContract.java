/*
 * Follows a merge style instead of save and upload. The presenter is handed a
 * BlockPhysicsMercaptoacetic39one, merges it and covers local data. The view gets
 * saveSuccessfully, setData and showDialog, but no back call.
 */
package com.gallatix.jndproductstandard.cell.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsMercaptoacetic39one;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;

public interface IPhysics18Mercaptoacetic39OneContract {
    interface View extends BaseView {
        void saveSuccessfully();
        void setData(BlockPhysicsMercaptoacetic39one mercaptoacetic39one);

        void showDialog();
    }
    interface Presenter extends BasePresenter<View> {
        /**
         * Takes a boolean isFromSave with the CellPassBean; there is no childstype int or update
         * flag as in the save style getData.
         */
        void getBlockPhysicsMercaptoacetic39oneByTypeAndDataIdAndItemId(CellPassBean cellPassBean, boolean isFromSave);
        void setBlockPhysicsMercaptoacetic39one(BlockPhysicsMercaptoacetic39one mercaptoacetic39one);
        void mergeBlockPhysicsMercaptoacetic39one();
        void coverLocalData();
    }
}
