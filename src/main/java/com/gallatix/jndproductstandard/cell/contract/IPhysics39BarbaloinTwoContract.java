/*
 * Declares the BarbaloinTwo counterpart of the BarbaloinOne contract, with the same members bound
 * to BlockPhysicsBarbaloinTwo and its Join type.
 */
package com.gallatix.jndproductstandard.cell.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.in.BlockPhysicsBarbaloinTwoJoin;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsBarbaloinTwo;

public interface IPhysics39BarbaloinTwoContract {
    /**
     * view
     */
    interface View extends BaseView {
        void setData(BlockPhysicsBarbaloinTwo data);

        void showDialog();

        void saveSuccessfully();
    }

    /**
     * presenter
     */
    interface Presenter extends BasePresenter<View> {
        /**
         * Void, so the loaded BlockPhysicsBarbaloinTwo has to reach the view through setData
         * rather than a return value.
         */
        void getBlockPhysicsBarbaloinTwoByTypeAndDataId(CellPassBean bean, boolean isFromSave);

        /**
         * Argument-free; it depends on the Join set through setBlockPhysicsBarbaloinTwoJoin
         * beforehand.
         */
        void mergeBlockPhysicsBarbaloinTwo();

        void coverLocalData();

        void setBlockPhysicsBarbaloinTwoJoin(BlockPhysicsBarbaloinTwoJoin blockPhysicsBarbaloinTwoJoin);
    }
}
