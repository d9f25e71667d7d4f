/*
 * Pairs a presenter with a view for a record with start and end times, displayed as
 * BlockPhysicsInunction and saved as loose strings plus a BlockPhysicsInunctionJoin.
 */
package com.gallatix.jndproductstandard.cell.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.in.BlockPhysicsInunctionJoin;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsInunction;

import java.math.BigDecimal;

public interface IPhysics46InunctionContratct {

    /**
     * Every method returns void; save expects temperature, startTime, endTime, then instrumentList
     * before instrumentCodeList, all strings, so a swapped pair still compiles.
     */
    interface Presenter extends BasePresenter<View> {
        /**
         * 本地数据覆盖
         */
        void coverLocalData();

        /**
         * 查询结果
         */
        void getData(CellPassBean bean, int type, boolean isFromSave);

        /**
         * The int type requested here reappears beside the date in View.setTime, so one callback
         * can fill several date fields.
         */
        void getTime(int type);

        /**
         * 提交保存数据
         */
        void save(String temperature, String startTime, String endTime, String instrumentList, String instrumentCodeList, BlockPhysicsInunctionJoin join);

        /**
         * Has no parameters, so its payload comes from presenter state rather than the caller.
         */
        void uploadData();

        /**
         * remindDate is a BigDecimal, while the other four values are strings.
         */
        void setMission(String dataId, String name, String description, String pageLocation, BigDecimal remindDate);
    }

    interface View extends BaseView {
        /**
         * type matches the value given to getTime and tells the view which date field the string
         * belongs to.
         */
        void setTime(String date, int type);

        /**
         * 显示对话框
         */
        void showDialog();

        /**
         * 设置数据回显
         */
        void setData(BlockPhysicsInunction datas);

        /**
         * 保存成功
         */
        void saveSuccessfully();
    }
}
