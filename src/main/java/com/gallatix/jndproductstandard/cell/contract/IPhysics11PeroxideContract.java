/*
 * Declares the view and presenter pair for a peroxide test record. The presenter loads, saves the
 * whole BlockPhysicsPeroxide, overwrites local data and uploads, with no time or reminder methods.
 */
package com.gallatix.jndproductstandard.cell.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsPeroxide;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;

public interface IPhysics11PeroxideContract {

    interface View extends BaseView {
        void back();

        void setData(BlockPhysicsPeroxide mData);

        void showDialog();

    }

    interface Presenter extends BasePresenter<View> {


        void getData(CellPassBean passBean, int type, boolean isFromSave);

        /**
         * Takes the whole record in one argument rather than separate field strings.
         */
        void save(BlockPhysicsPeroxide mData);

        void coverLocalData();

        void uploadData();
    }
}
