/*
 * Fetches one raw-material warehouse for a read-only detail screen and can delete it. A successful
 * load fills the basic-info rows and the area list, and passes the record's used value to the view
 * for its buttons. A successful delete shows a message, posts a FragmentResult with code 1516 on
 * the default EventBus and then calls the callback with true. On any code other than 200, each
 * request only hides the loading indicator.
 */
package com.drarovia.jndstorage.plantraw.warehouse.presenter;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.plantraw.out.PlantrawWarehouse;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.plantraw.warehouse.contract.IPlantrawWarehouseDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PlantrawWarehouseDetailPresenterImpl extends BasePresenterImpl<IPlantrawWarehouseDetailContract.View> implements IPlantrawWarehouseDetailContract.Presenter {
    public PlantrawWarehouseDetailPresenterImpl() {
        // 空实现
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
                    // 展示基本信息
                    setBacisInfo(responseData.getData());
                    // 展示库区信息
                    getView().setPartitionDetail(responseData.getData().getPlantrawWarehouseAreas());
                    // The view gets the record's used value as it is and decides from it which
                    // buttons to show.
                    getView().showButton(responseData.getData().getUsed());
                }
            }
        }));
    }
    @Override
    public void delPlantrawWarehouseById(Long id, Action0<Boolean> callBack) {
        getView().showLoading(true);
        addDisposable(JndStorageApi.delPlantrawWarehouseById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // The body is parsed as a PlantrawWarehouse, but only its code is read here.
                ResponseData<PlantrawWarehouse> responseData = new ResponseData<>(response.body(),PlantrawWarehouse.class);
                if (responseData.getCode() == 200) {
                    getView().showMessage(getContext().getString(R.string.storage_delete_successful));
                    EventBus.getDefault().post(new FragmentResult(1516));
                    // The callback runs only on code 200, after the message and the event, so it
                    // is never passed false.
                    callBack.call(true);
                }
            }
        }));
    }

    /**
     * 设置基本信息
     */
    private void setBacisInfo(PlantrawWarehouse warehouse){
        // Builds the same two rows, name then remark, but reads them from the record passed in
        // instead of a cached field.
        List<KeyValueBean> basicInfo = new ArrayList<>();
        basicInfo.add(new KeyValueBean("仓库名：",warehouse.getName()));
        basicInfo.add(new KeyValueBean("备注：",warehouse.getRemark()));
        getView().setBacisInfo(warehouse,basicInfo);
    }
}
