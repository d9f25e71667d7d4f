/*
 * Handles the add-partition screen. saveValidationData checks the typed fields and reports every
 * failing field to the view. Only when all of them pass does it build an AddHalfWarehouseAreaJoin
 * and send it through JndStorageApi. On a 200 reply the view shows a success message, three
 * FragmentResult events go out on the default EventBus, and the view is told the add succeeded.
 * Each request is registered with addDisposable and toggles the view's loading state.
 */
package com.drarovia.jndstorage.half.warehouse.presenter;

import android.text.TextUtils;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.exploit.out.VerifyCode;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.in.AddHalfWarehouseAreaJoin;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.half.warehouse.contract.IAddHalfPartitionContract;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddHalfPartitionPresenterImpl extends BasePresenterImpl<IAddHalfPartitionContract.View> implements IAddHalfPartitionContract.Presenter {
    @Override
    public void verifyHalfWarehouseAreaName(Long id, String name, Long areaId, Action0<Boolean> callback) {
        // Loading is switched off in onSuccess, and callback is called only when the reply code is
        // 200, with the success flag from the parsed VerifyCode.
        getView().showLoading(true);
        addDisposable(JndStorageApi.verifyHalfWarehouseAreaName(id, name, areaId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<VerifyCode> apiData = new ResponseData<>(response.body(), VerifyCode.class);
                if (200 == apiData.getCode()) {
                    callback.call(apiData.getData().getSuccess());
                }
            }
        }));
    }

    /**
     * Reached only from saveValidationData after every check has passed.
     */
    private void addHalfWarehouseArea(AddHalfWarehouseAreaJoin join){
        getView().showLoading(true);
        addDisposable(JndStorageApi.addHalfWarehouseArea(join, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // No data type is given because only the reply code is read.
                ResponseData<String> apiData = new ResponseData<>(response.body(), null);
                if (200 == apiData.getCode()) {
                    getView().showMessage(getContext().getString(R.string.storage_add_successful));
                    // The three codes are posted in this order before the view's success call.
                    EventBus.getDefault().post(new FragmentResult(799));
                    EventBus.getDefault().post(new FragmentResult(801));
                    EventBus.getDefault().post(new FragmentResult(800));
                    getView().addHalfWarehouseAreaSuccessful();
                }
            }
        }));
    }

    @Override
    public void saveValidationData(Long warehouseId, String name, Integer multilayer, String remark, String xQuantity, String yQuantity, String zQuantity, String xName, String yName, String zName) {
        // Set on any failing field, but checking continues, so the view receives every error at
        // once. For example, an empty name together with "1.5" for X shows both messages.
        boolean isVerification = false;
        if (TextUtils.isEmpty(name)){
            isVerification = true;
            getView().setNameError("分区名不能为空");
        }
        if (multilayer == null){
            isVerification = true;
            getView().setMultilayerError("请选择是的多层");
        } else {
            // Z quantity is required and checked only when multilayer is exactly 1. For 0 it may
            // be left empty.
            if (multilayer == 1){
                if (TextUtils.isEmpty(zQuantity)){
                    isVerification = true;
                    getView().setZquantityError("Z数量不能为空");
                } else if (!isInteger(zQuantity)){
                    isVerification = true;
                    getView().setZquantityError("Z数量必须为整数");
                }
            }
        }
        if (TextUtils.isEmpty(xQuantity)){
            isVerification = true;
            getView().setXquantityError("X数量不能为空");
        } else if (!isInteger(xQuantity)){
            isVerification = true;
            getView().setXquantityError("X数量必须为整数");
        }
        if (TextUtils.isEmpty(yQuantity)){
            isVerification = true;
            getView().setYquantityError("Y数量不能为空");
        } else if (!isInteger(yQuantity)){
            isVerification = true;
            getView().setYquantityError("Y数量必须为整数");
        }
        // Nothing is sent while any field has failed, and the messages already set stay on the
        // view.
        if (isVerification) return;

        AddHalfWarehouseAreaJoin join = new AddHalfWarehouseAreaJoin();
        join.setWarehouseId(warehouseId);
        join.setMultilayer(multilayer);
        join.setName(name);
        join.setRemark(remark);
        // The required quantity text was checked above to parse as a decimal integer
        // for Integer.valueOf.
        join.setxQuantity(Integer.valueOf(xQuantity));
        join.setxName(xName);
        join.setyQuantity(Integer.valueOf(yQuantity));
        join.setyName(yName);
        // For multilayer 0 the Z fields are sent as null whatever was typed. Otherwise zQuantity
        // is parsed, so "4" becomes 4.
        join.setzQuantity(multilayer == 0 ? null : Integer.valueOf(zQuantity));
        join.setzName(multilayer == 0 ? null : zName);
        addHalfWarehouseArea(join);
    }

    @Override
    public List<ChooseBaseBean> getMultilayerChooseBean() {
        List<ChooseBaseBean> chooseBaseBeans = new ArrayList<>();
        // Ids 0 and 1 match the multilayer codes tested in saveValidationData and displayed by the
        // partition adapter.
        chooseBaseBeans.add(new ChooseBaseBean("否", 0L));
        chooseBaseBeans.add(new ChooseBaseBean("是", 1L));
        return chooseBaseBeans;
    }

    /**
     * Integer.parseInt accepts an optional sign, so "-3" passes. Text beyond int range, such as
     * "3000000000", throws and yields false, which keeps the later Integer.valueOf calls on X and
     * Y from throwing.
     */
    private static boolean isInteger(String text) {
        try {
            Integer.parseInt(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

}
