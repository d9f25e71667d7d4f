/*
 * Fetches and merges one BlockPhysicsAntiperspirantOne record through CellApi, sharing the fetched
 * record, the edited join and the request bean in fields. setBlockPhysicsAntiperspirantOneJoin
 * stores the edit, and a save-mode fetch then either shows the view's dialog, when the server
 * record already has a judge, or merges. A merge answered with Api.CELL_SAVE_FAIL starts the
 * save-mode fetch again.
 */
package com.gallatix.jndproductstandard.cell.presenter;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.Api;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.in.BlockPhysicsAntiperspirantOneJoin;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsAntiperspirantOne;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IPhysics50AntiperspirantOneContract;

import org.greenrobot.eventbus.EventBus;

public class Physics50AntiperspirantOnePresenterImpl extends BasePresenterImpl<IPhysics50AntiperspirantOneContract.View> implements IPhysics50AntiperspirantOneContract.Presenter {

    /**
     * Record from the latest fetch or merge response; it becomes null when the response carries no
     * record.
     */
    private BlockPhysicsAntiperspirantOne mData;
    /**
     * Edited record to send; merge does nothing while it is null.
     */
    private BlockPhysicsAntiperspirantOneJoin mJoin;
    private CellPassBean mBean;

    @Override
    public void getBlockPhysicsAntiperspirantOneByTypeAndDataId(CellPassBean bean, boolean isHandlerData) {
        mBean = bean;
        getView().showLoading(true);
        addDisposable(CellApi.getBlockPhysicsAntiperspirantOneByTypeAndDataId(bean.getDataId(), bean.getItemId(), bean.getType(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<BlockPhysicsAntiperspirantOne> data = new ResponseData<>(response.body(), BlockPhysicsAntiperspirantOne.class);
                if (data.getCode() == 200) {
                    mData = data.getData();
                    if (isHandlerData) {
                        if (mData != null && mData.getJudge() != null){
                            getView().showDialog();
                        } else {
                            // The id is copied here as well, because the join may have been set
                            // before any record was fetched. With no record, the merge goes ahead
                            // without an id.
                            if (mJoin != null && mData != null) {
                                mJoin.setId(mData.getId());
                            }
                            mergeBlockPhysicsAntiperspirantOne();
                        }
                    } else {
                        if (mData != null && mData.getJudge() != null){
                            getView().setData(mData);
                        }
                    }
                }
            }
        }));
    }

    @Override
    public void mergeBlockPhysicsAntiperspirantOne() {
        if (mJoin != null) {
            // The block code is set on every merge, so the caller need not fill it in.
            mJoin.setBlockCode("physics_50_antiperspirant_one");
            if (mJoin.getJudge() != null){
                // A judge equal to UNDEFINED's ordinal is sent as CHECKING's status; other values
                // pass unchanged.
                if (mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()){
                    mJoin.setJudge(JudgeResultStatus.CHECKING.status);
                }
            }
            getView().showLoading(true);
            addDisposable(CellApi.mergeBlockPhysicsAntiperspirantOne(mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    ResponseData<BlockPhysicsAntiperspirantOne> data = new ResponseData<>(response.body(), BlockPhysicsAntiperspirantOne.class);
                    if (data.getCode() == 200) {
                        mData = data.getData();
                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                        getView().showMessage("保存成功");
                        getView().setData(mData);
                        getView().saveSuccessfully();
                    } else if (data.getCode() == Api.CELL_SAVE_FAIL){
                        getBlockPhysicsAntiperspirantOneByTypeAndDataId(mBean, true);
                    }
                }
            }));
        }
    }

    @Override
    public void setBlockPhysicsAntiperspirantOneJoin(BlockPhysicsAntiperspirantOneJoin item) {
        mJoin = item;
        if (mData != null) {
            mJoin.setId(mData.getId());
        }
    }

    @Override
    public void coverLocalData() {
        // Shows the last fetched or merged record, even when it is null.
        getView().setData(mData);
    }

}
