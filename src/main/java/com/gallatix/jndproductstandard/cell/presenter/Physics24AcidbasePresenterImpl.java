/*
 * Fetches the stored acid-base record of a cell item and saves the user's edited copy by fetching
 * again and then merging. setBlockPhysicsAcidbase keeps the edits in mJoin, mData keeps the newest
 * server copy, and mBean keeps the keys a reload needs. In save mode the fetch opens the view's
 * dialog when the server copy already holds a judge, and merges otherwise. coverLocalData puts the
 * server copy back on screen.
 */
package com.gallatix.jndproductstandard.cell.presenter;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.Api;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsAcidbase;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IPhysics24AcidbaseContract;

import org.greenrobot.eventbus.EventBus;

public class Physics24AcidbasePresenterImpl extends BasePresenterImpl<IPhysics24AcidbaseContract.View> implements IPhysics24AcidbaseContract.Presenter {

    /**
     * Newest server copy, set by a fetch or a successful merge; merge takes its id.
     */
    private BlockPhysicsAcidbase mData;
    private BlockPhysicsAcidbase mJoin;

    /**
     * Reused when a save fails and the fetch is repeated.
     */
    private CellPassBean mBean;


    @Override
    public void getBlockPhysicsAcidbaseByTypeAndDataIdAndItemId(CellPassBean bean, final boolean isFromSave) {
        this.mBean = bean;
        getView().showLoading(true);
        addDisposable(CellApi.getBlockPhysicsAcidbaseByTypeAndDataIdAndItemId(bean.getDataId(), bean.getItemId(), bean.getType(),
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        ResponseData data = new ResponseData<>(response.body(), BlockPhysicsAcidbase.class);
                        // Only code 200 changes mData or the view.
                        if (data.getCode() == 200) {
                            mData = (BlockPhysicsAcidbase) data.getData();
                            // In save mode a judge on the server copy halts the save behind the
                            // dialog; with no record or no judge the merge runs at once.
                            if (isFromSave) {
                                if (mData != null && mData.getJudge() != null) {
                                    getView().showDialog();
                                } else {
                                    mergeBlockPhysicsAcidbase();
                                }
                            } else {
                                // A plain load shows the record only when it has a judge.
                                if (mData != null && mData.getJudge() != null) {
                                    getView().setData(mData);
                                }
                            }
                        }
                    }
                }));
    }

    @Override
    public void mergeBlockPhysicsAcidbase() {
        // Without edits from setBlockPhysicsAcidbase the call does nothing.
        if (mJoin != null) {
            mJoin.setBlockCode("physics_24_acidbase");
            if (mData != null) {
                mJoin.setId(mData.getId());
            }
            getView().showLoading(true);
            // The null test guards the unboxing in the comparison; a judge still at the UNDEFINED
            // ordinal is sent as the checking status.
            if (mJoin.getJudge() != null && mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()) { //如果没选
                mJoin.setJudge(JudgeResultStatus.CHECKING.status);//送检中
            }
            addDisposable(CellApi.mergeBlockPhysicsAcidbase(mJoin,
                    new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            getView().showLoading(false);
                            ResponseData data = new ResponseData<>(response.body(), BlockPhysicsAcidbase.class);
                            if (data.getCode() == 200) {
                                mData = (BlockPhysicsAcidbase) data.getData();
                                EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                                getView().showMessage("保存成功");
                                getView().setData(mData);
                                getView().saveSuccessfully();
                            } else if (data.getCode() == Api.CELL_SAVE_FAIL) {
                                // On the save-fail code a save-mode fetch runs again, leading
                                // either to the dialog or to another merge with a fresh id.
                                getBlockPhysicsAcidbaseByTypeAndDataIdAndItemId(mBean, true);
                            }
                        }
                    }));
        }
    }

    @Override
    public void setBlockPhysicsAcidbase(BlockPhysicsAcidbase join) {
        this.mJoin = join;
        if (mData != null) {
            join.setId(mData.getId());
        }
    }

    @Override
    public void coverLocalData() {
        // Passes mData as it stands, which is null before any fetch or merge succeeds.
        getView().setData(mData);
    }

}
