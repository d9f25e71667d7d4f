/*
 * Declares the view and presenter for a BlockPhysicsUseProperty record, with the same four
 * presenter calls as the refraction contract: save with the record, getData with CellPassBean,
 * childstype and update, coverLocalData, and uploadData.
 */
package com.gallatix.jndproductstandard.cell.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsUseProperty;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;

public interface IPhysics16UsePropertyContract {
    interface View extends BaseView {
        void showDialog();
        void back();
        void setData(BlockPhysicsUseProperty data);
    }
    interface Presenter extends BasePresenter<View> {
        void save(BlockPhysicsUseProperty BlockPhysicsUseProperty);
        void getData(CellPassBean cellPassBean, int childstype, boolean update);
        void coverLocalData();
        void uploadData();
    }
}
