/*
 * Loads one equipment's filter record from the server, by equipment id or by record id, and turns
 * it into label/value rows for the view. Both fetch methods share one path: show loading, call the
 * API, parse the body into a ResponseData of EquipmentFiltrate, and on code 200 build two row
 * lists. The first list comes from the nested Equipment and the second from the filter record
 * itself. Each list is handed to the view's matching setter.
 */
package com.drarovia.jndproductionrelate.manage.presenter;

import com.base.tools.MathUtil;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productionrelate.JndProductionrelateApi;
import com.drarovia.api.productionrelate.out.Equipment;
import com.drarovia.api.productionrelate.out.EquipmentFiltrate;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproductionrelate.manage.contract.ISelectionReportDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SelectionReportDetailPresenterImpl extends BasePresenterImpl<ISelectionReportDetailContract.View>
        implements ISelectionReportDetailContract.Presenter {

    @Override
    public void getEquipmentFiltrateByEquipmentId(long id) {
        getView().showLoading(true);
        // The disposable is registered with the base presenter, tying the request to the
        // presenter's lifetime.
        addDisposable(JndProductionrelateApi.getEquipmentFiltrateByEquipmentId(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Loading is hidden before parsing, so the indicator clears even when the code is
                // not 200 and no rows are built.
                getView().showLoading(false);
                ResponseData<EquipmentFiltrate> beans = new ResponseData<>(response.body(), EquipmentFiltrate.class);
                if (beans.getCode() == 200) {
                    // The base section is built before the type section, so the view receives its
                    // two setter calls in that order.
                    setBaseInfo(beans.getData().getEquipment());
                    setBaseTypeInfo(beans.getData());
                }
            }
        }));
    }

    @Override
    public void getEquipmentFiltrateById(long id) {
        getView().showLoading(true);
        // Same flow as the method above; only the lookup key and the API call differ.
        addDisposable(JndProductionrelateApi.getEquipmentFiltrateById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<EquipmentFiltrate> beans = new ResponseData<>(response.body(), EquipmentFiltrate.class);
                if (beans.getCode() == 200) {
                    setBaseInfo(beans.getData().getEquipment());
                    setBaseTypeInfo(beans.getData());
                }
            }
        }));
    }

    private void setBaseInfo(Equipment equipment) {
        // With no nested equipment, the view's setBaseInfo is never called, though setBaseTypeInfo
        // still runs.
        if (equipment == null) {
            return;
        }

        // The display strings are derived from the raw codes in place on the same object that is
        // passed to the view.
        equipment.setUseTypeStr(equipment.getUseType());//使用类型
        equipment.setRoleStr(equipment.getRole());//角色
        equipment.setStatus(equipment.getEquipmentStatus());//状态
        equipment.setEquipmentStatusStr(equipment.getEquipmentStatus());
        List<KeyValueBean> keyValueBeans = new ArrayList<>();
        keyValueBeans.add(new KeyValueBean("设备名：", equipment.getName()));
        keyValueBeans.add(new KeyValueBean("使用类型：", equipment.getUseTypeStr()));
        // The weight row is added only for a non-null, non-zero value, so the list has five or six
        // rows. The value is divided by 1000 and has trailing zeros stripped before display.
        if (equipment.getValue() != null && equipment.getValue().compareTo(BigDecimal.ZERO) != 0) {
            keyValueBeans.add(new KeyValueBean("重量(kg)：", MathUtil.stripTrailingZeros(MathUtil.divide(equipment.getValue(), new BigDecimal("1000")))));
        }
        keyValueBeans.add(new KeyValueBean("保养类型：", equipment.getMaintainTypeName()));
        // Period is shown as a whole number of months, dropping any fraction.
        keyValueBeans.add(new KeyValueBean("保养周期（月）：", equipment.getPeriod().intValue()));
        keyValueBeans.add(new KeyValueBean("产线：", equipment.getOrganizationName()));

        this.getView().setBaseInfo(equipment, keyValueBeans);
    }

    private void setBaseTypeInfo(EquipmentFiltrate equipmentFiltrate) {
        List<KeyValueBean> keyListBean = new ArrayList<>();
        keyListBean.add(new KeyValueBean("型号：", equipmentFiltrate.getEquipmentSpecification()));
        keyListBean.add(new KeyValueBean("用途：", equipmentFiltrate.getPurpose()));
        keyListBean.add(new KeyValueBean("安装位置：", equipmentFiltrate.getPosition()));
        keyListBean.add(new KeyValueBean("生产厂商：", equipmentFiltrate.getFactory()));
        keyListBean.add(new KeyValueBean("供应商：", equipmentFiltrate.getSupplierName()));
        keyListBean.add(new KeyValueBean("供应商联系人姓名：", equipmentFiltrate.getLinkman()));
        keyListBean.add(new KeyValueBean("供应商电话：", equipmentFiltrate.getLinkmanphone()));
        // The address parts are joined with no separator, and Java string concatenation writes any
        // null part as the text null.
        keyListBean.add(new KeyValueBean("供应商地址：", equipmentFiltrate.getProvince() + equipmentFiltrate.getCity() + equipmentFiltrate.getArea() + equipmentFiltrate.getAddress()));

        this.getView().setBaseTypeInfo(equipmentFiltrate, keyListBean);
    }
}
