package com.gallatix.jndproductstandard.cell.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsHotContain;

import java.math.BigDecimal;

public interface IPhysics9HotContainContract {
    interface View extends BaseView {
        void setData(BlockPhysicsHotContain physicsHotContain);
        void showDialog();
        void setTime(String time, int type);
        void back();
    }
    interface Presenter extends BasePresenter<View> {
        void getData(CellPassBean passBean, int type, boolean isSaveData);
        void coverLocalData();
        /**
         * remindDate is a BigDecimal, so the decimal value is passed without binary rounding.
         */
        void setMission(String dataId,String name,String description, String pageLocation, BigDecimal remindDate);
        void getTime(int type);
        /**
         * The entity sits between names and temperature, not last; neighbouring String
         * arguments can be swapped without a compile error.
         */
        void buildJoin(String m1_value,
                       String m2_value,
                       String m_value,
                       String rate,
                       String codes,
                       String names,
                       BlockPhysicsHotContain join,
                       String temperature,
                       String beginDate,
                       String endDate);
        void uploadData();
    }
}
