/*
 * Declares a view and presenter pair that takes a MergeBlockPhysicsSolublesolidJoin from the
 * cell.in package as input and hands a MergeBlockPhysicsSolublesolidOut from cell.out to the view.
 */
package com.gallatix.jndproductstandard.cell.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.in.MergeBlockPhysicsSolublesolidJoin;
import com.drarovia.api.productstandard.cell.out.MergeBlockPhysicsSolublesolidOut;

public interface IPhysics33SolublesolidContract {
    /**
     * view
     */
    interface View extends BaseView {
        void setData(MergeBlockPhysicsSolublesolidOut mergeBlockPhysicsSolublesolidOut);

        void showDialog();

        void saveSuccessfully();
    }

    /**
     * presenter
     */
    interface Presenter extends BasePresenter<View> {
        void getBlockPhysicsSolublesolidByTypeAndDataId(CellPassBean bean, boolean isFromSave);

        /**
         * Takes no arguments, so the Join it works on must already be held by the presenter, set
         * earlier through setMergeBlockPhysicsSolublesolidJoin.
         */
        void mergeBlockPhysicsSolublesolid();

        void coverLocalData();

        void setMergeBlockPhysicsSolublesolidJoin(MergeBlockPhysicsSolublesolidJoin mergeBlockPhysicsSolublesolidJoin);
    }
}
