/*
 * Merge style contract where the data going in and the data coming out have different types. The
 * presenter is given a MergeBlockPhysicsFrothThreeJoin, while the view's setData receives a
 * BlockPhysicsFrothThree. The view also has saveSuccessfully and showDialog.
 */
package com.gallatix.jndproductstandard.cell.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.in.MergeBlockPhysicsFrothThreeJoin;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsFrothThree;

public interface IPhysics21FrothThreeContract {
    interface View extends BaseView {
        void saveSuccessfully();
        void setData(BlockPhysicsFrothThree froth);

        void showDialog();
    }
    interface Presenter extends BasePresenter<View> {
        /**
         * Unlike the other merge style lookups, the name has no ItemId, and it still takes an
         * isFromSave flag.
         */
        void getBlockPhysicsFrothThreeByTypeAndDataId(CellPassBean cellPassBean, boolean isFromSave);
        /**
         * Takes the join type from the in package, not the BlockPhysicsFrothThree from the out
         * package that setData receives.
         */
        void setMergeBlockPhysicsFrothThreeJoin(MergeBlockPhysicsFrothThreeJoin join);
        void mergeBlockPhysicsFrothThree();
        void coverLocalData();
    }
}
