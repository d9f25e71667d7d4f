/*
 * Loads one plantraw warehouse partition for editing and submits the changes.
 * getPlantrawWarehouseAreaById fills the form through the view's setBacisInfo. saveValidationData
 * then checks the entered text, builds an AddPlantrawWarehouseAreaJoin that carries the partition
 * id, and passes it to upPlantrawWarehouseAreaById only when no field is flagged. Missing fields
 * are checked before format, and all errors gathered in one pass go to the view's field setters.
 * verifyPlantrawWarehouseAreaName answers only through its callback, and a multilayer value of 1
 * is what makes the Z fields count.
 */
package com.drarovia.jndstorage.plantraw.warehouse.presenter;

import android.text.TextUtils;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.exploit.out.VerifyCode;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.plantraw.in.AddPlantrawWarehouseAreaJoin;
import com.drarovia.api.storage.plantraw.out.PlantrawWarehouseArea;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.plantraw.warehouse.contract.IModifyPlantrawPartitionContract;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ModifyPlantrawPartitionPresenterImpl extends BasePresenterImpl<IModifyPlantrawPartitionContract.View> implements
    IModifyPlantrawPartitionContract.Presenter {

  @Override
  public void getPlantrawWarehouseAreaById(Long id) {
    // The view receives the partition only for response code 200.
    getView().showLoading(true);
    addDisposable(JndStorageApi.getPlantrawWarehouseAreaById(id, new StringCallback() {
      @Override
      public void onSuccess(Response<String> response) {
        getView().showLoading(false);
        ResponseData responseData = new ResponseData<>(response.body(), PlantrawWarehouseArea.class);
        if (responseData.getCode() == 200) {
          getView().setBacisInfo((PlantrawWarehouseArea) responseData.getData());
        }
      }
    }));
  }

  @Override
  public void verifyPlantrawWarehouseAreaName(Long warehouseId, String name, Long id, final Action0<Boolean> callBack) {
    getView().showLoading(true);
    addDisposable(
        JndStorageApi.verifyPlantrawWarehouseAreaName(warehouseId, name, id, new StringCallback() {
          @Override
          public void onSuccess(Response<String> response) {
            getView().showLoading(false);
            ResponseData responseData = new ResponseData<>(response.body(), VerifyCode.class);

            if (responseData.getCode() == 200) {
              VerifyCode verifyCode = (VerifyCode) responseData.getData();
              callBack.call(verifyCode.getSuccess());
            }
          }
        }));

  }

  private void upPlantrawWarehouseAreaById(final AddPlantrawWarehouseAreaJoin join) {
    getView().showLoading(true);
    addDisposable(JndStorageApi.upPlantrawWarehouseAreaById(join, new StringCallback() {
      @Override
      public void onSuccess(Response<String> response) {
        getView().showLoading(false);
        ResponseData responseData = new ResponseData<>(response.body(), null);
        if (responseData.getCode() == 200) {
          getView().showMessage(getContext().getString(R.string.storage_modify_successful));
          // Posts a FragmentResult with code 1516 on the default EventBus before telling the view
          // that the update succeeded.
          EventBus.getDefault().post(new FragmentResult(1516));
          getView().upPlantrawWarehouseAreaByIdSuccessful();
        }
      }
    }));
  }

  /**
   * Validation runs first, then the raw text is parsed. Empty text becomes null, and text such as
   * "1a" shows a field error instead of being sent. The update is sent only when nothing is missing
   * or invalid.
   */
  @Override
  public void saveValidationData(Long areaId, Long warehouseId, String name, Integer multilayer,
      String remark, String xQuantityText, String yQuantityText, String zQuantityText,
      String xName, String yName, String zName) {
    // The result of isEmpty seeds the invalid flag, and the format checks can only add to it. An
    // empty field gets the empty message and never a format one, because every format check
    // requires non-empty text.
    boolean invalid = isEmpty(name, multilayer, xQuantityText, yQuantityText, zQuantityText);
    Integer xQuantity = parseQuantity(xQuantityText);
    // parseQuantity returns null for both empty and unparsable text, so the non-empty test tells
    // the two apart. Example: "1a" is non-empty and unparsable, so it gets a format error and
    // invalid becomes true; "" gives null with no format error, because isEmpty has already
    // flagged it.
    if (xQuantity == null && !TextUtils.isEmpty(xQuantityText)) {
      invalid = true;
      getView().setxQuantityError("X数量格式不正确");
    }
    Integer yQuantity = parseQuantity(yQuantityText);
    if (yQuantity == null && !TextUtils.isEmpty(yQuantityText)) {
      invalid = true;
      getView().setyQuantityError("Y数量格式不正确");
    }
    AddPlantrawWarehouseAreaJoin join = new AddPlantrawWarehouseAreaJoin();
    // The id carried here identifies which partition the update applies to.
    join.setId(areaId);
    join.setWarehouseId(warehouseId);
    join.setMultilayer(multilayer);
    join.setName(name);
    join.setRemark(remark);
    join.setxQuantity(xQuantity);
    join.setxName(xName);
    join.setyQuantity(yQuantity);
    join.setyName(yName);
    // Z text is parsed and checked only for multilayer 1; otherwise the Z quantity and name are
    // sent as null.
    if (multilayer != null && multilayer == 1) {
      Integer zQuantity = parseQuantity(zQuantityText);
      if (zQuantity == null && !TextUtils.isEmpty(zQuantityText)) {
        invalid = true;
        getView().setzQuantityError("Z数量格式不正确");
      }
      join.setzQuantity(zQuantity);
      join.setzName(zName);
    } else {
      join.setzQuantity(null);
      join.setzName(null);
    }
    // The join is built even when the input is invalid, but it is then discarded, so nothing is
    // sent unless every check passed.
    if (!invalid) {
      upPlantrawWarehouseAreaById(join);
    }
  }

  /**
   * Overflowing text such as "2147483648" also throws NumberFormatException and becomes null, so
   * it is reported as a format error.
   */
  private Integer parseQuantity(String text) {
    try {
      return TextUtils.isEmpty(text) ? null : Integer.valueOf(text);
    } catch (NumberFormatException e) {
      return null;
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
    if (multilayer == null) {
      isEmpty = true;
      getView().setMultilayerError("请选择是的多层");
    } else {
      // A null multilayer skips the Z check, so Z is required only once 1 has been chosen.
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
    // The option ids follow the multilayer checks above: id 1 enables the Z fields, and id 0
    // clears them on save.
    List<ChooseBaseBean> list = new ArrayList<>();
    list.add(new ChooseBaseBean("否", 0L));
    list.add(new ChooseBaseBean("是", 1L));
    return list;
  }


}
