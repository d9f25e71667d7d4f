/*
 * Fetches and saves the dewatering block of a cell record, following the same steps as the other
 * physics block presenters. A fetch stores the server record in mData. In save mode, if that
 * record is already judged, the view's dialog is shown instead of saving. Otherwise the record's
 * id is copied to the join from setBlockPhysicsDewateringJoin and mergeBlockPhysicsDewatering
 * posts it. A successful merge posts a "cell_refresh" FragmentResult on EventBus and hands the
 * saved record back to the view. An Api.CELL_SAVE_FAIL reply starts the save-mode fetch again with
 * the stored mBean.
 */
package com.gallatix.jndproductstandard.cell.presenter;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.Api;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.in.BlockPhysicsDewateringJoin;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsDewatering;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IPhysics48DewateringContract;

import org.greenrobot.eventbus.EventBus;

public class Physics48DewateringPresenterImpl extends BasePresenterImpl<IPhysics48DewateringContract.View> implements IPhysics48DewateringContract.Presenter {
    /**
     * Holds whichever record arrived last; the fetch sets it only on code 200, while the merge
     * sets it on any reply.
     */
    private BlockPhysicsDewatering mData;
    /**
     * Null until the view supplies it, and mergeBlockPhysicsDewatering returns at once while it is
     * null.
     */
    private BlockPhysicsDewateringJoin mJoin;
    private CellPassBean mBean;

    /**
     * mBean is saved before the request so later retries reuse the same dataId, itemId and type.
     */
    @Override
    public void getBlockPhysicsDewateringByTypeAndDataId(CellPassBean cellPassBean, boolean isFromSave) {
        this.mBean = cellPassBean;

        getView().showLoading(true);
        addDisposable(CellApi.getBlockPhysicsDewateringByTypeAndDataId(cellPassBean.getDataId(), cellPassBean.getItemId(), cellPassBean.getType()
                , new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        ResponseData<BlockPhysicsDewatering> responseData = new ResponseData<>(response.body(), BlockPhysicsDewatering.class);
                        if (responseData.getCode() == 200) {

                            mData = responseData.getData();

                            if (isFromSave) {
                                // 如果是保存数据 并且已经存在判定了,走提示框
                                if (mData != null && mData.getJudge() != null) {
                                    getView().showDialog();
                                } else {
                                    if (mJoin != null && mData != null) {
                                        mJoin.setId(mData.getId());
                                    }
                                    mergeBlockPhysicsDewatering();
                                }
                            } else {

                                // A record without a judge is not shown on a plain load, so the
                                // view keeps its current fields.
                                if (mData != null && mData.getJudge() != null) {
                                    getView().setData(mData);
                                }

                            }

                        }
                    }
                }
        ));
    }

    @Override
    public void mergeBlockPhysicsDewatering() {
        if (mJoin != null) {

            // The block code is set on every merge, whatever the view put in the join.
            mJoin.setBlockCode("physics_48_dewatering");

            // Only the UNDEFINED ordinal is rewritten to CHECKING; any other judge value is sent
            // as it is.
            if (mJoin.getJudge() != null && mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()) {
                mJoin.setJudge(JudgeResultStatus.CHECKING.status);
            }

            getView().showLoading(true);
            addDisposable(CellApi.mergeBlockPhysicsDewatering(mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);

                    ResponseData<BlockPhysicsDewatering> responseData = new ResponseData<>(response.body(), BlockPhysicsDewatering.class);
                    mData = responseData.getData();

                    // On code 200 the view gets the merged record and the save callback; other
                    // codes apart from CELL_SAVE_FAIL only hide the loading state.
                    if (responseData.getCode() == 200) {

                        //通知细胞页刷新数据
                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));

                        getView().showMessage("保存成功");
                        getView().setData(mData);
                        getView().saveSuccessfully();
                    } else if (responseData.getCode() == Api.CELL_SAVE_FAIL) {
                        // Re-entering the fetch with isFromSave true either raises the dialog or
                        // merges again, depending on what the server now holds.
                        getBlockPhysicsDewateringByTypeAndDataId(mBean, true);
                    }

                }
            }));
        }
    }

    /**
     * If no record has loaded yet, the id is copied later by the save-mode fetch.
     */
    @Override
    public void setBlockPhysicsDewateringJoin(BlockPhysicsDewateringJoin join) {
        this.mJoin = join;
        if (mData != null) {
            mJoin.setId(mData.getId());
        }
    }

    @Override
    public void coverLocalData() {
        getView().setData(mData);
    }
}
