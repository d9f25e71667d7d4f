/*
 * Declares a view and presenter pair for BlockPhysicsBarbaloinOne, where input goes in as a
 * BlockPhysicsBarbaloinOneJoin and output comes back to the view as the record type.
 */
package com.gallatix.jndproductstandard.cell.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.in.BlockPhysicsBarbaloinOneJoin;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsBarbaloinOne;

public interface IPhysics39BarbaloinOneContract {
    /**
     * view
     */
    interface View extends BaseView {
        void setData(BlockPhysicsBarbaloinOne data);

        void showDialog();

        void saveSuccessfully();
    }

    /**
     * presenter
     */
    interface Presenter extends BasePresenter<View> {
        /**
         * Its only inputs are the bean and isFromSave; the void result means the record reaches
         * the view through setData.
         */
        void getBlockPhysicsBarbaloinOneByTypeAndDataId(CellPassBean bean, boolean isFromSave);

        void mergeBlockPhysicsBarbaloinOne();

        void coverLocalData();

        void setBlockPhysicsBarbaloinOneJoin(BlockPhysicsBarbaloinOneJoin blockPhysicsBarbaloinOneJoin);
    }
}
