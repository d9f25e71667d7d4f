/*
 * Declares a view and presenter pair for BlockPhysicsMagnesium: the presenter loads by bean, takes
 * a Join input and has a merge request, while the view offers setData, showDialog and
 * saveSuccessfully.
 */
package com.gallatix.jndproductstandard.cell.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.in.BlockPhysicsMagnesiumJoin;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsMagnesium;

public interface IPhysics38MagnesiumContract {
    /**
     * view
     */
    interface View extends BaseView {
        void setData(BlockPhysicsMagnesium data);

        void showDialog();

        void saveSuccessfully();
    }

    /**
     * presenter
     */
    interface Presenter extends BasePresenter<View> {
        void getBlockPhysicsMagnesiumByTypeAndDataId(CellPassBean bean, boolean isFromSave);

        /**
         * Call setBlockPhysicsMagnesiumJoin first, since this method takes no input of its own.
         */
        void mergeBlockPhysicsMagnesium();

        void coverLocalData();

        void setBlockPhysicsMagnesiumJoin(BlockPhysicsMagnesiumJoin blockPhysicsMagnesiumJoin);
    }
}
