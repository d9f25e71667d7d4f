/*
 * Validates and submits a new partition for a pack warehouse. saveValidationData checks the raw
 * form fields and reports every empty one in a single pass. Only when none failed does it build an
 * AddPackWarehouseAreaJoin and hand it to addPackWarehouseArea. On a 200 response that method
 * shows a message, posts FragmentResult(802) on the EventBus and tells the view the add succeeded.
 * verifyPackWarehouseAreaName is a separate server-side name check whose result reaches the caller
 * only through the listener.
 */
package com.drarovia.jndstorage.pack.warehouse.presenter;

import android.text.TextUtils;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.exploit.out.VerifyCode;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.in.AddPackWarehouseAreaJoin;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.pack.warehouse.contract.IAddPackPartitionContract;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddPackPartitionPresenterImpl extends BasePresenterImpl<IAddPackPartitionContract.View> implements IAddPackPartitionContract.Presenter {


    @Override
    public void verifyPackWarehouseAreaName(Long warehouseId, String name, Long areaId, Action0<Boolean> listener) {
        getView().showLoading(true);
        addDisposable(JndStorageApi.verifyPackWarehouseAreaName(warehouseId, name, areaId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<VerifyCode> responseData = new ResponseData<>(response.body(), VerifyCode.class);
                // The listener receives the VerifyCode success flag only for a 200 code; any other
                // code leaves it uncalled.
                if (responseData.getCode() == 200) {
                    listener.call(responseData.getData().getSuccess());
                }
            }
        }));
    }


    /**
     * Called only from saveValidationData, after every check there has passed.
     */
    private void addPackWarehouseArea(AddPackWarehouseAreaJoin join) {
        getView().showLoading(true);
        addDisposable(JndStorageApi.addPackWarehouseArea(join, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Object> responseData = new ResponseData<>(response.body(), null);
                if (responseData.getCode() == 200) {
                    getView().showMessage(AddPackPartitionPresenterImpl.this.getContext().getString(R.string.storage_add_successful));
                    // Posts FragmentResult with code 802, so subscribers on the default EventBus
                    // hear of the added partition before the view's success callback runs.
                    EventBus.getDefault().post(new FragmentResult(802));
                    getView().addPackWarehouseAreaSuccessful();
                }
            }
        }));
    }


    @Override
    public void saveValidationData(Long warehouseId, String name, Integer multilayer, String remark, String xQuantity, String yQuantity, String zQuantity, String xName, String yName, String zName) {
        // Checks do not stop at the first failure: a blank name together with a blank Y quantity
        // shows both messages before the single return.
        boolean isError = false;


        if (TextUtils.isEmpty(name)) {
            getView().setNameError("分区名不能为空");
            isError = true;
        }

        if (TextUtils.isEmpty(xQuantity)) {
            getView().setXquantityError("X数量不能为空");
            isError = true;
        }

        if (TextUtils.isEmpty(yQuantity)) {
            getView().setYquantityError("Y数量不能为空");
            isError = true;
        }

        // Z quantity is checked only when multilayer is 1; when it is 0, zQuantity may be empty.
        if (multilayer == null) {
            getView().setMultilayerError("请选择是的多层");
            isError = true;
        } else if (multilayer == 1) {
            if (TextUtils.isEmpty(zQuantity)) {
                getView().setZquantityError("Z数量不能为空");
                isError = true;
            }
        }

        if (isError) return;


        AddPackWarehouseAreaJoin join = new AddPackWarehouseAreaJoin();
        join.setWarehouseId(warehouseId);
        join.setMultilayer(multilayer);
        join.setName(name);
        join.setRemark(remark);
        // The non-empty strings are parsed here, e.g. xQuantity "12" is sent as 12.
        join.setxQuantity(Integer.valueOf(xQuantity));
        join.setxName(xName);
        join.setyQuantity(Integer.valueOf(yQuantity));
        join.setyName(yName);
        // When multilayer is 0, the Z quantity and Z name are sent as null whatever the form
        // holds; otherwise zQuantity is parsed.
        join.setzQuantity(multilayer == 0 ? null : Integer.valueOf(zQuantity));
        join.setzName(multilayer == 0 ? null : zName);
        addPackWarehouseArea(join);
    }

    @Override
    public List<ChooseBaseBean> getMultilayerChooseBean() {
        // The option values match the multilayer codes that saveValidationData tests: 0L for the
        // first entry and 1L for the second.
        List<ChooseBaseBean> data = new ArrayList<>();
        data.add(new ChooseBaseBean("否", 0L));
        data.add(new ChooseBaseBean("是", 1L));
        return data;
    }
}
