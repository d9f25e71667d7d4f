/*
 * Declares the view and presenter pair for a BlockPhysicsLeak record, adding in and out time
 * setters, a reminder dialog and a judge call on the view, and time and reminder requests on the
 * presenter.
 */
package com.gallatix.jndproductstandard.cell.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsLeak;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.RemindParam;

import java.math.BigDecimal;

/**
 * 防水性Ⅱ
 */
public interface IPhysics27LeakContract {
    /**
     * view
     */
    interface View extends BaseView {
        void setData(BlockPhysicsLeak data);

        void setHumidityInDate(String date);

        /**
         * Each side's time has a String setter and a Long setter, so an implementation can pass
         * both a display form and a numeric form.
         */
        void setHumidityInDateLong(Long date);

        void setHumidityOutDate(String date);

        void setHumidityOutDateLong(Long date);

        void back();

        void showDialog();

        void showRemindDialog(RemindParam data);

        void judge();
    }

    /**
     * presenter
     */
    interface Presenter extends BasePresenter<View> {
        void getData(CellPassBean bean, int type, boolean isFromSave);

        void save(BlockPhysicsLeak data);

        void uploadData();

        void coverLocalData();

        /**
         * The single boolean chooses between the two sides; nothing is returned, so the time comes
         * back through the view's In or Out setters.
         */
        void getSystemTime(boolean humidityIn);

        /**
         * remindDate is a BigDecimal, so the value keeps exact decimals. The view side gets a
         * RemindParam through showRemindDialog.
         */
        void addRemindtask(String name, String description, BigDecimal remindDate);
    }
}
