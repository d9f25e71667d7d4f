/*
 * Save style contract for a BlockPhysicsValid record that adds time handling. The presenter's
 * getTime and the view's setTime take the same two booleans, aOrb and beginOrEnd, and setTime adds
 * the Long time.
 */
package com.gallatix.jndproductstandard.cell.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsValid;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;

import java.math.BigDecimal;

public interface IPhysics22ValidContract {
    interface View extends BaseView {
        void showDialog();
        void back();
        void setData(BlockPhysicsValid lastValid);
        void setTime(boolean aOrb, boolean beginOrEnd, Long time);
    }
    interface Presenter extends BasePresenter<View> {
        void save(BlockPhysicsValid lastValid);
        void getData(CellPassBean cellPassBean, int childstype, boolean update);
        void coverLocalData();
        void uploadData();
        void getTime(boolean aOrb, boolean beginOrEnd);

        /**
         * Unlike addRemindtask in the waterproof contracts, setMission takes an explicit dataId
         * and pageLocation beside the name, description and BigDecimal remindDate.
         */
        void setMission(String dataId, String name, String description, String pageLocation, BigDecimal remindDate);
    }
}
