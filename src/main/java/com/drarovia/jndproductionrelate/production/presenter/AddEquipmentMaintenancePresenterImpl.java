/*
 * Publishes a repair task for one equipment. initEquipment stores the equipment whose id and role
 * are sent with the request, so it must run before publishEquipmentRepairTask, or the blank
 * default instance supplies them. The reply is parsed as an EquipmentRepair, and on code 200 a
 * fixed success message is shown and the new repair id goes to the callback.
 */
package com.drarovia.jndproductionrelate.production.presenter;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productionrelate.JndProductionrelateApi;
import com.drarovia.api.productionrelate.out.Equipment;
import com.drarovia.api.productionrelate.out.EquipmentRepair;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproductionrelate.production.contract.IAddEquipmentMaintenanceContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

public class AddEquipmentMaintenancePresenterImpl extends BasePresenterImpl<IAddEquipmentMaintenanceContract.View> implements IAddEquipmentMaintenanceContract.Presenter {

    /**
     * Starts as an empty Equipment so the field is never null before initEquipment replaces it.
     */
    private Equipment equipment = new Equipment();
    @Override
    public void publishEquipmentRepairTask(String signImages, String conditionRemark, int conditionId, String remark, final Action0<Long> callBack) {
        getView().showLoading(true);
        addDisposable(JndProductionrelateApi.publishEquipmentRepairTask(equipment.getId(), signImages, conditionRemark, equipment.getRole(), conditionId, remark, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<EquipmentRepair> data = new ResponseData<>(response.body(), EquipmentRepair.class);
                // Any other code stops after hiding the loading indicator, and the callback does
                // not run.
                if (data.getCode() == 200) {
                    getView().showMessage("签名成功");
                    callBack.call(data.getData().getId());
                }
            }
        }));
    }

    @Override
    public void initEquipment(Equipment equipment) {
        this.equipment=equipment;
    }
}
