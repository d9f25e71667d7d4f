/*
 * Like the single waterproof contract, but for a BlockPhysicsWaterproofTwo record with two pairs
 * of dates, humidity and temperature, each with an in and an out date. The view has a String
 * setter and a Long setter for every date. It also has two reminder dialogs, showRemindDialog and
 * showTRemindDialog, which both take a RemindParam.
 */
package com.gallatix.jndproductstandard.cell.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsWaterproofTwo;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.RemindParam;

import java.math.BigDecimal;

public interface IPhysics15WaterproofTwoContract {
    interface View extends BaseView {
        void showDialog();
        void back();
        void setData(BlockPhysicsWaterproofTwo data);
        void setHumidityInDate(String data);
        void setHumidityInDateLong(Long data);
        void setHumidityOutDate(String data);
        void setHumidityOutDateLong(Long data);
        void setTemperatureInDate(String data);
        void setTemperatureInDateLong(Long data);
        void setTemperatureOutDate(String data);
        void setTemperatureOutDateLong(Long data);
        void showRemindDialog(RemindParam param);
        void showTRemindDialog(RemindParam param);
        void judge();
    }
    interface Presenter extends BasePresenter<View> {
        void save(BlockPhysicsWaterproofTwo BlockPhysicsWaterproofTwo);
        void getData(CellPassBean cellPassBean, int childstype, boolean update);
        void coverLocalData();
        void uploadData();
        /**
         * Unlike the single waterproof presenter, getSystemTime also takes an int type next to the
         * boolean flag.
         */
        void getSystemTime(boolean flag,int type);

        /**
         * remindDate is a BigDecimal here too, while all the view's date setters take a Long.
         */
        void addRemindtask(String name, String description, BigDecimal remindDate);
    }
}
