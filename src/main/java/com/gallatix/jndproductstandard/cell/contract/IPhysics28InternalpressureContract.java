/*
 * Declares the view and presenter pair for a BlockPhysicsInternalpressure record; member for
 * member it matches the Leak contract, differing only in the record type.
 */
package com.gallatix.jndproductstandard.cell.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsInternalpressure;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.RemindParam;

import java.math.BigDecimal;

public interface IPhysics28InternalpressureContract {
    /**
     * view
     */
    interface View extends BaseView {
        void setData(BlockPhysicsInternalpressure data);

        /**
         * The in and out times each arrive twice, as a String and as a Long, through four separate
         * setters.
         */
        void setHumidityInDate(String date);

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

        void save(BlockPhysicsInternalpressure data);

        void uploadData();

        void coverLocalData();

        /**
         * humidityIn picks which pair of view setters the obtained time belongs to; nothing is
         * returned to the caller.
         */
        void getSystemTime(boolean humidityIn);

        /**
         * remindDate is a BigDecimal, so exact decimals survive. The view gets a RemindParam through
         * showRemindDialog.
         */
        void addRemindtask(String name, String description, BigDecimal remindDate);
    }
}
