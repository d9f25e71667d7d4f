/*
 * Pairs a view and a presenter around one BlockPhysicsHot record, which the presenter loads, saves
 * and uploads; the presenter also requests times by an int type, and the view receives them
 * through setTime.
 */
package com.gallatix.jndproductstandard.cell.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsHot;

import java.math.BigDecimal;

public interface IPhysics9HotContract {
    interface View extends BaseView {
        void setData(BlockPhysicsHot physicsHot);
        void showDialog();
        /**
         * The time comes back as a String with an int type beside it, not as a date value.
         */
        void setTime(String time, int type);
        void back();
    }
    interface Presenter extends BasePresenter<View> {
        void getData(CellPassBean passBean, int type, boolean isSaveData);
        void coverLocalData();
        /**
         * Five Strings come before the entity, so a swapped time or instrument argument still
         * compiles.
         */
        void save(String temperature, String beginTime, String endTime, String instrumentName, String instrumentCode, BlockPhysicsHot join);
        /**
         * remindDate stays exact as a BigDecimal.
         */
        void setMission(String dataId,String name,String description, String pageLocation, BigDecimal remindDate);
        void getTime(int type);
        void uploadData();
    }
}
