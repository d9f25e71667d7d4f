/*
 * Validates and submits the form that creates a partition inside a plantraw warehouse.
 * saveValidationData checks the format of the quantity text first and then checks for missing
 * fields through isEmpty. Only after both pass does it hand a built AddPlantrawWarehouseAreaJoin
 * to addPlantrawWarehouseArea for the network call. Field errors go straight to the view's
 * setters, so one pass can flag several fields at once. verifyPlantrawWarehouseAreaName is a
 * separate name check whose answer reaches the caller only through its callback, and a multilayer
 * value of 1 is what brings the Z fields into play.
 */
package com.drarovia.jndstorage.plantraw.warehouse.presenter;

import android.text.TextUtils;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.exploit.out.VerifyCode;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.plantraw.in.AddPlantrawWarehouseAreaJoin;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.plantraw.warehouse.contract.IAddPlantrawPartitionContract;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddPlantrawPartitionPresenterImpl extends BasePresenterImpl<IAddPlantrawPartitionContract.View> implements
    IAddPlantrawPartitionContract.Presenter {


  @Override
  public void verifyPlantrawWarehouseAreaName(Long warehouseId, String name, Long id,
      final Action0<Boolean> callBack) {
    // Loading is shown before the request and hidden by the callback when a response arrives; the
    // result is passed on only for response code 200.
    getView().showLoading(true);
    addDisposable(JndStorageApi.verifyPlantrawWarehouseAreaName(warehouseId, name, id, new StringCallback() {
      @Override
      public void onSuccess(Response<String> response) {
        getView().showLoading(false);
        ResponseData responseData = new ResponseData<>(response.body(), VerifyCode.class);
        if (responseData.getCode() == 200) {
          VerifyCode verifyCode = (VerifyCode) responseData.getData();
          // The callback receives the server's Boolean verdict, and for any other response code it
          // is not called at all.
          callBack.call(verifyCode.getSuccess());
        }
      }
    }));
  }

  private void addPlantrawWarehouseArea(final AddPlantrawWarehouseAreaJoin join) {
    getView().showLoading(true);
    addDisposable(JndStorageApi.addPlantrawWarehouseArea(join, new StringCallback() {
      @Override
      public void onSuccess(Response<String> response) {
        getView().showLoading(false);
        // No data class is given because only the response code is read from this response.
        ResponseData responseData = new ResponseData<>(response.body(), null);
        if (responseData.getCode() == 200) {
          getView().showMessage(getContext().getString(R.string.storage_add_successful));
          // Posts a FragmentResult with code 1516 on the default EventBus so its subscribers are
          // notified, before the view is told to run its success handling.
          EventBus.getDefault().post(new FragmentResult(1516));
          getView().addPlantrawWarehouseAreaSuccessful();
        }
      }
    }));
  }


  /**
   * Quantity text that is not a valid integer, such as "1a", gets a field error before the request
   * is built. Empty text becomes null. The request is sent only when isEmpty reports nothing missing.
   */
  @Override
  public void saveValidationData(Long warehouseId, String name, Integer multilayer,
      String remark, String xQuantityText, String yQuantityText, String zQuantityText,
      String xName, String yName, String zName) {
    boolean invalidNumber = false;
    if (isInvalidNumber(xQuantityText)) {
      invalidNumber = true;
      getView().setxQuantityError("X数量格式不正确");
    }
    if (isInvalidNumber(yQuantityText)) {
      invalidNumber = true;
      getView().setyQuantityError("Y数量格式不正确");
    }
    if (multilayer != null && multilayer == 1 && isInvalidNumber(zQuantityText)) {
      invalidNumber = true;
      getView().setzQuantityError("Z数量格式不正确");
    }
    // isEmpty still runs on the format-error path so that missing fields are flagged in the same
    // pass; its result is ignored because the save is already stopped.
    if (invalidNumber) {
      isEmpty(name, multilayer, xQuantityText, yQuantityText, zQuantityText);
      return;
    }
    AddPlantrawWarehouseAreaJoin join = new AddPlantrawWarehouseAreaJoin();
    join.setWarehouseId(warehouseId);
    join.setMultilayer(multilayer);
    join.setName(name);
    join.setRemark(remark);
    // Integer.valueOf cannot throw here because any non-empty text has already passed
    // isInvalidNumber. Example: x "3" and y "" give xQuantity 3 and yQuantity null, and isEmpty
    // then blocks the request over y.
    join.setxQuantity(TextUtils.isEmpty(xQuantityText) ? null : Integer.valueOf(xQuantityText));
    join.setxName(xName);
    join.setyQuantity(TextUtils.isEmpty(yQuantityText) ? null : Integer.valueOf(yQuantityText));
    join.setyName(yName);
    // Z values are sent only for multilayer 1; for 0 or null they are cleared even if the user
    // typed them.
    if (multilayer != null && multilayer == 1) {
      join.setzQuantity(TextUtils.isEmpty(zQuantityText) ? null : Integer.valueOf(zQuantityText));
      join.setzName(zName);
    } else {
      join.setzQuantity(null);
      join.setzName(null);
    }
    if (!isEmpty(name, multilayer, xQuantityText, yQuantityText, zQuantityText)) {
      addPlantrawWarehouseArea(join);
    }
  }


  @Override
  public boolean isEmpty(String name, Integer multilayer,
      String xQuantityText, String yQuantityText, String zQuantityText) {
    boolean isEmpty = false;
    if (TextUtils.isEmpty(name)) {
      isEmpty = true;
      getView().setNameError("分区名不能为空");
    }
    // A null multilayer skips the Z check, so the Z quantity is required only when 1 has been
    // chosen.
    if (multilayer == null) {
      isEmpty = true;
      getView().setMultilayerError("请选择是的多层");
    } else {
      if (multilayer == 1 && TextUtils.isEmpty(zQuantityText)) {
        isEmpty = true;
        getView().setzQuantityError("Z数量不能为空");
      }
    }

    if (TextUtils.isEmpty(xQuantityText)) {
      isEmpty = true;
      getView().setxQuantityError("X数量不能为空");
    }

    if (TextUtils.isEmpty(yQuantityText)) {
      isEmpty = true;
      getView().setyQuantityError("Y数量不能为空");
    }
    return isEmpty;
  }

  @Override
  public List<ChooseBaseBean> getMultilayerChooseBean() {
    // The option ids match the multilayer checks in this class: id 1 turns the Z fields on, and id
    // 0 leaves them off.
    List<ChooseBaseBean> list = new ArrayList<>();
    list.add(new ChooseBaseBean("否", 0L));
    list.add(new ChooseBaseBean("是", 1L));
    return list;
  }

  private static boolean isInvalidNumber(String text) {
    // Empty text counts as valid here so that emptiness is reported by isEmpty with its own
    // message. Text like "-5" parses and passes, while "2147483648" overflows int, throws
    // NumberFormatException and counts as invalid.
    if (TextUtils.isEmpty(text)) {
      return false;
    }
    try {
      Integer.valueOf(text);
      return false;
    } catch (NumberFormatException e) {
      return true;
    }
  }


}
