/*
 * Pairs a presenter and view for a BlockPhysicsColourStability record imported from
 * standard.entity. Besides loading by CellPassBean, the presenter requests a time by int type. It
 * saves the record with temperature, begin and end dates, and instrument name and code passed as
 * strings. It also sets a mission whose remind date is a BigDecimal. The view receives the record
 * and the time strings.
 */
package com.gallatix.jndproductstandard.celldetail.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsColourStability;

import java.math.BigDecimal;

public interface IPhysics3ColourStabilityDetailContract {
    interface Presenter extends BasePresenter<View> {

        /**
         * getData takes only the CellPassBean; the extra save inputs are not part of this call.
         */
        void getData(CellPassBean cellPassBean);

        /**
         * 获取时间
         *
         * @param type
         */
        void getTime(int type);

        /**
         * 保存颜色对比法结果
         *
         * @param blockPhysicsColourStability
         */
        void save(String temperature, String beginDate, String endDate, String instrumentName, String instrumentCode, BlockPhysicsColourStability blockPhysicsColourStability);

        /**
         * The remind date is a BigDecimal, not a String.
         */
        void setMission(String dataId,String name,String description,String pageLocation,BigDecimal remindDate );


    }

    interface View extends BaseView {
        void setData(BlockPhysicsColourStability blockPhysicsColourStability);

        /**
         * setTime carries back an int type next to the time string, matching the int that getTime
         * takes.
         */
        void setTime(String time, int type);

    }

}
