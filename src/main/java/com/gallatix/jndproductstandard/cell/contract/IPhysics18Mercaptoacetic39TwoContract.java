/*
 * Merge style contract for a BlockPhysicsMercaptoacetic39two record, with the same members as the
 * one and three variants. The presenter holds the record given to its setter, and merge and
 * coverLocalData take no arguments. The view has no back call.
 */
package com.gallatix.jndproductstandard.cell.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsMercaptoacetic39two;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;

public interface IPhysics18Mercaptoacetic39TwoContract {
    interface View extends BaseView {
        void saveSuccessfully();
        void setData(BlockPhysicsMercaptoacetic39two mercaptoacetic39two);

        void showDialog();
    }
    interface Presenter extends BasePresenter<View> {
        /**
         * Takes isFromSave alongside the CellPassBean; no child type int is passed.
         */
        void getBlockPhysicsMercaptoacetic39twoByTypeAndDataIdAndItemId(CellPassBean cellPassBean, boolean isFromSave);
        void setBlockPhysicsMercaptoacetic39two(BlockPhysicsMercaptoacetic39two mercaptoacetic39two);
        void mergeBlockPhysicsMercaptoacetic39two();
        void coverLocalData();
    }
}
