/*
 * Backs the screen that creates, edits and shows one plantraw warehouse together with its
 * partitions. The warehouse field holds the current record. Creating or loading replaces it with
 * the server's copy, an edit patches its name and remark locally, and deleting a partition reloads
 * it by its id. Every create, edit and name check is gated by isNameEmpty, so an empty name sets a
 * field error and sends nothing. After each successful change the basic info is redrawn through
 * setBacisInfo, and create, edit and delete also post a FragmentResult with code 1516 on the
 * default EventBus.
 */
package com.drarovia.jndstorage.plantraw.warehouse.presenter;

import android.text.TextUtils;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.exploit.out.VerifyCode;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.plantraw.out.PlantrawWarehouse;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.plantraw.warehouse.contract.IAddPlantrawWarehouseContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddPlantrawWarehousePresenterImpl extends
    BasePresenterImpl<IAddPlantrawWarehouseContract.View> implements
    IAddPlantrawWarehouseContract.Presenter {

  /**
   * Starts as an empty PlantrawWarehouse so that setBacisInfo and local edits have an object to
   * pass even before any load.
   */
  private PlantrawWarehouse warehouse;

  public AddPlantrawWarehousePresenterImpl() {
    this.warehouse = new PlantrawWarehouse();
  }

  @Override
  public void verifyPlantrawWarehouseName(Long id, String name, Action0<Boolean> callBack
  ) {
    // An empty name stops the check before loading is shown, so the callback is never called in
    // that case.
    if (isNameEmpty(name)) {
      return;
    }
    getView().showLoading(true);
    addDisposable(JndStorageApi.verifyPlantrawWarehouseName(id, name, new StringCallback() {
      @Override
      public void onSuccess(Response<String> response) {
        getView().showLoading(false);
        ResponseData responseData = new ResponseData<>(response.body(), VerifyCode.class);

        if (responseData.getCode() == 200) {
          VerifyCode verifyCode = (VerifyCode) responseData.getData();
          // The callback runs only for response code 200.
          callBack.call(verifyCode.getSuccess());
        }
      }
    }));
  }

  @Override
  public void addPlantrawWarehouse(final String name, final String remark) {
    if (isNameEmpty(name)) {
      return;
    }
    getView().showLoading(true);
    addDisposable(JndStorageApi.addPlantrawWarehouse(name, remark, new StringCallback() {
      @Override
      public void onSuccess(Response<String> response) {
        getView().showLoading(false);
        ResponseData responseData = new ResponseData<>(response.body(), PlantrawWarehouse.class);
        if (responseData.getCode() == 200) {
          getView().showMessage(getContext().getString(R.string.storage_add_successful));
          EventBus.getDefault().post(new FragmentResult(1516));
          // The cached warehouse becomes the object returned by the server, but the info rows show
          // the name and remark as they were entered.
          warehouse = (PlantrawWarehouse) responseData.getData();
          setBacisInfo(name, remark);
        }
      }
    }));
  }

  @Override
  public void upPlantrawWarehouseById(final Long id, final String name, final String remark) {
    if (isNameEmpty(name)) {
      return;
    }
    getView().showLoading(true);
    addDisposable(JndStorageApi.upPlantrawWarehouseById(id, name, remark, new StringCallback() {
      @Override
      public void onSuccess(Response<String> response) {
        getView().showLoading(false);
        ResponseData responseData = new ResponseData<>(response.body(), null);
        if (responseData.getCode() == 200) {
          getView().showMessage(getContext().getString(R.string.storage_modify_successful));
          EventBus.getDefault().post(new FragmentResult(1516));
          // The cached copy is patched instead of reloaded, so the view updates without a second
          // request.
          warehouse.setName(name);
          warehouse.setRemark(remark);
          setBacisInfo(name, remark);
        }
      }
    }));
  }


  @Override
  public void getPlantrawWarehouseById(Long id) {
    getView().showLoading(true);
    addDisposable(JndStorageApi.getPlantrawWarehouseById(id, new StringCallback() {
      @Override
      public void onSuccess(Response<String> response) {
        getView().showLoading(false);
        ResponseData responseData = new ResponseData<>(response.body(),
            PlantrawWarehouse.class);
        if (responseData.getCode() == 200) {
          warehouse = (PlantrawWarehouse) responseData.getData();
          setBacisInfo(warehouse.getName(), warehouse.getRemark());
          // The partition list is read from the same response, so the view gets the areas of the
          // warehouse that was just cached.
          getView().setPartitionDetail(((PlantrawWarehouse) responseData.getData()).getPlantrawWarehouseAreas());
        }
      }
    }));
  }

  @Override
  public void delPlantrawWarehouseAreaById(Long warehouseId, Long id, final Action0<Boolean> callBack) {
    getView().showLoading(true);
    addDisposable(
        JndStorageApi.delPlantrawWarehouseAreaById(warehouseId, id, new StringCallback() {
          @Override
          public void onSuccess(Response<String> response) {
            getView().showLoading(false);
            ResponseData responseData = new ResponseData<>(response.body(), null);
            if (responseData.getCode() == 200) {
              getView().showMessage(getContext().getString(R.string.storage_delete_successful));
              // Reloading uses the cached warehouse's id, so this depends on a warehouse having
              // been loaded or created earlier. The reload refreshes both the basic info and the
              // partition list.
              getPlantrawWarehouseById(warehouse.getId());
              EventBus.getDefault().post(new FragmentResult(1516));
              // The callback receives true only after success; for other response codes it is not
              // called.
              callBack.call(true);
            }
          }
        }));
  }

  /**
   * Builds the label/value rows and passes them to the view together with the cached warehouse, so
   * the field must already hold the record that the rows describe.
   */
  private void setBacisInfo(String name, String remark) {
    List<KeyValueBean> list = new ArrayList<>();
    list.add(new KeyValueBean("仓库名：", name));
    list.add(new KeyValueBean("备注：", remark));
    list.add(new KeyValueBean("", ""));
    getView().showBacisInfo(warehouse, list);
  }

  /**
   * Returns true and shows the error when the name is null or empty, and every caller returns
   * immediately on true.
   */
  private boolean isNameEmpty(String name) {
    if (TextUtils.isEmpty(name)) {
      getView().setWarehouseNameEmpty("仓库名不能为空");
      return true;
    }
    return false;
  }


}
