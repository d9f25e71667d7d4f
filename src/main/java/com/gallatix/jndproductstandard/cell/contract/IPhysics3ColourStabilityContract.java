package com.gallatix.jndproductstandard.cell.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsColourStability;

import java.math.BigDecimal;

/**
 * 色牢度
 */
public interface IPhysics3ColourStabilityContract {
    /**
     * view
     */
    interface View extends BaseView {
        void setData(BlockPhysicsColourStability data);

        void back();

        void showDialog();

        /**
         * The int type matches the one passed to getTime, so both sides must agree on its values.
         */
        void setTime(String time, int type);
    }

    /**
     * presenter
     */
    interface Presenter extends BasePresenter<View> {
        void getData(CellPassBean bean, int type, boolean isFromSave);

        /**
         * Temperature, times and instrument arrive as Strings, separate from the record they are
         * saved with.
         */
        void save(String temperature, String beginDate, String endDate, String instrumentName, String instrumentCode, BlockPhysicsColourStability join);

        void uploadData();

        void coverLocalData();

        /**
         * The result comes back through setTime with the same type.
         */
        void getTime(int type);

        /**
         * remindDate is a BigDecimal, so fractional values can be passed.
         */
        void setMission(String dataId, String name, String description, String pageLocation, BigDecimal remindDate);
    }
}
