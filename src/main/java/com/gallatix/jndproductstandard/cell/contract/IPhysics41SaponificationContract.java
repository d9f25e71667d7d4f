/*
 * Declares a view and presenter pair for BlockPhysicsSaponification; the presenter takes its input
 * through a Join setter, and the view receives the record, a dialog request and saveSuccessfully.
 */
package com.gallatix.jndproductstandard.cell.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.in.BlockPhysicsSaponificationJoin;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsSaponification;

public interface IPhysics41SaponificationContract {
    /**
     * view
     */
    interface View extends BaseView {
        void setData(BlockPhysicsSaponification data);

        void showDialog();

        void saveSuccessfully();
    }

    /**
     * presenter
     */
    interface Presenter extends BasePresenter<View> {
        void getBlockPhysicsSaponificationByTypeAndDataId(CellPassBean bean, boolean isFromSave);

        /**
         * Has no arguments, so setBlockPhysicsSaponificationJoin must supply the Join record
         * before this call.
         */
        void mergeBlockPhysicsSaponification();

        void coverLocalData();

        void setBlockPhysicsSaponificationJoin(BlockPhysicsSaponificationJoin blockPhysicsSaponificationJoin);
    }
}
