/*
 * Pairs a view and a presenter around one BlockSenseColorStability record, which the presenter
 * loads, saves and uploads; the presenter also requests times by an int type, and the view
 * receives them through setTime.
 */
package com.gallatix.jndproductstandard.cell.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockSenseColorStability;

import java.math.BigDecimal;

public interface ISense13ColorStabilityContract {
    interface View extends BaseView {
        void setData(BlockSenseColorStability blockSenseColorStability);
        void showDialog();
        void setTime(String time, int type);
        void back();
    }

    interface Presenter extends BasePresenter<View> {
        void getData(CellPassBean passBean, int type, boolean isSaveData);
        void coverLocalData();
        void getTime(int type);
        /**
         * remindDate is a BigDecimal, so the value stays exact, with no binary rounding.
         */
        void setMission(String dataId, String name, String description, String pageLocation, BigDecimal remindDate);
        /**
         * Begin and end times are separate Strings placed after the entity, so swapping the two
         * still compiles.
         */
        void save(BlockSenseColorStability blockSenseColorStability, String beginTime, String endTime);
        void uploadData();
    }
}
