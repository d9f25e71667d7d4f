/*
 * Presenter for the screen that edits one pack-warehouse partition: it loads the partition, checks
 * its name with the server, validates the form and submits the update. Each server call shows the
 * loading indicator and hides it in the StringCallback's onSuccess. It then parses the body into a
 * ResponseData and acts only when the code is 200, dropping other codes without a message. Saving
 * takes two steps: saveValidationData checks the form and builds an AddPackWarehouseAreaJoin, then
 * the private upPackWarehouseAreaById sends it.
 */
package com.drarovia.jndstorage.pack.warehouse.presenter;

import android.text.TextUtils;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.exploit.out.VerifyCode;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.in.AddPackWarehouseAreaJoin;
import com.drarovia.api.storage.out.PackWarehouseArea;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.pack.warehouse.contract.IModifyPackPartitionContract;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class ModifyPackPartitionPresenterImpl extends BasePresenterImpl<IModifyPackPartitionContract.View> implements IModifyPackPartitionContract.Presenter {

    @Override
    public void getPackWarehouseAreaById(Long id) {
        getView().showLoading(true);
        addDisposable(JndStorageApi.getPackWarehouseAreaById(id, new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // The body is parsed as a PackWarehouseArea; with any code other than 200 the
                // view's fields are left unfilled.
                ResponseData<PackWarehouseArea> data = new ResponseData<>(response.body(), PackWarehouseArea.class);
                if (data.getCode() == 200)
                    getView().setBacisInfo(data.getData());
            }
        }));
    }

    @Override
    public void verifyPackWarehouseAreaName(Long warehouseId, String name, Long areaId, Action0<Boolean> callBack) {
        getView().showLoading(true);
        addDisposable(JndStorageApi.verifyPackWarehouseAreaName(warehouseId, name, areaId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<VerifyCode> data = new ResponseData<>(response.body(), VerifyCode.class);
                if (data.getCode() == 200) {
                    // Hands the server's success flag to the caller, which decides what to show;
                    // the presenter sets no name error itself, and non-200 responses never invoke
                    // the callback.
                    callBack.call(data.getData().getSuccess());
                }
            }
        }));
    }

    /**
     * Only reached from saveValidationData, so every join arriving here has passed its empty-field
     * checks.
     */
    private void upPackWarehouseAreaById(AddPackWarehouseAreaJoin join) {
        getView().showLoading(true);
        addDisposable(JndStorageApi.upPackWarehouseAreaById(join, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // No data type is given, so only the response code is read here.
                ResponseData<Object> data = new ResponseData<>(response.body(), null);
                if (data.getCode() == 200) {
                    getView().showMessage(getContext().getString(R.string.storage_modify_successful));
                    getView().upPackWarehouseAreaByIdSuccessful();
                }
            }
        }));
    }

    @Override
    public void saveValidationData(Long id, Long warehouseId, String name, Integer multilayer, String remark, String XQuantity, String YQuantity, String ZQuantity, String xName, String yName, String zName) {
        // All checks run before returning, so every empty field gets its error at once rather than
        // only the first one found.
        boolean isError = false;
        if (TextUtils.isEmpty(name)){
            getView().setNameError("分区名不能为空");
            isError = true;
        }
        if (multilayer == null) {
            getView().setMultilayerError("请选择是的多层");
            isError = true;
        } else if (multilayer == 1 && TextUtils.isEmpty(ZQuantity)) {
            getView().setZquantityError("Z数量不能为空");
            isError = true;
        }
        if (TextUtils.isEmpty(XQuantity)) {
            getView().setXquantityError("X数量不能为空");
            isError = true;
        }
        if (TextUtils.isEmpty(YQuantity)) {
            getView().setYquantityError("Y数量不能为空");
            isError = true;
        }
        if (isError)
            return;
        AddPackWarehouseAreaJoin join = new AddPackWarehouseAreaJoin();
        join.setId(id);
        join.setWarehouseId(warehouseId);
        join.setMultilayer(multilayer);
        join.setName(name);
        join.setRemark(remark);
        // Counts are checked only for emptiness above, so Integer.valueOf parses the text
        // directly, and text that is not an integer throws NumberFormatException here.
        join.setxQuantity(Integer.valueOf(XQuantity));
        join.setxName(xName);
        join.setyQuantity(Integer.valueOf(YQuantity));
        join.setyName(yName);
        // For multilayer 0 both Z fields are sent as null whatever was typed; for multilayer 1 and
        // ZQuantity "4" the join gets zQuantity 4 and zName as entered.
        join.setzQuantity(multilayer == 0 ? null : Integer.valueOf(ZQuantity));
        join.setzName(multilayer == 0 ? null : zName);
        upPackWarehouseAreaById(join);
    }

    @Override
    public List<ChooseBaseBean> getMultilayerChooseBean() {
        // Builds a fresh list on each call; ids 0 and 1 are the multilayer values that
        // saveValidationData tests against.
        List<ChooseBaseBean> chooses = new ArrayList<>();
        chooses.add(new ChooseBaseBean("否",0L));
        chooses.add(new ChooseBaseBean("是",1L));
        return chooses;
    }
}
