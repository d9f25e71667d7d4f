/*
 * Loads one half-warehouse area for editing, checks a proposed area name with the server,
 * validates the edit form and saves it. saveValidationData runs every field check before deciding,
 * so all errors show at once. If none fail, it builds the update request and passes it to the
 * private save method. On a successful save, two FragmentResult events are posted and the view is
 * told. The multilayer chooser offers 否 with id 0 and 是 with id 1; the Z quantity is checked only
 * for 1 and is sent as null for 0.
 */
package com.drarovia.jndstorage.half.warehouse.presenter;

import android.text.TextUtils;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.exploit.out.VerifyCode;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.in.UpHalfWarehouseAreaByIdJoin;
import com.drarovia.api.storage.out.HalfWarehouseArea;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.half.warehouse.contract.IModifyHalfPartitionContract;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ModifyHalfPartitionPresenterImpl extends BasePresenterImpl<IModifyHalfPartitionContract.View> implements IModifyHalfPartitionContract.Presenter {


    /**
     * 分区编辑基本信息
     *
     * @param areaId 分区信息
     */
    @Override
    public void getHalfWarehouseAreaById(Long areaId) {
        // The area data goes to the view only on code 200, even if it is null; for other codes the
        // loading indicator is just hidden.
        getView().showLoading(true);
        addDisposable(
                JndStorageApi.getHalfWarehouseAreaById(
                        areaId,
                        new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                getView().showLoading(false);
                                ResponseData<HalfWarehouseArea> responseData =
                                        new ResponseData<>(response.body(), HalfWarehouseArea.class);
                                if (responseData.getCode() == 200) {
                                    getView().setBacisInfo(responseData.getData());
                                }
                            }
                        }
                )
        );
    }

    /**
     * 验证分区名
     *
     * @param warehouseId 仓库id
     * @param name        分区名
     * @param areaId      分区id
     * @param callBack    回调
     */
    @Override
    public void verifyHalfWarehouseAreaName(Long warehouseId, String name, Long areaId, Action0<Boolean> callBack) {
        // The callback is invoked only on code 200 with the server's success flag; for other codes
        // the caller never hears back.
        getView().showLoading(true);
        addDisposable(
                JndStorageApi.verifyHalfWarehouseAreaName(
                        warehouseId,
                        name,
                        areaId,
                        new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                getView().showLoading(false);
                                ResponseData<VerifyCode> responseData =
                                        new ResponseData<>(response.body(), VerifyCode.class);
                                if (responseData.getCode() == 200) {
                                    callBack.call(responseData.getData().getSuccess());
                                }
                            }
                        }
                )
        );
    }


    /**
     * 保存基础信息
     *
     * @param upHalfWarehouseAreaByIdJoin join参数
     */
    private void upHalfWarehouseAreaById(UpHalfWarehouseAreaByIdJoin upHalfWarehouseAreaByIdJoin) {
        // Called only from saveValidationData, after every field check has passed.
        getView().showLoading(true);
        addDisposable(
                JndStorageApi.upHalfWarehouseAreaById(
                        upHalfWarehouseAreaByIdJoin,
                        new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                getView().showLoading(false);
                                // No data class is given because only the response code is used.
                                ResponseData<Void> responseData = new ResponseData<>(response.body(), null);
                                if (responseData.getCode() == 200) {
                                    getView().showMessage(getContext().getString(R.string.storage_modify_successful));
                                    //通知相关页面更新数据
                                    EventBus.getDefault().post(new FragmentResult(800));
                                    // Both events are posted before the view's success callback
                                    // runs.
                                    EventBus.getDefault().post(new FragmentResult(799));
                                    getView().upHalfWarehouseAreaByIdSuccessful();
                                }
                            }
                        }
                )
        );
    }

    /**
     * areaId and warehouseId are passed through unchecked; only the name, multilayer and quantity
     * fields are validated.
     */
    @Override
    public void saveValidationData(Long areaId, Long warehouseId, String name, Integer multilayer, String intro,
                                   String xquantity, String yquantity, String zquantity, String xname,
                                   String yname, String zname) {
        // Errors are collected rather than returned early, so each invalid field gets its own
        // message in a single pass.
        boolean isError = false;
        if (TextUtils.isEmpty(name)) {
            getView().setNameError("分区名不能为空");
            isError = true;
        }

        if (multilayer == null) {
            getView().setMultilayerError("请选择是的多层");
            isError = true;
        } else if (multilayer == 1) {
            if (TextUtils.isEmpty(zquantity)) {
                getView().setZquantityError("Z数量不能为空");
                isError = true;
            } else if (!TextUtils.isDigitsOnly(zquantity)) {
                getView().setZquantityError("Z数量必须为整数");
                isError = true;
            }
        }

        // Emptiness is tested first because TextUtils.isDigitsOnly returns true for an empty
        // string. The digit check then rejects signs and decimals such as "-3" or "2.5".
        if (TextUtils.isEmpty(xquantity)) {
            getView().setXquantityError("X数量不能为空");
            isError = true;
        } else if (!TextUtils.isDigitsOnly(xquantity)) {
            getView().setXquantityError("X数量必须为整数");
            isError = true;
        }

        if (TextUtils.isEmpty(yquantity)) {
            getView().setYquantityError("Y数量不能为空");
            isError = true;
        } else if (!TextUtils.isDigitsOnly(yquantity)) {
            getView().setYquantityError("Y数量必须为整数");
            isError = true;
        }



        if (isError) {
            return;
        }

        UpHalfWarehouseAreaByIdJoin upHalfWarehouseAreaByIdJoin = new UpHalfWarehouseAreaByIdJoin();
        upHalfWarehouseAreaByIdJoin.setId(areaId);
        upHalfWarehouseAreaByIdJoin.setWarehouseId(warehouseId);
        upHalfWarehouseAreaByIdJoin.setMultilayer(multilayer);
        upHalfWarehouseAreaByIdJoin.setName(name);
        upHalfWarehouseAreaByIdJoin.setRemark(intro);
        // Validated strings are parsed with Integer.valueOf, which throws NumberFormatException
        // for digit strings beyond int range, e.g. "99999999999".
        upHalfWarehouseAreaByIdJoin.setxQuantity(Integer.valueOf(xquantity));
        upHalfWarehouseAreaByIdJoin.setxName(xname);
        upHalfWarehouseAreaByIdJoin.setyQuantity(Integer.valueOf(yquantity));
        upHalfWarehouseAreaByIdJoin.setyName(yname);
        // With multilayer 0, both Z fields are sent as null; with 1, the Z quantity parsed here is
        // the one validated above.
        upHalfWarehouseAreaByIdJoin.setzQuantity(multilayer == 0 ? null : Integer.valueOf(zquantity));
        upHalfWarehouseAreaByIdJoin.setzName(multilayer == 0 ? null : zname);
        upHalfWarehouseAreaById(upHalfWarehouseAreaByIdJoin);

    }


    @Override
    public List<ChooseBaseBean> getMultilayerChooseBean() {
        // The ids 0 and 1 match the multilayer values that saveValidationData checks.
        List<ChooseBaseBean> chooseBaseBeans = new ArrayList<>();
        chooseBaseBeans.add(new ChooseBaseBean("否", 0L));
        chooseBaseBeans.add(new ChooseBaseBean("是", 1L));
        return chooseBaseBeans;
    }
}
