/*
 * Handles the add-zone form. verifyName asks the server whether a zone name is free within a
 * warehouse and caches the last rejected name. saveZoneInfo runs only when the view's isPassName()
 * agrees, turns the form strings into a request object and posts it. On success it posts
 * FragmentResult events with codes 2520 and 2512 and calls onSaveSuccess; code 86007 marks the
 * name as rejected.
 */
package com.drarovia.jndstorage.finishproduct.warehouse.presenter;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.exploit.out.VerifyCode;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.finish.in.AddFinishWarehouseAreaJoin;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.finishproduct.warehouse.contract.IAddZoneContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Saves a new zone in one request. mJoin is rebuilt on every save.
 */
public class AddZonePresenterImpl extends BasePresenterImpl<IAddZoneContract.View> implements IAddZoneContract.Presenter {

    private AddFinishWarehouseAreaJoin mJoin;
    private boolean mLastVerify = true;
    private String mLastStorageName;

    public AddZonePresenterImpl(){
        mJoin=new AddFinishWarehouseAreaJoin();
    }

    @Override
    public void saveZoneInfo(String zoneName, String remark, String xNum, String yNum, String zNum, String xName, String yName, String zName, boolean isMul, Long warehouseId) {
        // The view decides whether the name passed; the presenter's own cache is not consulted
        // here.
        if(!getView().isPassName()){
            return;
        }
        getView().showLoading(true);
        // xNum and yNum must parse as int, and zNum too when isMul is true; Integer.parseInt
        // throws NumberFormatException on text such as "" or "3a" before any request is made.
        buildJoin(zoneName, remark, xNum, yNum, zNum, xName, yName, zName, isMul, warehouseId);
        addDisposable(JndStorageApi.addFinishedWarehouseArea(mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData data = new ResponseData<>(response.body(), null);
                if (data.getCode() == 200) {
                    getView().showMessage(getContext().getString(R.string.storage_add_successful));
                    // Two FragmentResult codes go to the default EventBus, 2520 and then 2512,
                    // before the view is told the save succeeded.
                    EventBus.getDefault().post(new FragmentResult(2520));
                    EventBus.getDefault().post(new FragmentResult(2512));
                    getView().onSaveSuccess();
                } else if (data.getCode() == 86007) {
                    // Code 86007 records this zone name as rejected, so a later verifyName with
                    // the same name answers locally.
                    mLastVerify = false;
                    mLastStorageName = zoneName;
                }
            }
        }));
    }

    private void buildJoin(String zoneName, String remark, String xNum, String yNum, String zNum, String xName, String yName, String zName, boolean isMul, Long warehouseId) {
        mJoin = new AddFinishWarehouseAreaJoin();
        mJoin.setName(zoneName);
        mJoin.setRemark(remark);
        mJoin.setxQuantity(Integer.parseInt(xNum));
        mJoin.setyQuantity(Integer.parseInt(yNum));
        mJoin.setxName(xName);
        mJoin.setyName(yName);
        // Example: isMul false gives multilayer 0 and leaves z name and count unset, so zNum is
        // never parsed and may be empty.
        mJoin.setMultilayer(isMul?1:0);
        mJoin.setWarehouseId(warehouseId);
        // The z axis only applies to multilayer zones
        if(isMul){
            mJoin.setzName(zName);
            mJoin.setzQuantity(Integer.parseInt(zNum));
        }
    }

    @Override
    public void verifyName(String name, Long warehouseId) {
        // Returns early only when this exact name was the last one rejected.
        if (name.equals(mLastStorageName) && !mLastVerify) {
            getView().showNameError("已存在相同仓库分区名");
            return;
        }
        getView().showLoading(true);
        // Only the name is recorded before the request; mLastVerify changes only when a 200 reply
        // arrives.
        this.mLastStorageName = name;
        // The name is sent together with warehouseId.
        addDisposable(JndStorageApi.verifyFinishedWarehouseAreaName(null, name, warehouseId,new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData data = new ResponseData<>(response.body(), VerifyCode.class);
                if (data.getCode() == 200) {
                    // Stores the server's verdict, so a refused name is answered locally on the
                    // next check.
                    mLastVerify = ((VerifyCode) data.getData()).getSuccess();
                    if (!((VerifyCode) data.getData()).getSuccess()) {
                        getView().showNameError("已存在相同仓库分区名");
                    }
                }
            }
        }));
    }
}
