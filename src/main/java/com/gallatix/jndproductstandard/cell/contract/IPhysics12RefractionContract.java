/*
 * Pairs a View and a Presenter for one BlockPhysicsRefraction record. The Presenter is generic
 * over this View, so an implementation works with the showDialog, back and setData callbacks of
 * the view it is bound to.
 */
package com.gallatix.jndproductstandard.cell.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsRefraction;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;

public interface IPhysics12RefractionContract {
    interface View extends BaseView {
        void showDialog();
        void back();
        void setData(BlockPhysicsRefraction data);
    }
    interface Presenter extends BasePresenter<View> {
        void save(BlockPhysicsRefraction BlockPhysicsRefraction);
        void getData(CellPassBean cellPassBean, int childstype, boolean update);
        void coverLocalData();
        void uploadData();
    }
}
