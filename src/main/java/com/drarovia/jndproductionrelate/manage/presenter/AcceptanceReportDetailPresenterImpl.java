/*
 * Loads one equipment acceptance record from the server and turns it into view-ready pieces: a
 * key/value list of the equipment's base info, two signature sections each with their own remark
 * rows, and a cached training-level label. Both fetch methods share the same success path: hide
 * the loading state, parse the body, and, only on code 200, hand the raw record to the caller's
 * action before pushing the derived sections to the view. The training label is kept in a field so
 * the view can read it later through getCultivateClass.
 */
package com.drarovia.jndproductionrelate.manage.presenter;

import com.base.tools.MathUtil;
import com.base.tools.action.Action0;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productionrelate.JndProductionrelateApi;
import com.drarovia.api.productionrelate.out.Equipment;
import com.drarovia.api.productionrelate.out.EquipmentReceive;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproductionrelate.manage.contract.IAcceptanceReportDetailContract;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AcceptanceReportDetailPresenterImpl extends BasePresenterImpl<IAcceptanceReportDetailContract.View>
        implements IAcceptanceReportDetailContract.Presenter {

    /**
     * Stays empty until setCultivateClass sees level 0, 1 or 2; any other level leaves the
     * previously stored label in place.
     */
    private String cultivateClass = "";

    /**
     * Fetches the record by equipment id. The caller's action runs before the view sections are
     * built, so the caller sees the record first; a non-200 code does nothing beyond hiding the
     * loading state.
     */
    @Override
    public void getEquipmentReceiveByEquipmentId(long equipmentId, Action0<EquipmentReceive> action0) {
        getView().showLoading(true);
        addDisposable(
                JndProductionrelateApi.getEquipmentReceiveByEquipmentId(equipmentId, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        ResponseData<EquipmentReceive> responseData = new ResponseData<>(response.body(), EquipmentReceive.class);
                        if (responseData.getCode() == 200) {
                            action0.call(responseData.getData());
                            // setBaseInfo returns early on a null equipment, while the signature
                            // builders read the record itself, so they still run in that case.
                            setBaseInfo(responseData.getData().getEquipment());
                            setCultivateClass(responseData.getData());
                            setSignatureView1(responseData.getData());
                            setSignatureView2(responseData.getData());
                        }
                    }
                })
        );
    }

    /**
     * Same success path as getEquipmentReceiveByEquipmentId; the two differ only in which API call
     * receives the id.
     */
    @Override
    public void getEquipmentReceiveById(long equipmentId, Action0<EquipmentReceive> action0) {
        getView().showLoading(true);
        addDisposable(
                JndProductionrelateApi.getEquipmentReceiveById(equipmentId, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        ResponseData<EquipmentReceive> responseData = new ResponseData<>(response.body(), EquipmentReceive.class);
                        if (responseData.getCode() == 200) {
                            action0.call(responseData.getData());
                            setBaseInfo(responseData.getData().getEquipment());
                            setCultivateClass(responseData.getData());
                            setSignatureView1(responseData.getData());
                            setSignatureView2(responseData.getData());
                        }
                    }
                })
        );
    }

    /**
     * Before the rows are built, each *Str setter is fed its raw counterpart and status is
     * overwritten with equipmentStatus, so the rows below read fields already prepared on the same
     * object that is also handed to the view.
     */
    private void setBaseInfo(Equipment equipment) {
        if (equipment == null) {
            return;
        }
        equipment.setUseTypeStr(equipment.getUseType());
        equipment.setRoleStr(equipment.getRole());
        equipment.setStatus(equipment.getEquipmentStatus());
        equipment.setEquipmentStatusStr(equipment.getEquipmentStatus());
        List<KeyValueBean> list = new ArrayList<>();
        list.add(new KeyValueBean("设备名：", equipment.getName()));
        list.add(new KeyValueBean("使用类型：", equipment.getUseTypeStr()));
        // The weight row is left out when the value is null or numerically zero; compareTo is used
        // so 0.00 also counts as zero. The stored value is divided by 1000 for display, e.g. 2500
        // becomes 2.5 after trailing zeros are stripped, mirroring AddEquipmentPresenterImpl,
        // which multiplies the entered weight by 1000.
        if (equipment.getValue() != null && equipment.getValue().compareTo(BigDecimal.ZERO) != 0) {
            list.add(new KeyValueBean("重量(kg)：", MathUtil.stripTrailingZeros(MathUtil.divide(equipment.getValue(), new BigDecimal("1000")))));
        }
        list.add(new KeyValueBean("保养类型：", equipment.getMaintainTypeName()));
        list.add(new KeyValueBean("保养周期（月）：", equipment.getPeriod().intValue()));
        list.add(new KeyValueBean("产线：", equipment.getOrganizationName()));

        getView().setBaseInfo(equipment, list);
    }

    /**
     * Builds the first signature section as two fixed entries in order, acceptance then review,
     * each taking its date and image from the initial-stage fields; a missing date becomes 0L so
     * the bean always gets a number.
     */
    private void setSignatureView1(EquipmentReceive receive) {
        List<SigningMessagesBean> list = new ArrayList<>();
        SigningMessagesBean bean = new SigningMessagesBean();
        bean.setName("验收");
        bean.setRoleName("验收人");
        bean.setFinishDate(receive.getInitialSignatureDate() == null ? 0L : receive.getInitialSignatureDate());
        bean.setSignatureImg(receive.getInitialSignatureImg());
        list.add(bean);

        bean = new SigningMessagesBean();
        bean.setName("审核");
        bean.setRoleName("审核人");
        bean.setFinishDate(receive.getInitialCheckSignatureDate() == null ? 0L : receive.getInitialCheckSignatureDate());
        bean.setSignatureImg(receive.getInitialCheckSignatureImg());
        list.add(bean);

        List<KeyValueBean> listBean = new ArrayList<>();
        listBean.add(new KeyValueBean("初步验收备注：", receive.getInitialReceiveRemark()));
        // The final-result row is a constant and is not read from the record.
        listBean.add(new KeyValueBean("最终结果合格：", "符合"));

        getView().onSignatureView1(list, listBean);
    }

    /**
     * The second section has a single signer built from the install-stage fields, with the same
     * null-date-to-0L rule; its trial-use row is likewise a constant.
     */
    private void setSignatureView2(EquipmentReceive receive) {
        List<SigningMessagesBean> list = new ArrayList<>();
        SigningMessagesBean bean = new SigningMessagesBean();
        bean.setName("验收");
        bean.setRoleName("验收人");
        bean.setFinishDate(receive.getInstallSignatureDate() == null ? 0L : receive.getInstallSignatureDate());
        bean.setSignatureImg(receive.getInstallSignatureImg());
        list.add(bean);

        List<KeyValueBean> listBean = new ArrayList<>();
        listBean.add(new KeyValueBean("安装验收备注：", receive.getInstallRemark()));
        listBean.add(new KeyValueBean("可以试用：", "是"));
        getView().onSignatureView2(list, listBean);
    }

    /**
     * Maps level codes 0 to 2 to labels; there is no default branch, so any other code keeps
     * whatever label an earlier call stored.
     */
    private void setCultivateClass(EquipmentReceive receive) {
        switch (receive.getCultivateClass()) {
            case 0:
                cultivateClass = "未了解,需再培训用";
                break;
            case 1:
                cultivateClass = "已掌握";
                break;
            case 2:
                cultivateClass = "已熟练";
                break;
        }
    }

    @Override
    public String getCultivateClass() {
        return cultivateClass;
    }
}
