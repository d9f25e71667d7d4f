/*
 * Declares the view and presenter pair for an equipment acceptance detail screen. The presenter
 * fetches an EquipmentReceive either by equipment id or by its own id and hands it to a callback
 * instead of returning it. The view receives basic equipment info and two signature sections.
 */
package com.drarovia.jndproductionrelate.manage.contract;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productionrelate.out.Equipment;
import com.drarovia.api.productionrelate.out.EquipmentReceive;
import com.drarovia.resources.bean.SigningMessagesBean;

import java.util.List;

public interface IAcceptanceReportDetailContract {

    interface View extends BaseView {
        //设置基本信息
        void setBaseInfo(Equipment equipment, List<KeyValueBean> beans);

        /**
         * Each signature section takes the signing messages plus a list of key-value beans for its
         * add buttons, and section 2 has the same shape.
         */
        void onSignatureView1(List<SigningMessagesBean> signingMessages, List<KeyValueBean> addButton);

        void onSignatureView2(List<SigningMessagesBean> signingMessages, List<KeyValueBean> addButton);
    }

    interface Presenter extends BasePresenter<View> {

        // 通过设备ID获取设备验收信息
        void getEquipmentReceiveByEquipmentId( long equipmentId, Action0<EquipmentReceive> callBack);

        // 获取应管理的组织架构权限
        String getCultivateClass();

        //通过设备验收ID查询设备验收信息
        void getEquipmentReceiveById(long id,Action0<EquipmentReceive> callBack);


    }

}
