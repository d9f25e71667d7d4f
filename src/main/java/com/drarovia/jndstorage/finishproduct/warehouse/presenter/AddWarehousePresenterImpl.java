/*
 * Drives the add-warehouse screen. The first successful save creates the warehouse and keeps the
 * server response in mData; later saves update that warehouse, and zone actions use its id. Name
 * uniqueness is checked by the server, and the last rejected name is cached in mLastStorageName
 * with mLastVerify, so verifyName and saveBaseInfo can refuse it without a request. Each request
 * is registered with addDisposable and hides loading in its success callback. Only code 200 or the
 * duplicate-name code 85702 changes state.
 */
package com.drarovia.jndstorage.finishproduct.warehouse.presenter;

import android.os.Bundle;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.exploit.out.VerifyCode;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.finish.out.GetFinishedWarehouseByIdOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndstorage.finishproduct.warehouse.contract.IAddWarehouseContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

  public class AddWarehousePresenterImpl extends BasePresenterImpl<IAddWarehouseContract.View> implements IAddWarehouseContract.Presenter {
      /**
       * Last warehouse response. It is null until the first successful add, and whether it holds
       * data decides if saveBaseInfo creates or updates.
       */
      private ResponseData<GetFinishedWarehouseByIdOut> mData;
      // Result of the last name check, so a known duplicate name is rejected without asking the server again
      private boolean mLastVerify = true;
      /**
       * Name last checked or rejected; read together with mLastVerify to answer repeat attempts
       * locally.
       */
      private String mLastStorageName;

      @Override
      public void updateZone(long zoneId, int item) {
          Bundle bundle = new Bundle();
          // The edit-zone screen receives both the warehouse id under "id" and the zone id under
          // "zone_id"; mData must already hold a saved warehouse.
          bundle.putLong("id", mData.getData().getId());
          bundle.putLong("zone_id", zoneId);
          getView().jumpUpdateZone(bundle);
      }

      @Override
      public void deleteZone(long zoneId, int item) {

          getView().showLoading(true);
          // Sends the zone id with the owning warehouse id; after a 200 the detail is reloaded so
          // the zone list shown matches the server.
          addDisposable(JndStorageApi.delFinishedWarehouseAreaById(zoneId,
                  mData.getData().getId(), new StringCallback() {
              @Override
              public void onSuccess(Response<String> response) {
                  getView().showLoading(false);
                  ResponseData data = new ResponseData<>(response.body(), null);
                  if (data.getCode() == 200) {
                      getView().showMessage("删除分区成功");
                      getDetail(null);
                  }
              }
          }));
      }

      @Override
      public void saveBaseInfo(String name, String remark) {
          // Example: after verifyName("A") is refused, saveBaseInfo("A", r) shows the error with
          // no request, while saveBaseInfo("B", r) goes ahead.
          if (!mLastVerify && name.equals(mLastStorageName)) {
              getView().showNameError("已存在相同仓库名");
              return;
          }
          // No saved warehouse yet means create; otherwise the existing id is updated through
          // updateBaseInfo.
          if (mData == null || mData.getData() == null) {
              getView().showLoading(true);
              addDisposable(JndStorageApi.addFinishedWarehouse(name, remark,
                      new StringCallback() {
                          @Override
                          public void onSuccess(Response<String> response) {
                              getView().showLoading(false);
                              ResponseData data = new ResponseData<>(response.body(), GetFinishedWarehouseByIdOut.class);
                              if (data.getCode() == 200) {
                                  // Storing the response switches later saves to updateBaseInfo
                                  // and gives addZone, updateZone and deleteZone a warehouse id.
                                  mData = data;
                                  getView().showMessage("保存基本信息成功");
                                  GetFinishedWarehouseByIdOut out = mData.getData();
                                  // Posts a FragmentResult with code 2512 on the default EventBus
                                  // for any subscriber registered for it.
                                  EventBus.getDefault().post(new FragmentResult(2512));
                                  // Clearing the remembered name means an earlier rejection no
                                  // longer matches a non-empty name.
                                  mLastStorageName = "";
                                  if (out != null) {
                                      out.init();
                                      getView().showDetail(out.getName(), out.getRemark(),out.getStatusStr());
                                  }
                              } else if (data.getCode() == 85702) {
                                  // Code 85702 marks this name as rejected, so the next save or
                                  // check with the same name fails locally.
                                  mLastVerify = false;
                                  mLastStorageName = name;
                              }

                          }
                      }));
          } else {
              updateBaseInfo(name, remark);
          }

      }

      /**
       * Changes name and remark of the warehouse held in mData, then on a 200 reloads its detail
       * so the shown fields and zones come from the server.
       */
      private void updateBaseInfo(String name, String remark) {
          getView().showLoading(true);
          addDisposable(JndStorageApi.upFinishedWarehouseById(name, remark, mData.getData().getId(), new StringCallback() {
              @Override
              public void onSuccess(Response<String> response) {
                  getView().showLoading(false);
                  ResponseData data = new ResponseData<>(response.body(), null);
                  if (data.getCode() == 200) {
                      getView().showMessage("修改基本信息成功");
                      EventBus.getDefault().post(new FragmentResult(2512));
                      getDetail(mData.getData().getId());
                  } else if (data.getCode() == 85702) {
                      mLastVerify = false;
                      mLastStorageName = name;
                  }
              }
          }));
      }

      @Override
      public void getDetail(Long id) {
          // Fetches by the id held in mData, so mData must already hold data. On a 200 it replaces
          // mData, runs init() on the result, shows name, remark and status, then refreshes the
          // zone list.
          getView().showLoading(true);
          addDisposable(JndStorageApi.getFinishedWarehouseById(mData.getData().getId(), new StringCallback() {

              @Override
              public void onSuccess(Response<String> response) {
                  getView().showLoading(false);
                  ResponseData data = new ResponseData<>(response.body(), GetFinishedWarehouseByIdOut.class);
                  if (data.getCode() == 200) {
                      mData = data;
                      GetFinishedWarehouseByIdOut res = mData.getData();
                      if (res != null) {
                          // init() runs before the fields are read, the same order as in
                          // saveBaseInfo.
                          res.init();
                          getView().showDetail(res.getName(), res.getRemark(),res.getStatusStr());
                          getView().setRecyclerList(mData.getData().getFinishedWarehouseAreas());
                      }
                  }
              }
          }));
      }

      @Override
      public void lockUi() {
          // Forwards straight to the view; the presenter keeps no lock state of its own.
          getView().lockUi();
      }

      @Override
      public void unLockUi() {
          getView().unLockUi();
      }


      @Override
      public void addZone() {
          Bundle bundle = new Bundle();
          // The add-zone screen receives only the warehouse id under "id"; a saved warehouse is
          // required.
          bundle.putLong("id", mData.getData().getId());
          getView().jumpAddZone(bundle);
      }

      @Override
      public void verifyName(String name, boolean create) {
          // Stays null for a warehouse not yet created and is the saved id otherwise, so both
          // cases go through the same server check.
          Long storageId = null;
          if (mData != null && mData.getData() != null) {
              storageId = mData.getData().getId();
          }
          // Same local refusal as saveBaseInfo, so a name the server refused is not sent again.
          if (name.equals(mLastStorageName) && !mLastVerify) {
              getView().showNameError("已存在相同仓库名");
              return;
          }
          getView().showLoading(true);
          // Name and an optimistic true are recorded before the request; the name counts as
          // rejected only once a 200 reply sets mLastVerify from VerifyCode.getSuccess().
          this.mLastStorageName = name;
          this.mLastVerify = true;
          addDisposable(JndStorageApi.verifyFinishedWarehouseName(storageId,
                  name, new StringCallback() {
                      @Override
                      public void onSuccess(Response<String> response) {
                          getView().showLoading(false);
                          ResponseData data = new ResponseData<>(response.body(), VerifyCode.class);
                          if (data.getCode() == 200) {
                              mLastVerify = ((VerifyCode) data.getData()).getSuccess();
                              if (!((VerifyCode) data.getData()).getSuccess()) {
                                  getView().showNameError("已存在相同仓库名");
                              }
                          }
                      }
                  }));
      }
  }
