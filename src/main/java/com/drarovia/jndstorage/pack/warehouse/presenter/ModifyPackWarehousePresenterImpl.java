/*
 * Presenter for editing a pack warehouse: it loads the warehouse with its partitions, checks the
 * name, saves name and remark, and deletes partitions. It keeps the last loaded
 * GetPackWarehouseByIdOut in mWarehouse and the requested id in mId. Because of that,
 * getPackWarehouseById must run before a save or a partition delete, since both reload through
 * those fields. After a successful save or delete it posts FragmentResult(802) on the default
 * EventBus so subscribers learn of the change. Callbacks act only on code 200, after hiding the
 * loading indicator.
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
import com.drarovia.jndstorage.pack.warehouse.contract.IModifyPackWarehouseContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ModifyPackWarehousePresenterImpl extends BasePresenterImpl<IModifyPackWarehouseContract.View> implements IModifyPackWarehouseContract.Presenter {
    /**
     * Starts as an empty object and is replaced by each loaded result; a save writes name and
     * remark into it, and a partition delete reads its id.
     */
    private GetPackWarehouseByIdOut mWarehouse = new GetPackWarehouseByIdOut();
    /**
     * Id of the last requested warehouse; a successful save reloads with it.
     */
    private Long mId;

    @Override
    public void getPackWarehouseById(Long id) {
        mId = id;
        getView().showLoading(true);
        addDisposable(JndStorageApi.getPackWarehouseById(id, new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetPackWarehouseByIdOut> data = new ResponseData<>(response.body(), GetPackWarehouseByIdOut.class);
                if (data.getCode() == 200) {
                    // With mWarehouse null the view gets no key-value list; otherwise setBacisInfo
                    // builds one. A status of 1 picks the first label, while null or any other
                    // value picks the second.
                    if (mWarehouse == null) {
                        getView().showBacisInfo(data.getData().getName(), data.getData().getRemark(), null,
                                data.getData().getStatus() !=null && data.getData().getStatus() == 1 ? "正常" : "不正常");
                    } else {
                        setBacisInfo(data.getData().getName(), data.getData().getRemark(),
                                data.getData().getStatus() !=null && data.getData().getStatus() == 1 ? "正常" : "不正常");
                    }
                    // Stored only after the info is shown, so the null check above looks at the
                    // previous result, not this one.
                    mWarehouse = data.getData();
                    getView().setPartitionDetail(data.getData().getPackWarehouseAreas());
                }
            }
        }));
    }

    /**
     * Builds two key-value rows, name then remark, and passes them to the view along with the raw
     * values and the status label.
     */
    private void setBacisInfo(String name, String remark, String status) {
        List<KeyValueBean> datas = new ArrayList<>();
        datas.add(new KeyValueBean("仓库名：", name));
        datas.add(new KeyValueBean("备注：", remark));
        getView().showBacisInfo(name, remark, datas, status);
    }

    @Override
    public void verifyPackWarehouseName(Long id, String name, Action0<Boolean> callBack) {
        getView().showLoading(true);
        addDisposable(JndStorageApi.verifyPackWarehouseName(id, name, new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<VerifyCode> data = new ResponseData<>(response.body(), VerifyCode.class);
                if (data.getCode() == 200) {
                    // Only a 200 response reaches the callback, carrying the server's success
                    // flag.
                    callBack.call(data.getData().getSuccess());
                }
            }
        }));
    }

    @Override
    public void upPackWarehouseById(Long l, String name, String remark) {
        // An empty name shows the error on the view and returns before any request or loading
        // indicator.
        if (isNameEmpty(name)) return;
        getView().showLoading(true);
        addDisposable(JndStorageApi.upPackWarehouseById(l, name, remark, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Object> data = new ResponseData<>(response.body(), null);
                if (data.getCode() == 200) {
                    getView().showMessage(getContext().getString(R.string.storage_modify_successful));
                    // The same code 802 is posted after a partition delete, so one subscriber can
                    // handle both changes.
                    EventBus.getDefault().post(new FragmentResult(802));
                    getView().saveSuccess();
                    // The local copy is updated at once; the reload that follows replaces
                    // mWarehouse with the server's data when it returns, which needs mId from an
                    // earlier load.
                    mWarehouse.setName(name);
                    mWarehouse.setRemark(remark);
                    getPackWarehouseById(mId);
                }
            }
        }));
    }

    private boolean isNameEmpty(String name) {
        if (TextUtils.isEmpty(name)) {
            getView().setWarehouseNameEmpty("仓库名不能为空");
            return true;
        }
        return false;
    }

    @Override
    public void delPackWarehouseAreaById(Long warehouseId, Long areaId, Action0<Boolean> callBack) {
        getView().showLoading(true);
        addDisposable(JndStorageApi.delPackWarehouseAreaById(warehouseId, areaId, new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Object> data = new ResponseData<>(response.body(), null);
                if (data.getCode() == 200) {
                    getView().showMessage(getContext().getString(R.string.storage_delete_successful));
                    // Reloads by the id in the last loaded data so the partition list no longer
                    // shows the deleted area; callBack gets true only on code 200 and is never
                    // called otherwise.
                    getPackWarehouseById(mWarehouse.getId());
                    EventBus.getDefault().post(new FragmentResult(802));
                    callBack.call(true);
                }
            }
        }));
    }
}
