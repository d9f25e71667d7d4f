/*
 * Declares the view and presenter pair for a BlockPhysicsDye record, with the Presenter bound to
 * the nested View via BasePresenter.
 */
package com.gallatix.jndproductstandard.cell.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsDye;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;

/**
 * 沾污性(碘)
 */
public interface IPhysics31DyeContract {
    /**
     * view
     */
    interface View extends BaseView {
        void setData(BlockPhysicsDye data);

        void back();

        void showDialog();
    }

    /**
     * presenter
     */
    interface Presenter extends BasePresenter<View> {
        /**
         * The result returns through View.setData because this call is void.
         */
        void getData(CellPassBean bean, int type, boolean isFromSave);

        void save(BlockPhysicsDye data);

        void uploadData();

        /**
         * uploadData and coverLocalData take no arguments, so they act on whatever state the
         * presenter already holds.
         */
        void coverLocalData();
    }
}
