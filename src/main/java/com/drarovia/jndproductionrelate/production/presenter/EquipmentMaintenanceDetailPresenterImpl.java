/*
 * Fetches one repair record by id, builds a label/value list from it and its nested equipment for
 * the view, then hands the record to the caller. The view gets the rows through onKeyRemarkInfo
 * before the callback runs. A non-200 reply does neither.
 */
package com.drarovia.jndproductionrelate.production.presenter;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productionrelate.JndProductionrelateApi;
import com.drarovia.api.productionrelate.out.EquipmentRepair;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproductionrelate.production.contract.IEquipmentMaintenanceDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class EquipmentMaintenanceDetailPresenterImpl extends BasePresenterImpl<IEquipmentMaintenanceDetailContract.View> implements IEquipmentMaintenanceDetailContract.Presenter {

    /**
     * Loading is hidden before the code is checked. On 200, setBaseInfo runs before callBack, and
     * the callback still runs even when setBaseInfo returns early for a record without equipment.
     */
    @Override
    public void getEquipmentRepairById(long id, Action0<EquipmentRepair> callBack) {
        getView().showLoading(true);
        addDisposable(JndProductionrelateApi.getEquipmentRepairById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<EquipmentRepair> equipmentRepair = new ResponseData<>(response.body(), EquipmentRepair.class);
                if (equipmentRepair.getCode() == 200) {
                    setBaseInfo(equipmentRepair.getData());
                    callBack.call(equipmentRepair.getData());
                }
            }
        }));
    }

    private void setBaseInfo(EquipmentRepair equipmentRepair) {
        // Without nested equipment nothing is sent to the view, and no status string is derived.
        if (equipmentRepair.getEquipment() == null) {
            return;
        }
        equipmentRepair.getEquipment().setEquipmentStatusStr(equipmentRepair.getEquipment().getEquipmentStatus());
        List<KeyValueBean> listKeyValue = new ArrayList<>();
        listKeyValue.add(new KeyValueBean("设备名：", equipmentRepair.getEquipment().getName()));
        listKeyValue.add(new KeyValueBean("使用部门：", equipmentRepair.getEquipment().getOrganizationName()));
        // Urgency 1 shows 是 and any other value shows 否. The loose-day row appears only for
        // urgency 0, and its intValue unboxing then needs getLooseDay to be non-null.
        listKeyValue.add(new KeyValueBean("是否紧急维修：", equipmentRepair.getUrgencyStatus() == 1 ? "是" : "否"));
        if (equipmentRepair.getUrgencyStatus() == 0) {
            listKeyValue.add(new KeyValueBean("宽松天数：", equipmentRepair.getLooseDay().intValue()));
        }
        listKeyValue.add(new KeyValueBean("故障描述：", equipmentRepair.getFaultDescription()));
        getView().onKeyRemarkInfo(listKeyValue, equipmentRepair);
    }
}
