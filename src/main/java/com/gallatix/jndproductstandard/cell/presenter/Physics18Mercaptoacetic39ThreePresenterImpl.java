/*
 * Loads one stored block record for a cell, keeps the user's edited copy, and saves that copy back
 * through CellApi, while telling the view about loading, saving and conflicts. mData holds the
 * last record the server returned and mJoin holds the record to be saved. Each fetch, and the
 * setter, copies mData's id onto mJoin so that a save carries the stored record's id. A save is
 * meant to start with a fetch whose isFromSave is true: if the stored record already has a judge,
 * the view shows its dialog; otherwise the merge runs at once. A merge answered with
 * Api.CELL_SAVE_FAIL repeats that fetch, so the server's current judge again chooses between the
 * dialog and another merge.
 */
package com.gallatix.jndproductstandard.cell.presenter;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.Api;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsMercaptoacetic39three;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IPhysics18Mercaptoacetic39ThreeContract;

import org.greenrobot.eventbus.EventBus;

public class Physics18Mercaptoacetic39ThreePresenterImpl extends BasePresenterImpl<IPhysics18Mercaptoacetic39ThreeContract.View> implements IPhysics18Mercaptoacetic39ThreeContract.Presenter {
    /**
     * Record supplied by the view for saving; it is null until
     * setBlockPhysicsMercaptoacetic39three is called, and merge does nothing while it is null.
     */
    private BlockPhysicsMercaptoacetic39three mJoin;
    private BlockPhysicsMercaptoacetic39three mData;
    /**
     * Kept from the last fetch so that a failed save can repeat the same query.
     */
    private CellPassBean mBean;


    /**
     * Only a response code of 200 changes state; any other code hides the loading state and leaves
     * mData, mJoin and the view's data as they were.
     */
    @Override
        public void getBlockPhysicsMercaptoacetic39threeByTypeAndDataIdAndItemId(CellPassBean bean,boolean isFromSave) {
            mBean = bean;
            getView().showLoading(true);
            addDisposable(CellApi.getBlockPhysicsMercaptoacetic39threeByTypeAndDataIdAndItemId(bean.getDataId(), bean.getItemId(), bean.getType(),new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    ResponseData<BlockPhysicsMercaptoacetic39three> rd = new ResponseData<>(response.body(), BlockPhysicsMercaptoacetic39three.class);
                    if (rd.getCode() == 200) {
                        mData = rd.getData();
                        // The id is copied here for both kinds of fetch, so a later save targets
                        // the stored record; a null record leaves mJoin's id unchanged.
                        if (mJoin != null && mData != null) {
                            mJoin.setId(mData.getId());
                        }
                        if(isFromSave) {
                            if(mData != null && mData.getJudge() != null) {
                                getView().showDialog();
                            }else {
                                mergeBlockPhysicsMercaptoacetic39three();
                            }
                        }else {
                            // On a plain load, a record without a judge is never passed to the
                            // view, so the view keeps whatever it already showed.
                            if(mData != null && mData.getJudge() != null) {
                                getView().setData(mData);
                            }
                        }
                    }
                }
            }));
        }

        @Override
        public void mergeBlockPhysicsMercaptoacetic39three() {
            if (mJoin!=null) {
                mJoin.setBlockCode("physics_18_mercaptoacetic_39three");
                // A judge equal to UNDEFINED's ordinal is sent as CHECKING's status; a null judge
                // or any other value is sent unchanged.
                if(mJoin.getJudge()!=null && mJoin.getJudge()==JudgeResult.UNDEFINED.ordinal()) {
                    mJoin.setJudge(JudgeResultStatus.CHECKING.status);
                }
                getView().showLoading(true);
                addDisposable(CellApi.mergeBlockPhysicsMercaptoacetic39three(mJoin, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        ResponseData<BlockPhysicsMercaptoacetic39three> rd = new ResponseData<>(response.body(), BlockPhysicsMercaptoacetic39three.class);
                        if (rd.getCode() == 200) {
                            mData = rd.getData();
                            // The cell_refresh event is posted on the default EventBus before the
                            // view gets the saved record, so any subscriber learns of the change.
                            EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                            getView().showMessage("保存成功");
                            getView().setData(mData);
                            getView().saveSuccessfully();
                        } else if (rd.getCode() == Api.CELL_SAVE_FAIL) {
                            // The retry reuses mBean from the last fetch and passes isFromSave as
                            // true, so the server's judge decides what happens next.
                            getBlockPhysicsMercaptoacetic39threeByTypeAndDataIdAndItemId(mBean,true);
                        }
                    }
                }));
            }
        }

        /**
         * mData's id is copied only when an earlier fetch has already set mData; otherwise the
         * next successful fetch copies it.
         */
        @Override
        public void setBlockPhysicsMercaptoacetic39three(BlockPhysicsMercaptoacetic39three bPMt) {
            mJoin = bPMt;
            if (mData!=null)
                mJoin.setId(mData.getId());
        }

        /**
         * Gives the view the record last held in mData, which is null until a fetch or merge has
         * returned 200.
         */
        @Override
        public void coverLocalData() {
            getView().setData(mData);
        }
}
