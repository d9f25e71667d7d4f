/*
 * Saves a packaging recheck result for an order and then lets a reminder task be set on that saved
 * record. The last server response is kept in mData. The first save creates the record with
 * addPackagingCheck and stores the returned record. Later saves update it by id and then reload it
 * through getDetail. saveMissionData depends on that stored id, so a reminder can only be set
 * after a save has succeeded. Each request shows loading, and on code 200 it refreshes the view
 * and toggles its locks.
 */
package com.drarovia.jndproduce.pack.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.pack.out.GetPackagingCheckByIdOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.pack.contract.IAddRecheckContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

public class AddRecheckPresenterImpl extends BasePresenterImpl<IAddRecheckContract.View> implements IAddRecheckContract.Presenter {
    /**
     * Latest recheck record returned by the server, null until a save succeeds. Its id decides
     * whether saving adds or updates, and its packaging info id is needed to reload the record.
     */
    private ResponseData<GetPackagingCheckByIdOut> mData;

    @Override
    public void saveRecheckData(int result, String qualityText, long orderId) {
        // 已保存过的复检记录直接更新，不再新增
        if (mData != null && mData.getData() != null && mData.getData().getId() != null) {
            updateRecheckData(result, qualityText, orderId, mData.getData().getId());
            return;
        }

        getView().showLoading(true);
        addDisposable(JndProduceApi.addPackagingCheck(
                orderId, qualityText, result, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        // On any code other than 200, mData is left as it was, so the next save
                        // again tries to add instead of update.
                        ResponseData<GetPackagingCheckByIdOut> data = new ResponseData<>(response.body(), GetPackagingCheckByIdOut.class);
                        if (data.getCode() == 200) {
                            mData = data;
                            getView().showDetail(mData.getData().getStatus(), mData.getData().getRemark());
                            getView().unLockCl();
                            getView().lockCheck();
                        }
                    }
                }));
    }

    /**
     * The update response carries no typed data, so on success the record is fetched again by id
     * to keep mData and the view in line with the server.
     */
    private void updateRecheckData(int result, String qualityText, long orderId, Long id) {
        getView().showLoading(true);
        addDisposable(JndProduceApi.upPackagingCheckById(
                orderId, qualityText, result, id, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        ResponseData data = new ResponseData(response.body(), null);
                        if (data.getCode() == 200) {
                            getDetail(id);
                        }
                    }
                }));
    }

    private void getDetail(Long id) {
        getView().showLoading(true);
        addDisposable(JndProduceApi.getPackagingCheckById(
                id, mData.getData().getPackagingInfoId(), new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        ResponseData<GetPackagingCheckByIdOut> data = new ResponseData<>(response.body(), GetPackagingCheckByIdOut.class);
                        if (data.getCode() == 200) {
                            mData = data;
                            getView().showDetail(mData.getData().getStatus(), mData.getData().getRemark());
                            getView().unLockCl();
                            getView().lockCheck();
                        }
                    }
                }));
    }

    @Override
    public void saveMissionData(String executorId, String remindText, String rechecker, long orderId) {
        if (mData != null && mData.getData() != null && mData.getData().getId() != null) {
            getView().showLoading(true);
            addDisposable(JndProduceApi.remindPackagingCheck(
                    orderId, mData.getData().getId(), rechecker, remindText, Integer.parseInt(executorId), new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            getView().showLoading(false);
                            ResponseData data = new ResponseData(response.body(), null);
                            if (data.getCode() == 200) {
                                getView().showMessage("设置提醒任务成功");
                                // A successful reminder calls lockCl, while a successful save or
                                // reload calls unLockCl.
                                getView().lockCl();
                            }
                        }
                    }));
            return;
        }
        // Reached when no record id is stored yet.
        getView().showMessage("请先保存工作信息");
    }
}
