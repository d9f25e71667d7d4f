/*
 * Presenter for the warehouse detail screen: it loads a warehouse with its partitions and can
 * delete the whole warehouse. On a 200 response the load fills the basic info, the partition list
 * and the button state from one result. A successful delete shows a message, posts
 * FragmentResult(802) on the default EventBus and calls back with true.
 */
package com.drarovia.jndstorage.pack.warehouse.presenter;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.out.GetPackWarehouseByIdOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.pack.warehouse.contract.IPackWarehouseDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

public class PackWarehouseDetailPresenterImpl extends BasePresenterImpl<IPackWarehouseDetailContract.View> implements IPackWarehouseDetailContract.Presenter {

    @Override
    public void getPackWarehouseById(Long id) {
        getView().showLoading(true);
        addDisposable(JndStorageApi.getPackWarehouseById(id, new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetPackWarehouseByIdOut> data = new ResponseData<>(response.body(), GetPackWarehouseByIdOut.class);
                if (data.getCode() == 200) {
                    setBacisInfo(data.getData());
                    getView().setPartitionDetail(data.getData().getPackWarehouseAreas());
                    // The used flag from the server goes straight to the view, which decides which
                    // buttons to show.
                    getView().showButton(data.getData().getUsed());
                }
            }
        }));
    }

    @Override
    public void delPackWarehouseById(Long id, Action0<Boolean> callBack) {
        getView().showLoading(true);
        addDisposable(JndStorageApi.delPackWarehouseById(id, new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Object> data = new ResponseData<>(response.body(), null);
                if (data.getCode() == 200) {
                    getView().showMessage(getContext().getString(R.string.storage_delete_successful));
                    EventBus.getDefault().post(new FragmentResult(802));
                    // Non-200 responses never call back, so the caller hears only of success.
                    callBack.call(true);
                }
            }
        }));
    }

    private void setBacisInfo(GetPackWarehouseByIdOut warehouse) {
        // Status 1 maps to the first label, and null or any other value maps to the second; this
        // view takes name, status, then remark.
        getView().setBacisInfo(warehouse.getName(), warehouse.getStatus() != null && warehouse.getStatus() == 1 ? "正常" : "不正常", warehouse.getRemark());
    }
}
