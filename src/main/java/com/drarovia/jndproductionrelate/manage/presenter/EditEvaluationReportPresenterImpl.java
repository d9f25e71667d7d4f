/*
 * Loads an equipment, shows its details and starts the audit signature for its organization, while
 * gathering an evaluation task in one shared request object. The load puts the equipment id into
 * that object, and setSurveyResult and setDate fill the scores and arrival date as the user enters
 * them. isEmpty checks them, and getPublishEquipmentEvaluateTaskJoin hands back the same instance
 * for sending. Nothing resets the object, so values persist across calls on one presenter.
 */
package com.drarovia.jndproductionrelate.manage.presenter;

import com.base.tools.MathUtil;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productionrelate.JndProductionrelateApi;
import com.drarovia.api.productionrelate.in.PublishEquipmentEvaluateTaskJoin;
import com.drarovia.api.productionrelate.out.Equipment;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproductionrelate.manage.contract.IEditEvaluationReportContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 编辑评估报告表
 */
public class EditEvaluationReportPresenterImpl extends BasePresenterImpl<IEditEvaluationReportContract.View> implements IEditEvaluationReportContract.Presenter {
    private final PublishEquipmentEvaluateTaskJoin taskJoin = new PublishEquipmentEvaluateTaskJoin();
    @Override
    public void getEquipmentById(long id) {
        getView().showLoading(true);
        addDisposable(JndProductionrelateApi.getEquipmentById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Equipment> responseData = new ResponseData<>(response.body(), Equipment.class);
                // On code 200 the equipment id goes into taskJoin inside setBaseInfo, before the
                // audit signature is started with the organization id.
                if (responseData.getCode() == 200) {
                    setBaseInfo(responseData.getData());
                    getView().initAuditSignature(responseData.getData().getOrganizationId());
                }
            }
        }));
    }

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
        // The period must be non-null here, since intValue is called on it.
        list.add(new KeyValueBean("保养周期（月）：", equipmentById.getPeriod().intValue()));
        list.add(new KeyValueBean("产线：", equipmentById.getOrganizationName()));
        taskJoin.setEquipmentId(equipmentById.getId());
        getView().setBaseInfo(equipmentById, list);
    }

    @Override
    public void setSurveyResult(int index, int progress) {
        // Maps row index 0 to 10 onto the eleven score fields in table order; any other index is
        // ignored. For example, setSurveyResult(3, 4) sets the repair score to 4.
        switch (index) {
            case 0:
                taskJoin.setDesignClass(progress);
                break;
            case 1:
                taskJoin.setInstallClass(progress);
                break;
            case 2:
                taskJoin.setMaintainClass(progress);
                break;
            case 3:
                taskJoin.setRepairClass(progress);
                break;
            case 4:
                taskJoin.setRemouldClass(progress);
                break;
            case 5:
                taskJoin.setCircuitClass(progress);
                break;
            case 6:
                taskJoin.setPartClass(progress);
                break;
            case 7:
                taskJoin.setPerformanceClass(progress);
                break;
            case 8:
                taskJoin.setOperationClass(progress);
                break;
            case 9:
                taskJoin.setServiceClass(progress);
                break;
            case 10:
                taskJoin.setCurrentClass(progress);
                break;
        }
    }

    @Override
    public void setDate(Long getDate) {
        taskJoin.setGetDate(getDate);
    }

    @Override
    public boolean isEmpty(boolean finalResultConfirmed) {
        // Returns true when valid, despite the name. The second argument to onTableEttor and
        // onFinalResuletError is the result so far, so true there means no earlier error was
        // reported.
        boolean result = true;
        // A date of 0 counts as missing, just like null.
        if (taskJoin.getGetDate() == null || taskJoin.getGetDate() == 0) {
            getView().onDateError("到厂时间不能为空", true);
            result = false;
        }
        // Final confirmation is checked only when all eleven scores are set. Example: with no date
        // and no scores, onDateError fires, then onTableEttor gets false, and the confirmation
        // check is skipped.
        if (taskJoin.getDesignClass() == null || taskJoin.getInstallClass() == null || taskJoin.getMaintainClass() == null
                || taskJoin.getRepairClass() == null || taskJoin.getRemouldClass() == null || taskJoin.getCircuitClass() == null
                || taskJoin.getPartClass() == null || taskJoin.getPerformanceClass() == null || taskJoin.getOperationClass() == null
                || taskJoin.getServiceClass() == null || taskJoin.getCurrentClass() == null) {
            getView().onTableEttor("请先完成调查结果评定", result);
            result = false;
        } else if (!finalResultConfirmed) {
            getView().onFinalResuletError("请确认最终结果", result);
            result = false;
        }
        return result;
    }

    @Override
    public PublishEquipmentEvaluateTaskJoin getPublishEquipmentEvaluateTaskJoin() {
        return taskJoin;
    }
}
