/*
 * Drives the add-warehouse screen, which first creates a warehouse and then lists, refreshes and
 * removes its partitions. mWarehouse holds the current warehouse record. addPackWarehouse replaces
 * it with the created record, upPackWarehouseById patches its name and remark, and
 * getPackWarehouseById replaces it with a fresh load. setBacisInfo and the refresh after a delete
 * read its id, so they need a warehouse to have been created or loaded first.
 */
package com.drarovia.jndstorage.pack.warehouse.presenter;

import android.text.TextUtils;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.exploit.out.VerifyCode;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.out.GetPackWarehouseByIdOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.pack.warehouse.contract.IAddPackWarehouseContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddPackWarehousePresenterImpl extends BasePresenterImpl<IAddPackWarehouseContract.View> implements IAddPackWarehouseContract.Presenter {


    /**
     * Starts as an empty GetPackWarehouseByIdOut, so the field itself is never null, but its id
     * stays unset until the server returns a record.
     */
    private GetPackWarehouseByIdOut mWarehouse;


    public AddPackWarehousePresenterImpl() {
        mWarehouse = new GetPackWarehouseByIdOut();
    }


    @Override
    public void verifyPackWarehouseName(Long warehouseId, String name, Action0<Boolean> listener) {
        getView().showLoading(true);
        addDisposable(JndStorageApi.verifyPackWarehouseName(warehouseId, name, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // The listener gets the server's success flag only for a 200 code.
                ResponseData<VerifyCode> responseData = new ResponseData<>(response.body(), VerifyCode.class);
                if (responseData.getCode() == 200) {
                    listener.call(responseData.getData().getSuccess());
                }
            }
        }));
    }

    @Override
    public void addPackWarehouse(String name, String remark) {
        // On a blank name, isNameEmpty has already shown the error, so no request is sent.
        if (isNameEmpty(name)) return;
        getView().showLoading(true);
        addDisposable(JndStorageApi.addPackWarehouse(name, remark, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetPackWarehouseByIdOut> responseData = new ResponseData<>(response.body(), GetPackWarehouseByIdOut.class);
                if (responseData.getCode() == 200) {
                    getView().showMessage(AddPackWarehousePresenterImpl.this.getContext().getString(R.string.storage_add_successful));
                    EventBus.getDefault().post(new FragmentResult(802));
                    // The returned record replaces mWarehouse and gives it the id that
                    // setBacisInfo then passes to the view.
                    mWarehouse = responseData.getData();
                    setBacisInfo(name, remark);
                }
            }
        }));
    }

    @Override
    public void upPackWarehouseById(Long warehouseId, String name, String remark) {
        if (isNameEmpty(name)) return;

        getView().showLoading(true);
        addDisposable(JndStorageApi.upPackWarehouseById(warehouseId, name, remark, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Object> responseData = new ResponseData<>(response.body(), null);
                if (responseData.getCode() == 200) {
                    getView().showMessage(AddPackWarehousePresenterImpl.this.getContext().getString(R.string.storage_modify_successful));
                    EventBus.getDefault().post(new FragmentResult(802));
                    // The update response carries no data, so the cached warehouse is patched with
                    // the submitted values to stay in step with what the view shows.
                    mWarehouse.setName(name);
                    mWarehouse.setRemark(remark);
                    setBacisInfo(name, remark);
                }
            }
        }));
    }

    @Override
    public void getPackWarehouseById(Long warehouseId) {
        getView().showLoading(true);
        addDisposable(JndStorageApi.getPackWarehouseById(warehouseId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetPackWarehouseByIdOut> responseData = new ResponseData<>(response.body(), GetPackWarehouseByIdOut.class);
                if (responseData.getCode() == 200) {
                    // Only the partition list goes to the view here; the summary pairs are built
                    // only after an add or an update.
                    mWarehouse = responseData.getData();
                    getView().setPartitionDetail(responseData.getData().getPackWarehouseAreas());
                }
            }
        }));
    }

    @Override
    public void delPackWarehouseAreaById(Long warehouseId, Long areaId, Action0<Boolean> listener) {
        getView().showLoading(true);
        addDisposable(JndStorageApi.delPackWarehouseAreaById(warehouseId, areaId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Object> responseData = new ResponseData<>(response.body(), null);
                if (responseData.getCode() == 200) {
                    // The reload by cached id replaces mWarehouse and the list. The listener is
                    // told true right away, before that reload answers.
                    getView().showMessage(AddPackWarehousePresenterImpl.this.getContext().getString(R.string.storage_delete_successful));
                    //刷新数据
                    getPackWarehouseById(mWarehouse.getId());
                    listener.call(true);
                }
            }
        }));
    }

    /**
     * Builds three pairs: the name, the remark, and a trailing empty pair. For example, name "A1"
     * with remark "south" gives three entries, the last one blank. The id comes from mWarehouse,
     * not from a parameter.
     */
    private void setBacisInfo(String name, String remark) {
        List<KeyValueBean> keyValues = new ArrayList<>();
        keyValues.add(new KeyValueBean("仓库名：", name));
        keyValues.add(new KeyValueBean("备注：", remark));
        keyValues.add(new KeyValueBean("", ""));
        getView().showBacisInfo(mWarehouse.getId(), keyValues);
    }


    /**
     * Returns true and shows the error for a null or zero-length name; a whitespace-only name
     * passes, since TextUtils.isEmpty checks only the length.
     */
    private boolean isNameEmpty(String name) {
        if (TextUtils.isEmpty(name)) {
            getView().setWarehouseNameEmpty("仓库名不能为空");
            return true;
        }
        return false;
    }
}
