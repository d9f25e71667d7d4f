/*
 * Merge style contract for a BlockPhysicsHydrogenScope record that mirrors the hydrogen less
 * contract. The record is given by setter before the no-argument merge, and the view has
 * saveSuccessfully, setData and showDialog.
 */
package com.gallatix.jndproductstandard.cell.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsHydrogenScope;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;

public interface IPhysics19HydrogenScopeContract {
    interface View extends BaseView {
        void saveSuccessfully();
        void setData(BlockPhysicsHydrogenScope blockPhysicsHydrogenScope);

        void showDialog();
    }
    interface Presenter extends BasePresenter<View> {
        /**
         * Takes a CellPassBean plus an isFromSave flag; no childstype is passed.
         */
        void getBlockPhysicsHydrogenScopeByTypeAndDataIdAndItemId(CellPassBean cellPassBean, boolean isFromSave);
        void setBlockPhysicsHydrogenScope(BlockPhysicsHydrogenScope blockPhysicsHydrogenScope);
        void mergeBlockPhysicsHydrogenScope();
        void coverLocalData();
    }
}
