/*
 * Declares the contract for editing an equipment acceptance report, with separate submit steps for
 * the initial check, the pass or fail result, and installation acceptance. The presenter loads the
 * EquipmentReceive by equipment id. It answers boolean queries about which signature images are
 * present and whether the signature table is empty. Each submit method reports success through an
 * Action0<Boolean> callback, and the view shows base info and two signature sections.
 */
package com.drarovia.jndproductionrelate.manage.contract;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.productionrelate.out.Equipment;
import com.drarovia.api.productionrelate.out.EquipmentReceive;
import com.drarovia.jndproductionrelate.manage.ProductionrelateTableBean;
import com.drarovia.resources.bean.SigningMessagesBean;

import java.util.List;

public interface IEditAcceptanceReportContract {
    interface View extends BaseView {
        //设置基本信息
        void setBaseInfo(Equipment equipment, List<KeyValueBean> beans);

        /**
         * Unlike the acceptance detail contract, the add-button argument here is a single String
         * rather than a list of key-value beans.
         */
        void onSignatureView1(List<SigningMessagesBean> signingMessages, String addButton);

        void onSignatureView2(List<SigningMessagesBean> signingMessages, String addButton);
    }

    interface Presenter extends BasePresenter<View> {

        // 通过设备ID获取设备验收信息
        void getEquipmentReceiveByEquipmentId(long equipmentId, Action0<EquipmentReceive> callBack);

        // 初检签名图片
        boolean isInitialCheckSignatureImg();

        // 初验签名图片
        boolean isInitialSignatureImg();
        //安装验收人
        boolean isInstallSignatureImg();

        // 初检签名图片空判断异常
        boolean isSignatureViewEmpty(List<ProductionrelateTableBean> list, boolean finalResultConfirmed);

        //设备验收初检完成
        void addEquipmentReceiveByPreliminaryAcceptance(long id, String checker, String time, Action0<Boolean> callback);

        //设备验收初检是否合格
        void upEquipmentReceiveByChecker(String Qualified, Action0<Boolean> callback);

        //设备安装验收完成
        void upEquipmentReceiveByInstallAndReceive(String install, String accept, Action0<Boolean> callback);

    }

}
