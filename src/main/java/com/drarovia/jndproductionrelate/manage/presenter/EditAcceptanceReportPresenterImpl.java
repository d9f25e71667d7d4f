/*
 * Loads an equipment's receive record, shows its equipment details and two signature panels, and
 * sends the three signing steps of an acceptance report. A successful load stores the record id,
 * which the checker and install signing calls send, so those two calls need a load first. The
 * preliminary signing call sends the equipment id instead. The load also sets three flags that
 * tell whether each signature image is present, read back through the three boolean getters. The
 * flags change only on a successful load; the signing calls leave them as they were.
 */
package com.drarovia.jndproductionrelate.manage.presenter;

import android.text.TextUtils;

import com.base.tools.MathUtil;
import com.base.tools.action.Action0;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productionrelate.JndProductionrelateApi;
import com.drarovia.api.productionrelate.out.Equipment;
import com.drarovia.api.productionrelate.out.EquipmentReceive;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproductionrelate.manage.ProductionrelateTableBean;
import com.drarovia.jndproductionrelate.manage.contract.IEditAcceptanceReportContract;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 编辑验收报告表
 */
public class EditAcceptanceReportPresenterImpl extends BasePresenterImpl<IEditAcceptanceReportContract.View> implements IEditAcceptanceReportContract.Presenter {
    /**
     * Receive record id, set only when getEquipmentReceiveByEquipmentId gets code 200; until then
     * it stays null.
     */
    private Long id;
    private boolean isInitialSignatureImg = false;       //验收人初验是否签名
    private boolean isInitialCheckSignatureImg = false;  //审核人初验是否签名
    private boolean isInstallSignatureImg = false;       //验收人安装验收是否签名

    @Override
    public void getEquipmentReceiveByEquipmentId(long equipmentId, Action0<EquipmentReceive> callback) {
        getView().showLoading(true);
        addDisposable(JndProductionrelateApi.getEquipmentReceiveByEquipmentId(equipmentId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<EquipmentReceive> responseData = new ResponseData<>(response.body(), EquipmentReceive.class);
                // Only a 200 reply fills the id, the views and the flags and then runs callback;
                // any other code leaves earlier state untouched and callback is never called.
                if (responseData.getCode() == 200) {
                    id = responseData.getData().getId();
                    // The view gets the base info and both signature panels before callback runs,
                    // so callback sees an already filled screen.
                    setBaseInfo(responseData.getData().getEquipment());
                    setSignatureView1(responseData.getData());
                    setSignatureView2(responseData.getData());
                    callback.call(responseData.getData());
                }

            }
        }));
    }

    @Override
    public void addEquipmentReceiveByPreliminaryAcceptance(long equipmentId, String initialReceiveRemark, String inspectionResult, Action0<Boolean> callBack) {
        getView().showLoading(true);
        // Takes the equipment id rather than the stored record id, so this step does not depend on
        // an earlier load.
        addDisposable(JndProductionrelateApi.addEquipmentReceiveByPreliminaryAcceptance(equipmentId, initialReceiveRemark, inspectionResult, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Object> responseData = new ResponseData<>(response.body(), null);
                if (responseData.getCode() == 200) {
                    getView().showMessage("签名成功");
                }
                // callBack runs for any reply that reaches onSuccess, and receives whether the
                // code was 200.
                callBack.call(responseData.getCode() == 200);
            }
        }));
    }

    @Override
    public void upEquipmentReceiveByChecker(String initialCheckSignatureImg, Action0<Boolean> callBack) {
        getView().showLoading(true);
        // Sends the id stored by the last successful load; before any load it is null.
        addDisposable(JndProductionrelateApi.upEquipmentReceiveByChecker(id, initialCheckSignatureImg, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Object> responseData = new ResponseData<>(response.body(), null);
                if (responseData.getCode() == 200) {
                    getView().showMessage("签名成功");
                }
                callBack.call(responseData.getCode() == 200);
            }
        }));
    }

    @Override
    public void upEquipmentReceiveByInstallAndReceive(String installSignatureImg, String installRemark, Action0<Boolean> callBack) {
        getView().showLoading(true);
        addDisposable(JndProductionrelateApi.upEquipmentReceiveByInstallAndReceive(id, installSignatureImg, installRemark, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Object> responseData = new ResponseData<>(response.body(), null);
                if (responseData.getCode() == 200) {
                    getView().showMessage("签名成功");
                }
                callBack.call(responseData.getCode() == 200);
            }
        }));
    }

    /**
     * Builds the label/value rows after first copying use type, role and equipment status into
     * their display fields on the same object. The weight row appears only for a non-null,
     * non-zero value, which is divided by 1000. The period must be non-null, since intValue is
     * called on it.
     */
    private void setBaseInfo(Equipment equipmentById) {
        equipmentById.setUseTypeStr(equipmentById.getUseType());
        equipmentById.setRoleStr(equipmentById.getRole());
        equipmentById.setStatus(equipmentById.getEquipmentStatus());
        List<KeyValueBean> list = new ArrayList<>();
        list.add(new KeyValueBean("设备名：", equipmentById.getName()));
        list.add(new KeyValueBean("使用类型：", equipmentById.getUseTypeStr()));
        if (equipmentById.getValue() != null && equipmentById.getValue().compareTo(BigDecimal.ZERO) != 0) {
            list.add(new KeyValueBean("重量(kg)：", MathUtil.stripTrailingZeros(MathUtil.divide(equipmentById.getValue(), new BigDecimal("1000")))));
        }
        list.add(new KeyValueBean("保养类型：", equipmentById.getMaintainTypeName()));
        list.add(new KeyValueBean("保养周期（月）：", equipmentById.getPeriod().intValue()));
        list.add(new KeyValueBean("产线：", equipmentById.getOrganizationName()));
        getView().setBaseInfo(equipmentById, list);
    }

    /**
     * Builds the two-row preliminary panel, with the second row being the reviewer's; a missing
     * signature date is shown as 0L.
     */
    private void setSignatureView1(EquipmentReceive result) {
        List<SigningMessagesBean> datas = new ArrayList<>();
        SigningMessagesBean signingMessagesBean = new SigningMessagesBean();
        signingMessagesBean.setName("验收");
        signingMessagesBean.setRoleName("验收人");
        signingMessagesBean.setFinishDate(result.getInitialSignatureDate() != null ? result.getInitialSignatureDate() : 0L);
        signingMessagesBean.setSignatureImg(result.getInitialSignatureImg());
        datas.add(signingMessagesBean);

        signingMessagesBean = new SigningMessagesBean();
        signingMessagesBean.setName("审核");
        signingMessagesBean.setRoleName("审核人");
        signingMessagesBean.setFinishDate(result.getInitialCheckSignatureDate() != null ? result.getInitialCheckSignatureDate() : 0L);
        // The second row can be handled only once the first row's image is present, so review
        // follows acceptance; a null or empty first image gives canHandle false.
        signingMessagesBean.setCanHandle(!TextUtils.isEmpty(result.getInitialSignatureImg()));
        signingMessagesBean.setSignatureImg(result.getInitialCheckSignatureImg());
        datas.add(signingMessagesBean);

        // TextUtils.isEmpty makes both null and an empty string count as not signed.
        isInitialSignatureImg = !TextUtils.isEmpty(result.getInitialSignatureImg());
        isInitialCheckSignatureImg = !TextUtils.isEmpty(result.getInitialCheckSignatureImg());
        getView().onSignatureView1(datas, result.getInitialReceiveRemark());
    }

    /**
     * Builds the single-row install panel, with the same 0L default for a missing date and the
     * same emptiness rule for the flag.
     */
    private void setSignatureView2(EquipmentReceive result) {
        List<SigningMessagesBean> datas = new ArrayList<>();
        SigningMessagesBean signingMessagesBean = new SigningMessagesBean();
        signingMessagesBean.setName("验收");
        signingMessagesBean.setRoleName("验收人");
        signingMessagesBean.setFinishDate(result.getInstallSignatureDate() != null ? result.getInstallSignatureDate() : 0L);
        signingMessagesBean.setSignatureImg(result.getInstallSignatureImg());
        isInstallSignatureImg = !TextUtils.isEmpty(result.getInstallSignatureImg());
        datas.add(signingMessagesBean);
        getView().onSignatureView2(datas, result.getInstallRemark());
    }

    @Override
    public boolean isSignatureViewEmpty(List<ProductionrelateTableBean> confirm2datas, boolean finalResultConfirmed) {
        // Returns true when the check passes, despite the name: every row must be checked and the
        // final result confirmed. Only the first failure shows a message, and an empty list passes
        // the row check, leaving only the confirmation test.
        boolean result = true;
        for (ProductionrelateTableBean confirmdata : confirm2datas) {
            if (!confirmdata.isCheck()) {
                getView().showMessage("初步验收结果不符合");
                result = false;
                break;
            }
        }
        // Confirmation is tested only when all rows passed, so a failed row hides the confirmation
        // message.
        if (result && !finalResultConfirmed) {
            getView().showMessage("请确认最终结果");
            result = false;
        }
        return result;
    }

    @Override
    public boolean isInitialSignatureImg() {
        return isInitialSignatureImg;
    }

    @Override
    public boolean isInitialCheckSignatureImg() {
        return isInitialCheckSignatureImg;
    }

    @Override
    public boolean isInstallSignatureImg() {
        return isInstallSignatureImg;
    }
}
