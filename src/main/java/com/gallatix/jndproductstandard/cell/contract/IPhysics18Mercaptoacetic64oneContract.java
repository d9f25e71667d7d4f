/*
 * Despite the Mercaptoacetic name, follows the save style rather than the merge style. The view
 * has back and setData for a BlockPhysicsMercaptoacetic64one. The presenter has save, getData with
 * childstype and update, coverLocalData and uploadData.
 */
package com.gallatix.jndproductstandard.cell.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsMercaptoacetic64one;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;

public interface IPhysics18Mercaptoacetic64oneContract {
    interface View extends BaseView {
        void showDialog();
        void back();
        void setData(BlockPhysicsMercaptoacetic64one data);
    }
    interface Presenter extends BasePresenter<View> {
        void save(BlockPhysicsMercaptoacetic64one BlockPhysicsMercaptoacetic64one);
        void getData(CellPassBean cellPassBean, int childstype, boolean update);
        void coverLocalData();
        void uploadData();
    }
}
