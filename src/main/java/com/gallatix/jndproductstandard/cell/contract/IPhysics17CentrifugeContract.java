/*
 * Declares the same members as the second waterproof contract, but for a BlockPhysicsCentrifuge
 * record. It covers humidity and temperature in and out dates, each given to the view as a String
 * and as a Long, two reminder dialogs, and judge.
 */
package com.gallatix.jndproductstandard.cell.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsCentrifuge;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.RemindParam;

import java.math.BigDecimal;

public interface IPhysics17CentrifugeContract {
    interface View extends BaseView {
        void showDialog();
        void back();
        void setData(BlockPhysicsCentrifuge data);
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
        void save(BlockPhysicsCentrifuge BlockPhysicsCentrifuge);
        void getData(CellPassBean cellPassBean, int childstype, boolean update);
        void coverLocalData();
        void uploadData();
        /**
         * Takes both a boolean flag and an int type; the single-date waterproof presenter takes
         * only the flag.
         */
        void getSystemTime(boolean flag,int type);

        /**
         * remindDate is a BigDecimal, while the view receives every date as a Long.
         */
        void addRemindtask(String name, String description, BigDecimal remindDate);
    }
}
