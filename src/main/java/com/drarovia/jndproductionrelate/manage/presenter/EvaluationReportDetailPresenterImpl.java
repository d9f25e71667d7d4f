/*
 * Loads an equipment evaluation either by equipment id or by evaluation id, and turns its
 * equipment into label-value rows for the detail screen. Both fetches end in setBaseInfo, which
 * fills the equipment's display strings, builds the rows in display order and hands them to the
 * view together with the whole evaluation.
 */
package com.drarovia.jndproductionrelate.manage.presenter;

import com.base.tools.MathUtil;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productionrelate.JndProductionrelateApi;
import com.drarovia.api.productionrelate.out.Equipment;
import com.drarovia.api.productionrelate.out.EquipmentEvaluate;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproductionrelate.manage.contract.IEvaluationReportDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class EvaluationReportDetailPresenterImpl extends BasePresenterImpl<IEvaluationReportDetailContract.View> implements IEvaluationReportDetailContract.Presenter{

    /**
     * 通过设备id 查询 设备评定详情信息
     */
    @Override
    public void getEquipmentEvaluateByEquipmentId(long equipmentId) {
        getView().showLoading(true);
        addDisposable(JndProductionrelateApi.getEquipmentEvaluateByEquipmentId(equipmentId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<EquipmentEvaluate> data = new ResponseData<>(response.body(), EquipmentEvaluate.class);
                // Only a 200 response reaches setBaseInfo; otherwise the loader is hidden and the
                // screen keeps its previous content.
                if(data.getCode() == 200){
                    setBaseInfo(data.getData());
                }
            }
        }));
    }

    /**
     * 通过设备评定id 查询 设备评定详情信息
     */
    @Override
    public void getEquipmentEvaluateById(long id) {
        getView().showLoading(true);
        addDisposable(JndProductionrelateApi.getEquipmentEvaluateById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<EquipmentEvaluate> data = new ResponseData<>(response.body(), EquipmentEvaluate.class);
                if(data.getCode() == 200){
                    setBaseInfo(data.getData());
                }
            }
        }));
    }

    /**
     * Builds the detail rows; when the evaluation carries no equipment, nothing is sent to the
     * view.
     */
    private void setBaseInfo(EquipmentEvaluate equipmentEvaluate){
        if(equipmentEvaluate.getEquipment() == null){
            return;
        }
        Equipment e = equipmentEvaluate.getEquipment();
        // Fills the readable strings from the raw codes before they are read into rows.
        e.setUseTypeStr(e.getUseType());
        e.setRoleStr(e.getRole());
        e.setStatus(e.getEquipmentStatus());
        e.setEquipmentStatusStr(e.getEquipmentStatus());
        List<KeyValueBean> list = new ArrayList<>();
        //设备名
        list.add(new KeyValueBean("设备名：", e.getName()));
        //使用类型
        list.add(new KeyValueBean("使用类型：", e.getUseTypeStr()));
        //重量
        if(e.getValue() != null && e.getValue().compareTo(BigDecimal.ZERO) != 0){ //重量不为0
            // The weight row appears only for a non-null, non-zero value, divided by 1000 with
            // trailing zeros removed: 2500 becomes 2.5.
            list.add(new KeyValueBean("重量(kg)：", MathUtil.stripTrailingZeros(MathUtil.divide(e.getValue(), new BigDecimal("1000")))));
        }
        //保养类型
        list.add(new KeyValueBean("保养类型：", e.getMaintainTypeName()));

        //保养周期（月）
        list.add(new KeyValueBean("保养周期（月）：", e.getPeriod().intValue()));

        //所属产线
        list.add(new KeyValueBean("产线：", e.getOrganizationName()));
        // The view receives both the raw evaluation and the prepared rows.
        getView().setBaseInfo(equipmentEvaluate, list);
    }


}
