/*
 * Declares the contract for adding equipment. The presenter collects the form's choices through
 * setters for role, use type, maintain type, organization, period and remind day, and the picker
 * options come from ChooseBaseBean arrays returned by the matching getters. addEquipment then
 * submits name, code, model and a list of file ids. The view gets organization data for the
 * picker, one error setter per checked field, and the new id on success.
 */
package com.drarovia.jndproductionrelate.manage.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productionrelate.out.CompanyMaintainType;
import com.drarovia.api.system.out.CompanyOrganization;
import com.drarovia.resources.view.choose.ChooseBaseBean;

import java.util.List;

public interface IAddEquipmentContract {
    interface View extends BaseView {
        //公司组织架构接口返回
        void setCompanyOrganization(List<CompanyOrganization> data);

        //设置设备名称异常
        void setEquipmentNameEmpty(String Msg);

        //设置设备编号异常
        void setEquipmentCodeEmpty(String Msg);

        //设置设备型号异常
        void setEquipmentVuueEmpty(String Msg);

        //设置所在组织架构异常
        void setEquipmentOrganizationEmpty(String Msg);

        //设置保养周期异常
        void setEquipmentMaintainTypeEmpty(String Msg);

        //添加设备成功
        void addEquipmentSuccess(Long id);
    }

    interface Presenter extends BasePresenter<View> {
        //设置状态
        void setRole(int position);

        /**
         * Supplies the choices for the role picker, and setRole receives the chosen position.
         */
        ChooseBaseBean[] getRole();

        //设置使用说明
        void setUseType(int position);

        ChooseBaseBean[] getUseType();

        //设置保养周期
        void setMaintainType(CompanyMaintainType type);

        //设置父分类id
        void setOrganization(int id);

        //设置保养方式
        void setPeriod(int time);

        ChooseBaseBean[] getPeriod();

        //设置提醒天数
        void setRemindDay(int day);

        ChooseBaseBean[] getRemindDay();

        // 获取所有的公司组织架构
        void getAllCompanyOrganizationByTokenAndRoleType();

        //设备编号唯一性验证
        void verifyEquipmentByCode(String code);

        //添加设备
        void addEquipment(String name, String code, String Model, List fileId);

    }
}
