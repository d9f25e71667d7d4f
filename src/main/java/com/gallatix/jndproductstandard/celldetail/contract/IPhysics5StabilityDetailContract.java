/*
 * Pairs a View with a Presenter for a BlockPhysicsStability record. The View shows the record, a
 * time for a given int key and a dialog. The Presenter loads, fetches times, schedules a reminder
 * mission, saves two temperature and date sets, and covers or uploads local data.
 */
package com.gallatix.jndproductstandard.celldetail.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsStability;

import java.math.BigDecimal;

/**
 * 实体数据和检验值Contract
 */
public interface IPhysics5StabilityDetailContract {
    interface View extends BaseView {

        void setData(BlockPhysicsStability bean);

        /**
         * The int key is the same type that getTime takes, so a time value can be matched to the
         * request that asked for it.
         */
        void setTime(String time, int key);

        void showDialog();
    }

    interface Presenter extends BasePresenter<View> {
        void getData(CellPassBean cellPassBean, int requestType, boolean isFromSave);

        void getTime(int key);

        /**
         * remindDate is a BigDecimal, unlike the String dates that save takes.
         */
        void setMission(String dataId, String name, String description, String pageLocation, BigDecimal remindDate);

        /**
         * Eight Strings come before the bean: the A and B temperatures, then the A and B begin and
         * end dates, then nameList before codeList. Swapped Strings still compile.
         */
        void save(String aTemperature, String bTemperature, String aBeginDate, String aEndDate, String bBeginDate, String bEndDate, String nameList, String codeList, BlockPhysicsStability bean);

        void coverLocalData();

        void uploadData();
    }
}
