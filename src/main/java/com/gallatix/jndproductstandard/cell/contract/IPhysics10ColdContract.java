package com.gallatix.jndproductstandard.cell.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsCold;

import java.math.BigDecimal;

/**
 * MVP pair for the cold block. The time callback uses an int tag rather than a type.
 */
public interface IPhysics10ColdContract {

    interface View extends BaseView {

        /**
         * The tag matches the argument of Presenter.getTime.
         */
        void setTime(String time, int tag);

        void setData(BlockPhysicsCold mData);

        void showDialog();

        void back();
    }

    interface Presenter extends BasePresenter<View> {

        void getTime(int tag);

        void getData(CellPassBean passBean, int type, boolean isFromSave);

        /**
         * Here temperatureTv is a String, and the entity itself is passed last as block.
         */
        void save(String temperatureTv, String beginDateTv, String endDateTv, String instrumentNameTv, String instrumentCodeTv, BlockPhysicsCold block);

        void coverLocalData();

        void uploadData();

        /**
         * remindDate is a BigDecimal so the decimal value is kept exact.
         */
        void setMission(String dataId, String name, String description, String pageLocation, BigDecimal remindDate);
    }
}
