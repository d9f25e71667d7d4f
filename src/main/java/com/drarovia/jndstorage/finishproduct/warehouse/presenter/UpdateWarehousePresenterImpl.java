/*
 * Drives the screen for editing an existing warehouse. It loads the warehouse by id, saves its
 * name and remark, checks the name against the server, deletes zones, and opens screens to add or
 * edit zones. getDetail must succeed first, because the save and zone methods read the warehouse
 * id from the loaded mData. verifyName and saveBaseInfo share mLastStorageName and mLastVerify,
 * which remember the last name the server rejected so that the same name is refused locally
 * without another request. After a successful change the presenter reloads the detail and posts
 * FragmentResult events over EventBus.
 */
package com.drarovia.jndstorage.finishproduct.warehouse.presenter;

import android.os.Bundle;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.exploit.out.VerifyCode;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.finish.out.GetFinishedWarehouseByIdOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndstorage.finishproduct.warehouse.contract.IUpdateWarehouseContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

public class UpdateWarehousePresenterImpl extends BasePresenterImpl<IUpdateWarehouseContract.View> implements IUpdateWarehouseContract.Presenter {


    /**
     * Holds the last detail reply with code 200; it is null until getDetail first succeeds and is
     * replaced by each later success.
     */
    private ResponseData<GetFinishedWarehouseByIdOut> mData;
    /**
     * Holds the last name sent for checking or rejected on save; paired with mLastVerify false, it
     * marks that exact name as rejected.
     */
    private String mLastStorageName;
    /**
     * Holds the id given to the latest getDetail, which deleteZone reuses to reload the same
     * warehouse after a delete.
     */
    private long mId;
    /**
     * Starts true so that no name is refused before the server has given a verdict.
     */
    private boolean mLastVerify = true;

    @Override
    public void updateZone(long id, int position) {
        // The bundle carries the loaded warehouse id under "id" and the chosen zone under
        // "zone_id"; it needs mData to be loaded.
        Bundle bundle = new Bundle();
        bundle.putLong("id",mData.getData().getId());
        bundle.putLong("zone_id",id);
        getView().jumpUpdateZone(bundle);

    }

    @Override
    public void deleteZone(long id, int position) {
        getView().showLoading(true);
        // Sends the zone id together with the loaded warehouse id. Loading is hidden on any reply,
        // but the follow-up steps run only when the code is 200.
        addDisposable(JndStorageApi.delFinishedWarehouseAreaById(id, mData.getData().getId(),
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        ResponseData responseData = new ResponseData(response.body(), null);
                        if (responseData.getCode() == 200) {
                            getView().showMessage("删除分区成功");
                            // Reloads with showInputDetail false, so init runs and both the input
                            // fields and the read-only detail are refreshed with the shorter zone
                            // list.
                            getDetail(mId, false);
                            // Posts two FragmentResult events, with codes 2521 and 2512, after the
                            // reload request has been started.
                            EventBus.getDefault().post(new FragmentResult(2521));
                            EventBus.getDefault().post(new FragmentResult(2512));
                        }
                    }
                }));
    }

    @Override
    public void saveBaseInfo(String name, String remark) {
        // Refuses without a request when the name equals the last rejected one. For example, after
        // verifyName("A") gets success false, saveBaseInfo("A", ...) stops here, while "B" is
        // sent.
        if (!mLastVerify && name.equals(mLastStorageName)) {
            getView().showNameError("已存在相同仓库名");
            return;
        }
        getView().showLoading(true);
        addDisposable(JndStorageApi.upFinishedWarehouseById(name, remark, mData.getData().getId(),
                new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        ResponseData responseData = new ResponseData(response.body(), null);
                        if (responseData.getCode() == 200) {
                            getView().showMessage("修改基本信息成功");
                            EventBus.getDefault().post(new FragmentResult(2512));
                            getDetail(mData.getData().getId(), false);
                        } else if (responseData.getCode() == 85702) {
                            // A reply with code 85702 marks this name as rejected, so the next
                            // verify or save of the same name stops before any request.
                            mLastVerify = false;
                            mLastStorageName = name;
                        }
                    }
                }));
    }

    @Override
    public void lockUi() {
        getView().lockUi();
    }

    @Override
    public void unLockUi() {
        getView().unLockUi();
    }

    @Override
    public void addZone() {
        Bundle bundle = new Bundle();
        bundle.putLong("id", mData.getData().getId());
        getView().jumpAddZone(bundle);
    }

    @Override
    public void verifyName(String name, boolean bl) {
        // id stays null until a detail has loaded, and in that case the check is sent with a null
        // id.
        Long id = null;
        if (mData != null && mData.getData() != null) {
            id = mData.getData().getId();
        }
        // Uses the same short-circuit as saveBaseInfo, so a name the server has already rejected
        // is refused again without a request.
        if (name.equals(mLastStorageName) && !mLastVerify) {
            getView().showNameError("已存在相同仓库名");
            return;
        }

        getView().showLoading(true);
        // The name is recorded and the verdict reset before the reply arrives, so a rejecting
        // reply is tied to this name.
        this.mLastStorageName = name;
        this.mLastVerify = true;
        addDisposable(JndStorageApi.verifyFinishedWarehouseName(id, name, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<VerifyCode> responseData = new ResponseData(response.body(),
                        VerifyCode.class);
                if (responseData.getCode() == 200) {
                    // Only a 200 reply updates the verdict; any other code leaves mLastVerify true
                    // from above, so the name stays unblocked.
                    mLastVerify = responseData.getData().getSuccess();
                    if (!responseData.getData().getSuccess()) {
                        getView().showNameError("已存在相同仓库名");
                    }
                }
            }
        }));
    }

    @Override
    public void getDetail(Long id,boolean showInputDetail) {
        // Stored before the request so that deleteZone can reload the same warehouse.
        mId = id;
        getView().showLoading(true);
        addDisposable(
                JndStorageApi.getFinishedWarehouseById(id, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        ResponseData responseData = new ResponseData(response.body(),
                                GetFinishedWarehouseByIdOut.class);
                        if (responseData.getCode() == 200) {
                            mData = responseData;
                            GetFinishedWarehouseByIdOut out = mData.getData();
                            if (out != null) {
                                // true refreshes only the input fields and skips init; false calls
                                // init first, then fills the inputs and the read-only detail,
                                // including getStatusStr.
                                if (showInputDetail){
                                    getView().showInputDetail(out.getName(),out.getRemark());
                                }else {
                                    out.init();
                                    getView().showInputDetail(out.getName(),out.getRemark());
                                    getView().showDetail(out.getName(), out.getRemark(),
                                            out.getStatusStr());
                                }

                                // The zone list is set in both branches, so every successful
                                // reload refreshes it.
                                getView().setRecyclerList(mData.getData().getFinishedWarehouseAreas());
                            }
                        }
                    }
                }));
    }
}
