/*
 * Merge style contract for a BlockPhysicsBromate record. The presenter gets the record from
 * setBlockPhysicsBromate, merges it without arguments and covers local data. The view has
 * saveSuccessfully, setData and showDialog.
 */
package com.gallatix.jndproductstandard.cell.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsBromate;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;

public interface IPhysics20BromateContract {
    interface View extends BaseView {
        void saveSuccessfully();
        void setData(BlockPhysicsBromate bromate);

        void showDialog();
    }
    interface Presenter extends BasePresenter<View> {
        /**
         * Takes a CellPassBean and isFromSave, not the childstype and update pair.
         */
        void getBlockPhysicsBromateByTypeAndDataIdAndItemId(CellPassBean cellPassBean, boolean isFromSave);
        void setBlockPhysicsBromate(BlockPhysicsBromate bromate);
        void mergeBlockPhysicsBromate();
        void coverLocalData();
    }
}
