/*
 * Declares the contract for editing an equipment's maintenance settings: the presenter loads the
 * equipment by id and takes maintain type, period and remind day through setters. It submits with
 * the no-argument upEquipmentById, and the view shows base info and a success call.
 */
package com.drarovia.jndproductionrelate.manage.contract;

import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productionrelate.out.CompanyMaintainType;
import com.drarovia.api.productionrelate.out.Equipment;
import com.drarovia.resources.view.choose.ChooseBaseBean;

import java.util.List;

public interface IModifyEquipmentSelectionContract {
    interface View extends BaseView {
        //设置修改设备信息
        void upEquipmentSuccess();

        //设置基本信息
        void setBaseInfo(Equipment equipment, List<KeyValueBean> beans);

    }

    interface Presenter extends BasePresenter<View> {
        //设置保养周期
        void setMaintainType(CompanyMaintainType type);

        //设置保养方式
        void setPeriod(int time);

        ChooseBaseBean[] getPeriod();

        //设置提醒天数
        void setRemindDay(int day);

        ChooseBaseBean[] getRemindDay();

        //修改设备
        void upEquipmentById();

        //通过ID查询设备信息
        void getEquipmentById(Long equipmentId);
    }
}
