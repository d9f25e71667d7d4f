/*
 * Declares a view and presenter pair with separate record types for each direction:
 * BlockPhysicsPolysaccharideJoin from cell.in goes into the presenter, and
 * BlockPhysicsPolysaccharide from cell.out goes to the view.
 */
package com.gallatix.jndproductstandard.cell.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.in.BlockPhysicsPolysaccharideJoin;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsPolysaccharide;

public interface IPhysics34PolysaccharideContract {
    /**
     * view
     */
    interface View extends BaseView {
        void setData(BlockPhysicsPolysaccharide data);

        void showDialog();

        void saveSuccessfully();
    }

    /**
     * presenter
     */
    interface Presenter extends BasePresenter<View> {
        void getBlockPhysicsPolysaccharideByTypeAndDataId(CellPassBean bean, boolean isFromSave);

        /**
         * Argument-free, so setBlockPhysicsPolysaccharideJoin has to run first to give it a Join
         * record to use.
         */
        void mergeBlockPhysicsPolysaccharide();

        void coverLocalData();

        void setBlockPhysicsPolysaccharideJoin(BlockPhysicsPolysaccharideJoin blockPhysicsPolysaccharideJoin);
    }
}
