/*
 * Loads one raw-material warehouse for editing, shows its name, remark and areas on the view, and
 * sends renames and area deletions to JndStorageApi. The warehouse field holds the last loaded
 * record: getPlantrawWarehouseById replaces it, a successful rename patches its name and remark in
 * place, and an area deletion reloads it by its id. Every request shows the loading indicator
 * first and hides it when onSuccess runs; on any code other than 200 nothing else happens.
 * Successful saves and area deletions post a FragmentResult with code 1516 on the default
 * EventBus.
 */
package com.drarovia.jndstorage.plantraw.warehouse.presenter;

import android.text.TextUtils;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.exploit.out.VerifyCode;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.plantraw.out.PlantrawWarehouse;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.plantraw.warehouse.contract.IModifyPlantrawWarehouseContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ModifyPlantrawWarehousePresenterImpl extends BasePresenterImpl<IModifyPlantrawWarehouseContract.View> implements IModifyPlantrawWarehouseContract.Presenter {
    /**
     * Starts as an empty PlantrawWarehouse so setBacisInfo always has an object to pass to the
     * view, even before the first load succeeds.
     */
    private PlantrawWarehouse warehouse;
    public ModifyPlantrawWarehousePresenterImpl() {
        warehouse = new PlantrawWarehouse();
    }

    @Override
    public void getPlantrawWarehouseById(Long id) {
        getView().showLoading(true);
        addDisposable(JndStorageApi.getPlantrawWarehouseById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<PlantrawWarehouse> responseData = new ResponseData<>(response.body(),PlantrawWarehouse.class);
                if (responseData.getCode() == 200) {
                    // Caching the server record lets a later area deletion reload by its id and a
                    // later rename patch it without another fetch.
                    warehouse=responseData.getData();
                    // 展示基本信息
                    setBacisInfo(responseData.getData().getName(),responseData.getData().getRemark());
                    // 展示库区信息
                    getView().setPartitionDetail(responseData.getData().getPlantrawWarehouseAreas());
                }
            }
        }));
    }

    @Override
    public void verifyPlantrawWarehouseName(Long id, String name,Action0<Boolean> callBack) {
        getView().showLoading(true);
        addDisposable(JndStorageApi.verifyPlantrawWarehouseName(id,name, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<VerifyCode> responseData = new ResponseData<>(response.body(),VerifyCode.class);
                if (responseData.getCode() == 200) {
                    // The callback runs only on code 200 and receives the name check's verdict; on
                    // any other code it is never called.
                    callBack.call(responseData.getData().getSuccess());
                }
            }
        }));
    }

    @Override
    public void upPlantrawWarehouseById(Long id, String name,String remark) {
        // A null or empty name stops here, after the view is shown the error, so neither the
        // loading indicator nor the request is started.
        if(isNameEmpty(name)){
            return;
        }
        getView().showLoading(true);
        addDisposable(JndStorageApi.upPlantrawWarehouseById(id,name,remark, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Object> responseData = new ResponseData<>(response.body(),null);
                if (responseData.getCode() == 200) {
                    getView().showMessage(getContext().getString(R.string.storage_modify_successful));
                    EventBus.getDefault().post(new FragmentResult(1516));

                    // 刷新页面
                    warehouse.setName(name);
                    warehouse.setRemark(remark);
                    // setBacisInfo hands the cached warehouse to the view as well, so its name and
                    // remark must be patched before this call.
                    setBacisInfo(name,remark);
                }
            }
        }));
    }
    @Override
    public void delPlantrawWarehouseAreaById(Long id, Long warehouseAreaId, Action0<Boolean> callBack) {
        getView().showLoading(true);
        addDisposable(JndStorageApi.delPlantrawWarehouseAreaById(id, warehouseAreaId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Object> responseData = new ResponseData<>(response.body(),null);
                if (responseData.getCode() == 200) {
                    // The reload below uses the cached warehouse id, so getPlantrawWarehouseById
                    // must have succeeded before an area is deleted; the callback then receives
                    // true while that reload is still in flight.
                    getView().showMessage(getContext().getString(R.string.storage_delete_successful));
                    // 刷新页面
                    getPlantrawWarehouseById(warehouse.getId());

                    EventBus.getDefault().post(new FragmentResult(1516));
                    // 通知列表刷新

                    callBack.call(true);
                }
            }
        }));
    }

    /**
     * 设置基本信息
     */
    private void setBacisInfo(String name,String remark){
        // Builds two label/value rows in display order, name then remark, and gives them to the
        // view together with the cached warehouse.
        List<KeyValueBean> basicInfo = new ArrayList<>();
        basicInfo.add(new KeyValueBean("仓库名：",name));
        basicInfo.add(new KeyValueBean("备注：",remark));
        getView().showBacisInfo(warehouse,basicInfo);
    }

    /**
     * 仓库名为空
     */
    private boolean isNameEmpty(String name){
        // TextUtils.isEmpty treats null and zero-length names as empty; a name made only of spaces
        // passes this check.
        if(TextUtils.isEmpty(name)){
            getView().setWarehouseNameEmpty("仓库名不能为空");
            return true;
        }
        return false;
    }
}
