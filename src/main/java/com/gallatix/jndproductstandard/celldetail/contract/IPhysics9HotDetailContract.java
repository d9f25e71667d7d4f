/*
 * Pairs a View with a Presenter for a BlockPhysicsHot record. The View shows the record, a time
 * for a given int key and a dialog. The Presenter loads, fetches times, sets a reminder mission,
 * saves, and covers or uploads local data.
 */
package com.gallatix.jndproductstandard.celldetail.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsHot;

import java.math.BigDecimal;

/**
 * 实体数据和检验值Contract
 */
public interface IPhysics9HotDetailContract {
    interface View extends BaseView {

        void setData(BlockPhysicsHot bean);

        /**
         * The int key has the same type as the one getTime takes, so each time can be matched to
         * its request.
         */
        void setTime(String time, int key);

        void showDialog();
    }

    interface Presenter extends BasePresenter<View> {
        void getData(CellPassBean cellPassBean, int requestType, boolean isFromSave);

        void getTime(int key);

        void setMission(String dataId, String name, String description, String pageLocation, BigDecimal remindDate);

        /**
         * Five Strings come before the bean, with the instrument name before the code. That is the
         * reverse of the code-then-name order used by buildJoin elsewhere, and swapped Strings
         * still compile.
         */
        void save(String avgTemp, String beginDate, String endDate, String instrumentNameString, String instrumentCodeString, BlockPhysicsHot bean);

        void coverLocalData();

        void uploadData();
    }
}
