/*
 * Drives the physics_54_volatile block of a cell: it fetches the stored record through CellApi,
 * shows it when judged, and saves the edit held in mJoin. The two network paths feed each other. A
 * save answered with Api.CELL_SAVE_FAIL reruns the fetch in save mode. That fetch either calls
 * showDialog for a judged server copy or copies its id into mJoin and saves again.
 */
package com.gallatix.jndproductstandard.cell.presenter;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.Api;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.in.BlockPhysicsVolatileJoin;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsVolatile;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IPhysics54VolatileContract;

import org.greenrobot.eventbus.EventBus;

public class Physics54VolatilePresenterImpl extends BasePresenterImpl<IPhysics54VolatileContract.View> implements IPhysics54VolatileContract.Presenter {


    private BlockPhysicsVolatileJoin mJoin;
    private BlockPhysicsVolatile mData;
    /**
     * Lookup key reused when a rejected save must fetch again.
     */
    private CellPassBean mBean;

    /**
     * Saves the bean for later retries, then fetches by data id, item id and type; the reply is
     * read only in onSuccess.
     */
    @Override
    public void getBlockPhysicsVolatileByTypeAndDataId(CellPassBean bean, final boolean isFromSave) {
        mBean = bean;
        getView().showLoading(true);
        addDisposable(CellApi.getBlockPhysicsVolatileByTypeAndDataId(bean.getDataId(),
                bean.getItemId(), bean.getType(), new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The loading indicator is cleared before the reply code is examined, so
                        // it closes on every success callback.
                        getView().showLoading(false);
                        ResponseData responseData = new ResponseData(response.body(), BlockPhysicsVolatile.class);
                        if (responseData.getCode() == 200) {
                            mData = (BlockPhysicsVolatile) responseData.getData();
                            if (isFromSave) {
                                // Save mode with a judged server copy stops here; writing over it
                                // is left to the view's dialog.
                                if (mData != null && mData.getJudge() != null) {
                                    getView().showDialog();
                                } else {
                                    if (mJoin != null && mData != null) {
                                        mJoin.setId(mData.getId());
                                    }
                                    // Retrying the save with the server id, when present, makes
                                    // the second attempt address the existing record.
                                    mergeBlockPhysicsVolatile();
                                }
                            } else {
                                if (mData != null && mData.getJudge() != null) {
                                    getView().setData(mData);
                                }
                            }
                        }

                    }
                }));
    }

    @Override
    public void mergeBlockPhysicsVolatile() {
        if (mJoin != null) {
            // Sets the fixed block code on every save, overwriting whatever the edit held.
            mJoin.setBlockCode("physics_54_volatile");
            if (mJoin.getJudge() != null && mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()){
                mJoin.setJudge(JudgeResultStatus.CHECKING.status);
            }
            getView().showLoading(true);
            addDisposable(CellApi.mergeBlockPhysicsVolatile(mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    ResponseData responseData = new ResponseData(response.body(), BlockPhysicsVolatile.class);
                    mData = (BlockPhysicsVolatile) responseData.getData();
                    // Success refreshes subscribers, shows a save message, puts the returned
                    // record in the view and reports the save to it.
                    if (responseData.getCode() == 200) {
                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                        getView().showMessage("保存成功");
                        getView().setData(mData);
                        getView().saveSuccessfully();
                    } else if (responseData.getCode() == Api.CELL_SAVE_FAIL){
                        // Reload the server copy and decide whether to overwrite it
                        getBlockPhysicsVolatileByTypeAndDataId(mBean, true);
                    }
                }
            }));
        }
    }

    /**
     * Keeps the edit and copies in the id of any record fetched earlier.
     */
    @Override
    public void setBlockPhysicsVolatileJoin(BlockPhysicsVolatileJoin blockPhysicsVolatileJoin) {
        mJoin = blockPhysicsVolatileJoin;
        if (mData != null) {
            mJoin.setId(mData.getId());
        }
    }

    /**
     * Redisplays mData, the server copy from the latest reply.
     */
    @Override
    public void coverLocalData() {
        getView().setData(mData);
    }
}
