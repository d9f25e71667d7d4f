/*
 * Merge style contract for a BlockPhysicsHydrogenLess record. The presenter receives the record
 * through setBlockPhysicsHydrogenLess, merges it and covers local data. The view reports
 * saveSuccessfully and receives setData.
 */
package com.gallatix.jndproductstandard.cell.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsHydrogenLess;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;

public interface IPhysics19HydrogenLessContract {
    interface View extends BaseView {
        void saveSuccessfully();
        void setData(BlockPhysicsHydrogenLess blockPhysicsHydrogenLess);

        void showDialog();
    }
    interface Presenter extends BasePresenter<View> {
        /**
         * Takes isFromSave instead of the childstype and update pair used by the save style
         * getData.
         */
        void getBlockPhysicsHydrogenLessByTypeAndDataIdAndItemId(CellPassBean cellPassBean, boolean isFromSave);
        void setBlockPhysicsHydrogenLess(BlockPhysicsHydrogenLess blockPhysicsHydrogenLess);
        void mergeBlockPhysicsHydrogenLess();
        void coverLocalData();
    }
}
