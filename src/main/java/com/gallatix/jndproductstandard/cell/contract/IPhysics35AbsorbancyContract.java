/*
 * Declares a view and presenter pair in which a BlockPhysicsAbsorbancyJoin is handed to the
 * presenter and a BlockPhysicsAbsorbancy is shown by the view.
 */
package com.gallatix.jndproductstandard.cell.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.in.BlockPhysicsAbsorbancyJoin;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsAbsorbancy;

public interface IPhysics35AbsorbancyContract {
    /**
     * view
     */
    interface View extends BaseView {
        void setData(BlockPhysicsAbsorbancy data);

        void showDialog();

        void saveSuccessfully();
    }

    /**
     * presenter
     */
    interface Presenter extends BasePresenter<View> {
        /**
         * Unlike the getData contracts there is no int type argument; the bean and the isFromSave
         * flag are the only inputs.
         */
        void getBlockPhysicsAbsorbancyByTypeAndDataId(CellPassBean bean, boolean isFromSave);

        void mergeBlockPhysicsAbsorbancy();

        void coverLocalData();

        void setBlockPhysicsAbsorbancyJoin(BlockPhysicsAbsorbancyJoin blockPhysicsAbsorbancyJoin);
    }
}
