/*
 * Loads and saves one cell's absorbancy block through CellApi, keeping the latest server record in
 * mData and the pending edit in mJoin. A plain fetch shows the record only once it carries a
 * judge. If a merge answers Api.CELL_SAVE_FAIL, the record is fetched again with isFromSave true.
 * That fetch either asks the view for its dialog, when the server copy is judged, or copies the
 * server id onto mJoin and merges again.
 */
package com.gallatix.jndproductstandard.cell.presenter;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.Api;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.in.BlockPhysicsAbsorbancyJoin;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsAbsorbancy;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IPhysics35AbsorbancyContract;

import org.greenrobot.eventbus.EventBus;

public class Physics35AbsorbancyPresenterImpl extends BasePresenterImpl<IPhysics35AbsorbancyContract.View> implements IPhysics35AbsorbancyContract.Presenter {

    /**
     * Last bean passed to the fetch, reused when a failed save triggers a re-fetch.
     */
    private CellPassBean mBean;
    /**
     * Latest record from a fetch or merge; null when the response carried no data.
     */
    private BlockPhysicsAbsorbancy mData;
    /**
     * Edit sent by the merge; while null, merging does nothing.
     */
    private BlockPhysicsAbsorbancyJoin mJoin;

    @Override
    public void getBlockPhysicsAbsorbancyByTypeAndDataId(CellPassBean bean,boolean isFromSave) {
        mBean = bean;
        getView().showLoading(true);
        addDisposable(CellApi
                .getBlockPhysicsAbsorbancyByTypeAndDataId(bean.getDataId(),bean.getItemId(),bean.getType(),
                        new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                getView().showLoading(false);
                                ResponseData<BlockPhysicsAbsorbancy> data =
                                        new ResponseData<>(response.body(), BlockPhysicsAbsorbancy.class);
                                if (data.getCode()==200){
                                    mData = data.getData();
                                    if (isFromSave){
                                        // A judged server copy stops the automatic retry and hands
                                        // the choice to the view's dialog.
                                        if (mData != null && mData.getJudge()!=null){
                                            getView().showDialog();
                                        }else {
                                            // With no judged copy, the server id goes onto the
                                            // edit before merging again; with no record at all,
                                            // mJoin keeps its current id.
                                            if (mData != null && mJoin != null) mJoin.setId(mData.getId());
                                            mergeBlockPhysicsAbsorbancy();
                                        }
                                    }else {
                                        // A record without a judge is still kept in mData but not
                                        // shown.
                                        if (mData != null && mData.getJudge()!=null){
                                            getView().setData(mData);
                                        }
                                    }

                                }
                            }
                        }));
    }

    @Override
    public void mergeBlockPhysicsAbsorbancy() {
        if (mJoin != null){
            mJoin.setBlockCode("physics_35_absorbancy");
            // Only a judge equal to JudgeResult.UNDEFINED's ordinal becomes the CHECKING status;
            // null and other values pass unchanged.
            if (mJoin.getJudge()!=null&&mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()){
                mJoin.setJudge(JudgeResultStatus.CHECKING.status);
            }
            getView().showLoading(true);
            addDisposable(CellApi.mergeBlockPhysicsAbsorbancy(mJoin,
                    new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            getView().showLoading(false);
                            ResponseData<BlockPhysicsAbsorbancy> data =
                                    new ResponseData<>(response.body(), BlockPhysicsAbsorbancy.class);
                            if (data.getCode()==200){
                                mData = data.getData();
                                // A "cell_refresh" FragmentResult goes to the default EventBus
                                // before the view gets the saved record and the save-success
                                // message.
                                EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                                getView().showMessage("保存成功");
                                getView().setData(mData);
                                getView().saveSuccessfully();
                            }else if (data.getCode()==Api.CELL_SAVE_FAIL){
                                getBlockPhysicsAbsorbancyByTypeAndDataId(mBean,true);
                            }
                        }
                    }));
        }
    }

    @Override
    public void setBlockPhysicsAbsorbancyJoin(BlockPhysicsAbsorbancyJoin join) {
        mJoin = join;
        // If a fetch has already run, the edit takes the record's id, so the merge updates that
        // record.
        if (mData != null){
            join.setId(mData.getId());
        }
    }

    @Override
    public void coverLocalData() {
        // Pushes the last stored record to the view; it may be null.
        getView().setData(mData);
    }
}
