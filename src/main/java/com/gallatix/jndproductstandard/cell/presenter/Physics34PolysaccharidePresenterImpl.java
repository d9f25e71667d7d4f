/*
 * Presenter for the polysaccharide block: it shows the stored record and merges user edits after
 * checking the server copy. setBlockPhysicsPolysaccharideJoin stores the edit, then a fetch with
 * isFromSave true either shows the view's dialog for a judged record or calls
 * mergeBlockPhysicsPolysaccharide, and mData keeps the last server copy from either request. The
 * merge does nothing unless the join was set first, since it returns at once on a null join.
 * Success means an exact 200 code and ends with saveSuccessfully on the view.
 */
package com.gallatix.jndproductstandard.cell.presenter;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.Api;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.in.BlockPhysicsPolysaccharideJoin;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsPolysaccharide;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IPhysics34PolysaccharideContract;

import org.greenrobot.eventbus.EventBus;

/**
 * Loads and saves the polysaccharide block. The save re-fetches first, and the join takes the stored
 * record's id when the join is set and again before a save without a stored judge.
 */
public class Physics34PolysaccharidePresenterImpl extends BasePresenterImpl<IPhysics34PolysaccharideContract.View> implements IPhysics34PolysaccharideContract.Presenter {
    /**
     * Last server copy from fetch or merge; coverLocalData shows it, and it may be null.
     */
    private BlockPhysicsPolysaccharide mData;
    /**
     * Edit to be merged; filled by setBlockPhysicsPolysaccharideJoin.
     */
    private BlockPhysicsPolysaccharideJoin mJoin;
    private CellPassBean mBean;

    @Override
    public void getBlockPhysicsPolysaccharideByTypeAndDataId(CellPassBean bean, final boolean isFromSave) {
        this.mBean = bean;
        getView().showLoading(true);
        addDisposable(CellApi.getBlockPhysicsPolysaccharideByTypeAndDataId(mBean.getDataId(), mBean.getItemId(), mBean.getType(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // Raw ResponseData, so getData is cast; codes other than 200 only clear the
                // loading indicator.
                ResponseData responseData = new ResponseData<>(response.body(), BlockPhysicsPolysaccharide.class);
                if (responseData.getCode() == 200) {
                    mData = (BlockPhysicsPolysaccharide) responseData.getData();
                    if (isFromSave) {
                        // A missing record counts as unjudged, so a first save merges straight
                        // away.
                        if (null != mData && null != mData.getJudge()) {//已判定过的数据
                            getView().showDialog();
                        } else {
                            if (mData != null && mJoin != null) mJoin.setId(mData.getId());
                            mergeBlockPhysicsPolysaccharide();
                        }
                    } else {
                        // Outside a save, unjudged or missing records leave the view unchanged.
                        if (null != mData && null != mData.getJudge()) {//已判定过的数据
                            getView().setData(mData);
                        }
                    }
                }
            }
        }));
    }

    @Override
    public void mergeBlockPhysicsPolysaccharide() {
        if (mJoin != null) {
            // The block code is rewritten on each merge, whatever the caller set.
            mJoin.setBlockCode("physics_34_polysaccharide");
            // For example, a judge equal to JudgeResult.UNDEFINED.ordinal() is sent as
            // CHECKING.status, while a null judge is sent as null.
            if (null != mJoin.getJudge() && mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()){
                mJoin.setJudge(JudgeResultStatus.CHECKING.status);
            }
            getView().showLoading(true);
            addDisposable(CellApi.mergeBlockPhysicsPolysaccharide(mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    ResponseData responseData = new ResponseData<>(response.body(), BlockPhysicsPolysaccharide.class);
                    if (responseData.getCode() == 200) {
                        mData = (BlockPhysicsPolysaccharide) responseData.getData();
                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                        getView().showMessage("保存成功");
                        getView().setData(mData);
                        getView().saveSuccessfully();
                    } else if (responseData.getCode() == Api.CELL_SAVE_FAIL) {
                        // CELL_SAVE_FAIL starts a fresh fetch as a save, which rechecks the judge
                        // and may merge again.
                        getBlockPhysicsPolysaccharideByTypeAndDataId(mBean, true);
                    }
                }
            }));
        }
    }

    @Override
    public void setBlockPhysicsPolysaccharideJoin(BlockPhysicsPolysaccharideJoin join) {
        mJoin = join;
        if (null != mData) {
            join.setId(mData.getId());
        }
    }

    @Override
    public void coverLocalData() {
        // Replaces the view's contents with the last server copy, as after the judged-record
        // dialog; the value may be null.
        getView().setData(mData);
    }
}
