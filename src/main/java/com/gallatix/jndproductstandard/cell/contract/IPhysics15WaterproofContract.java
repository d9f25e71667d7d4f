/*
 * Adds time and reminder calls for a BlockPhysicsWaterproof record to the save, getData,
 * coverLocalData and uploadData set. The presenter's getSystemTime takes one boolean flag. The
 * view has setters for a humidity in date and a humidity out date, each given as a String and as a
 * Long.
 */
package com.gallatix.jndproductstandard.cell.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsWaterproof;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.RemindParam;

import java.math.BigDecimal;

public interface IPhysics15WaterproofContract {
    interface View extends BaseView {
        void showDialog();
        void back();
        void setData(BlockPhysicsWaterproof data);
        void setHumidityInDate(String data);
        void setHumidityInDateLong(Long data);
        void setHumidityOutDate(String data);
        void setHumidityOutDateLong(Long data);
        void showRemindDialog(RemindParam param);
        void judge();
    }
    interface Presenter extends BasePresenter<View> {
        void save(BlockPhysicsWaterproof BlockPhysicsWaterproof);
        void getData(CellPassBean cellPassBean, int childstype, boolean update);
        void coverLocalData();
        void uploadData();
        void getSystemTime(boolean flag);

        /**
         * remindDate is passed as a BigDecimal, while the view's date setters take a Long.
         */
        void addRemindtask(String name, String description, BigDecimal remindDate);
    }
}
