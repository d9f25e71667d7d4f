/*
 * Has the same View and Presenter shape as the refraction contract, but for BlockPhysicsAcid.
 * setData and save both carry that one record type, so the two sides share a single bean type.
 */
package com.gallatix.jndproductstandard.cell.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsAcid;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;

public interface IPhysics13AcidContract {
    interface View extends BaseView {
        void showDialog();
        void back();
        void setData(BlockPhysicsAcid data);
    }
    interface Presenter extends BasePresenter<View> {
        void save(BlockPhysicsAcid BlockPhysicsAcid);
        void getData(CellPassBean cellPassBean, int childstype, boolean update);
        void coverLocalData();
        void uploadData();
    }
}
