/*
 * Declares a view and presenter pair that gives the view a BlockPhysicsAcetyl and takes a
 * BlockPhysicsAcetylJoin as presenter input.
 */
package com.gallatix.jndproductstandard.cell.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.in.BlockPhysicsAcetylJoin;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsAcetyl;

public interface IPhysics36AcetylContract {
    /**
     * view
     */
    interface View extends BaseView {
        void setData(BlockPhysicsAcetyl data);

        void showDialog();

        void saveSuccessfully();
    }

    /**
     * presenter
     */
    interface Presenter extends BasePresenter<View> {
        void getBlockPhysicsAcetylByTypeAndDataId(CellPassBean bean, boolean isFromSave);

        /**
         * Has no parameters, so the Join record must be set through setBlockPhysicsAcetylJoin
         * before this call.
         */
        void mergeBlockPhysicsAcetyl();

        void coverLocalData();

        void setBlockPhysicsAcetylJoin(BlockPhysicsAcetylJoin blockPhysicsAcetylJoin);
    }
}
