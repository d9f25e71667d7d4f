/*
 * Declares the view and presenter pair for a peroxide test record in mmol/kg. It matches the
 * peroxide contract except that it uses BlockPhysicsPeroxideMmolKg.
 */
package com.gallatix.jndproductstandard.cell.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsPeroxideMmolKg;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;

public interface IPhysics11PeroxideMmolKgContract {

    interface View extends BaseView {
        void back();

        void setData(BlockPhysicsPeroxideMmolKg mData);

        void showDialog();

    }

    interface Presenter extends BasePresenter<View> {


        void getData(CellPassBean passBean, int type, boolean isFromSave);

        /**
         * Takes the whole record in one argument, like the peroxide contract's save.
         */
        void save(BlockPhysicsPeroxideMmolKg mData);

        void coverLocalData();

        void uploadData();
    }
}
