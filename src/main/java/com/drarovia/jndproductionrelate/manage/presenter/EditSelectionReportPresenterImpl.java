/*
 * Loads an equipment and its existing selection data for the view, and collects a selection form
 * into one shared request object. The equipment load keeps the equipment id, which isEmpty later
 * copies into the request along with the form fields. getPublishEquipmentFiltrateTaskJoin returns
 * that same instance for sending. The equipment load must succeed before isEmpty, or the request
 * carries an equipment id of 0.
 */
package com.drarovia.jndproductionrelate.manage.presenter;

import android.text.TextUtils;

import com.base.tools.MathUtil;
import com.base.tools.common.VerifyUtil;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productionrelate.JndProductionrelateApi;
import com.drarovia.api.productionrelate.in.PublishEquipmentFiltrateTaskJoin;
import com.drarovia.api.productionrelate.out.Equipment;
import com.drarovia.api.productionrelate.out.EquipmentFiltrate;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproductionrelate.manage.ProductionrelateTableBean;
import com.drarovia.jndproductionrelate.manage.contract.IEditSelectionReportContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 编辑选型报告表
 */
public class EditSelectionReportPresenterImpl extends BasePresenterImpl<IEditSelectionReportContract.View> implements IEditSelectionReportContract.Presenter {
    private final PublishEquipmentFiltrateTaskJoin taskJoin = new PublishEquipmentFiltrateTaskJoin();
    /**
     * Stays 0 until a load with code 200 sets it; taskJoin receives it only inside isEmpty.
     */
    private long equipmentId;

    @Override
    public void getEquipmentById(long id) {
        getView().showLoading(true);
        addDisposable(JndProductionrelateApi.getEquipmentById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Equipment> responseData = new ResponseData<>(response.body(), Equipment.class);
                if (responseData.getCode() == 200) {
                    equipmentId = responseData.getData().getId();
                    setBaseInfo(responseData.getData());
                    getView().initAuditSignature(responseData.getData().getOrganizationId());
                }
            }
        }));
    }

    @Override
    public void getEquipmentFiltrateByEquipmentId(long id) {
        getView().showLoading(true);
        addDisposable(JndProductionrelateApi.getEquipmentFiltrateByEquipmentId(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<EquipmentFiltrate> responseData = new ResponseData<>(response.body(), EquipmentFiltrate.class);
                if (responseData.getCode() == 200) {
                    getView().setEquipmentFiltrate(responseData.getData());
                }
            }
        }));
    }

    /**
     * Same row building as the other report screens: the weight row appears only for a non-null,
     * non-zero value divided by 1000, and the period must be non-null.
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
     * Returns true when a field is missing or invalid; the flag passed to each
     * error callback tells whether an earlier error was already reported.
     */
    @Override
    public boolean isEmpty(String specification, String purpose, String position, String factory, String supplierName,
                           String linkman, String linkmanphone, String province, String city, String area, String address,
                           String remark, List<ProductionrelateTableBean> investigateSituationDataList) {
        // The first check passes false outright, since no earlier error can exist. Every field is
        // checked even after a failure, so all errors are reported in one call. Example: with
        // empty specification and purpose, setEquipmentSpecificationError gets false, then
        // setPurposeError gets true.
        boolean result = false;
        if (TextUtils.isEmpty(specification)) {
            getView().setEquipmentSpecificationError("型号不能为空", false);
            result = true;
        }
        if (TextUtils.isEmpty(purpose)) {
            getView().setPurposeError("用途不能为空", result);
            result = true;
        }
        if (TextUtils.isEmpty(position)) {
            getView().setPositionError("安装位置不能为空", result);
            result = true;
        }
        if (TextUtils.isEmpty(factory)) {
            getView().setFactoryError("生存厂商不能为空", result);
            result = true;
        }
        if (TextUtils.isEmpty(supplierName)) {
            getView().setSupplierNameError("供应商不能为空", result);
            result = true;
        }
        if (TextUtils.isEmpty(linkman)) {
            getView().setLinkmanError("供应商联系人姓名不能为空", result);
            result = true;
        }

        // The format is tested only for a non-empty number, so this field gets at most one message
        // per call.
        if (TextUtils.isEmpty(linkmanphone)) {
            getView().setLinkmanphoneError("联系人手机号不能为空", result);
            result = true;
        } else if (!VerifyUtil.isValidMobileNumber(linkmanphone)) {
            getView().setLinkmanphoneError("联系人手机号格式不正确", result);
            result = true;
        }

        // The detail address is reported only when province, city and area are all present, so the
        // address field also gets at most one message.
        if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city) || TextUtils.isEmpty(area)) {
            getView().setAddresError("供应商地址不能为空", result);
            result = true;
        } else if (TextUtils.isEmpty(address)) {
            getView().setAddresError("供应商详细地址不能为空", result);
            result = true;
        }
        // The first unchecked row stops the loop with a single message; an empty list passes.
        for (ProductionrelateTableBean investigateSituationData : investigateSituationDataList) {
            if (!investigateSituationData.isCheck()) {
                getView().setInvestigateSituationTableError("设备性能适用性调查情况不符合", result);
                result = true;
                break;
            }
        }

        // The form is copied into taskJoin whether or not validation failed, so the request always
        // holds the latest input; remark is copied but never validated.
        taskJoin.setAddress(address);
        taskJoin.setArea(area);
        taskJoin.setCity(city);
        taskJoin.setEquipmentId(equipmentId);
        taskJoin.setEquipmentSpecification(specification);
        taskJoin.setFactory(factory);
        taskJoin.setLinkman(linkman);
        taskJoin.setLinkmanphone(linkmanphone);
        taskJoin.setPosition(position);
        taskJoin.setProvince(province);
        taskJoin.setRemark(remark);
        taskJoin.setPurpose(purpose);
        taskJoin.setSupplierName(supplierName);
        return result;
    }

    @Override
    public PublishEquipmentFiltrateTaskJoin getPublishEquipmentFiltrateTaskJoin() {
        return taskJoin;
    }
}
