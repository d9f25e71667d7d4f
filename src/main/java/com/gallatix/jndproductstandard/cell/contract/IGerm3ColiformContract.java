/*
 * Declares the view and presenter pair for a coliform test record. The view shows times, a
 * BlockGermColiform record, a dialog and back navigation. The presenter loads, saves, overwrites
 * local data, uploads and sets a reminder task.
 */
package com.gallatix.jndproductstandard.cell.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockGermColiform;

import java.math.BigDecimal;

public interface IGerm3ColiformContract {

    interface View extends BaseView {
        void back();

        void setTime(String time, int type);

        void setData(BlockGermColiform mData);

        void showDialog();
    }

    interface Presenter extends BasePresenter<View> {

        void getTime(int type);

        void getData(CellPassBean passBean, int type, boolean isFromSave);

        void coverLocalData();

        void uploadData();

        /**
         * Takes the whole record in one argument, unlike the bacterial and mould contracts, whose
         * save takes each field value separately.
         */
        void save(BlockGermColiform mData);

        /**
         * remindDate is a BigDecimal so the decimal value is kept exact.
         */
        void setMission(String dataId, String name, String description, String pageLocation, BigDecimal remindDate);
    }
}
