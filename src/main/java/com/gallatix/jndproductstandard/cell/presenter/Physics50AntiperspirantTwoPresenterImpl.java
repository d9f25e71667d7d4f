/*
 * Fetches and merges one BlockPhysicsAntiperspirantTwo record through CellApi, keeping the fetched
 * record, the pending join and the request bean in fields. After
 * setBlockPhysicsAntiperspirantTwoJoin stores an edit, a save-mode fetch shows the view's dialog
 * when the server record already has a judge; otherwise it copies the record id and merges. A
 * merge answered with Api.CELL_SAVE_FAIL repeats that fetch.
 */
package com.gallatix.jndproductstandard.cell.presenter;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.Api;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.in.BlockPhysicsAntiperspirantTwoJoin;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsAntiperspirantTwo;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IPhysics50AntiperspirantTwoContract;

import org.greenrobot.eventbus.EventBus;

public class Physics50AntiperspirantTwoPresenterImpl extends BasePresenterImpl<IPhysics50AntiperspirantTwoContract.View> implements IPhysics50AntiperspirantTwoContract.Presenter {

    /**
     * Updated by each successful fetch and merge; coverLocalData displays it.
     */
    private BlockPhysicsAntiperspirantTwo mData;
    /**
     * Pending edit; while it is null, merging does nothing.
     */
    private BlockPhysicsAntiperspirantTwoJoin mJoin;
    private CellPassBean mBean;

    @Override
    public void getBlockPhysicsAntiperspirantTwoByTypeAndDataId(CellPassBean bean, boolean isHandlerData) {
        mBean = bean;
        getView().showLoading(true);
        addDisposable(CellApi.getBlockPhysicsAntiperspirantTwoByTypeAndDataId(bean.getDataId(), bean.getItemId(), bean.getType(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<BlockPhysicsAntiperspirantTwo> data = new ResponseData<>(response.body(), BlockPhysicsAntiperspirantTwo.class);
                if (data.getCode() == 200) {
                    mData = data.getData();
                    if (isHandlerData) {
                        if (mData != null && mData.getJudge() != null){
                            getView().showDialog();
                        } else {
                            // Both checks are needed: the join may be unset, and the response may
                            // hold no record, in which case the merge is sent without an id.
                            if (mJoin != null && mData != null) {
                                mJoin.setId(mData.getId());
                            }
                            mergeBlockPhysicsAntiperspirantTwo();
                        }
                    } else {
                        // Display mode skips a record that has no judge.
                        if (mData != null && mData.getJudge() != null){
                            getView().setData(mData);
                        }
                    }
                }
            }
        }));
    }

    @Override
    public void mergeBlockPhysicsAntiperspirantTwo() {
        if (mJoin != null) {
            // Every merge stamps this block code onto the join.
            mJoin.setBlockCode("physics_50_antiperspirant_two");
            if (mJoin.getJudge() != null){
                // The integer judge is compared with UNDEFINED's ordinal and replaced by
                // CHECKING's status only on a match.
                if (mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()){
                    mJoin.setJudge(JudgeResultStatus.CHECKING.status);
                }
            }
            getView().showLoading(true);
            addDisposable(CellApi.mergeBlockPhysicsAntiperspirantTwo(mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    ResponseData<BlockPhysicsAntiperspirantTwo> data = new ResponseData<>(response.body(), BlockPhysicsAntiperspirantTwo.class);
                    // On success the view gets the merged record after the "cell_refresh"
                    // FragmentResult is posted and the message is shown.
                    if (data.getCode() == 200) {
                        mData = data.getData();
                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                        getView().showMessage("保存成功");
                        getView().setData(mData);
                        getView().saveSuccessfully();
                    } else if (data.getCode() == Api.CELL_SAVE_FAIL){
                        getBlockPhysicsAntiperspirantTwoByTypeAndDataId(mBean, true);
                    }
                }
            }));
        }
    }

    @Override
    public void setBlockPhysicsAntiperspirantTwoJoin(BlockPhysicsAntiperspirantTwoJoin item) {
        mJoin = item;
        // The id comes from the last fetch, if any; a later save-mode fetch overwrites it.
        if (mData != null) {
            mJoin.setId(mData.getId());
        }
    }

    @Override
    public void coverLocalData() {
        // Replaces the view's content with the last stored record.
        getView().setData(mData);
    }

}
