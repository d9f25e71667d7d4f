/*
 * Declares the contract for an equipment detail screen. The presenter loads the equipment by id
 * and offers actions on it: checking acceptance records, verifying a code against an equipment id,
 * cloning, deleting and invalidating. Most of these report back through typed callbacks. The view
 * shows base info and the repair and maintenance tables, and it opens detail screens with a
 * Bundle.
 */
package com.drarovia.jndproductionrelate.manage.contract;

import android.os.Bundle;

import com.base.tools.action.Action0;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productionrelate.out.Equipment;

import java.util.List;

public interface IEquipmentDetailManageContract {
    interface View extends BaseView {
        //设置基本信息
        void setBaseInfo(Equipment equipment, List<KeyValueBean> beans);

        //设置设备维修记录table
        void showMaintainSubsidiaryTable(TableData forms);

        //设置设备保养记录table
        void showUpkeepSubsidiaryTable(TableData forms);

        //跳转到设备维修单详情
        void jumpEquipmentMaintenanceDetailFragment(Bundle args);

        //跳转到设备保养单详情
        void jumpMaintenanceRecordDetailFragment(Bundle args);
    }

    interface Presenter extends BasePresenter<View> {
        void getEquipmentById(long id);

        void getEquipmentReceiveByEquipmentId(long id, Action0<Boolean> callBack);

        void verifyEquipmentByCode(String equipmentCode, long equipmentId, Action0<Boolean> callBack);

        /**
         * Unlike the Boolean callbacks beside it, the clone result comes back as a Long.
         */
        void cloneEquipment(Long equipmentId, String equipmentCode, Action0<Long> callback);

        void delEquipmentById(long equipmentId, Action0<Boolean> callBack);

        void invalidEquipment(String equipmentCode, long equipmentId);
    }

}
