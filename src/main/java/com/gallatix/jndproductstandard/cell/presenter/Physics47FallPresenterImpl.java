/*
 * Loads and saves one fall-test block of a cell record for an MVP view. The fetch method puts the
 * stored record in mData. In save mode it either shows the view's dialog, when that record already
 * has a judge, or calls mergeBlockPhysicsFall to post the form data held in mJoin. The view must
 * supply mJoin through setBlockPhysicsFallJoin before a save. A merge answered with
 * Api.CELL_SAVE_FAIL runs the fetch again in save mode, using the last mBean.
 */
package com.gallatix.jndproductstandard.cell.presenter;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.Api;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.in.BlockPhysicsFallJoin;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsFall;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IPhysics47FallContract;

import org.greenrobot.eventbus.EventBus;

public class Physics47FallPresenterImpl extends BasePresenterImpl<IPhysics47FallContract.View> implements IPhysics47FallContract.Presenter {

    /**
     * Last record returned by the server, from either the fetch or the merge; coverLocalData shows
     * it.
     */
    private BlockPhysicsFall mData;
    /**
     * Form data to save; merges do nothing while it is null.
     */
    private BlockPhysicsFallJoin mJoin;
    /**
     * Kept so the CELL_SAVE_FAIL path can repeat the fetch with the same ids.
     */
    private CellPassBean mBean;

    /**
     * With isFromSave false, a record is shown only if it exists and has a judge; a non-200 code
     * leaves the view and mData as they were.
     */
    @Override
    public void getBlockPhysicsFallByTypeAndDataId(CellPassBean cellPassBean, boolean isFromSave) {
        this.mBean = cellPassBean;

        getView().showLoading(true);
        addDisposable(CellApi.getBlockPhysicsFallByTypeAndDataId(cellPassBean.getDataId(), cellPassBean.getItemId(), cellPassBean.getType()
                , new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        ResponseData<BlockPhysicsFall> responseData = new ResponseData<>(response.body(), BlockPhysicsFall.class);
                        if (responseData.getCode() == 200) {

                            mData = responseData.getData();

                            if (isFromSave) {
                                // 如果是保存数据 并且已经存在判定了,走提示框
                                if (mData != null && mData.getJudge() != null) {
                                    getView().showDialog();
                                } else {
                                    // Copies the fetched id onto the join so the merge targets the
                                    // stored record; with no record the id is left unchanged.
                                    if (mJoin != null && mData != null) {
                                        mJoin.setId(mData.getId());
                                    }
                                    mergeBlockPhysicsFall();
                                }
                            } else {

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
    public void mergeBlockPhysicsFall() {
        if (mJoin != null) {

            mJoin.setBlockCode("physics_47_fall");

            // A judge equal to the ordinal of JudgeResult.UNDEFINED is sent as the CHECKING status
            // instead; a null judge stays null.
            if (mJoin.getJudge() != null && mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()) {
                mJoin.setJudge(JudgeResultStatus.CHECKING.status);
            }

            getView().showLoading(true);
            addDisposable(CellApi.mergeBlockPhysicsFall(mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);

                    ResponseData<BlockPhysicsFall> fallResponseData = new ResponseData<>(response.body(), BlockPhysicsFall.class);
                    // Set before the code is checked, so a non-200 reply also replaces mData.
                    mData = fallResponseData.getData();

                    if (fallResponseData.getCode() == 200) {

                        //通知细胞页刷新数据
                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));

                        getView().showMessage("保存成功");
                        getView().setData(mData);
                        getView().saveSuccessfully();
                    } else if (fallResponseData.getCode() == Api.CELL_SAVE_FAIL) {
                        // The new fetch shows the dialog if the server now holds a judged record,
                        // and merges again otherwise.
                        getBlockPhysicsFallByTypeAndDataId(mBean, true);
                    }

                }
            }));
        }
    }

    @Override
    public void setBlockPhysicsFallJoin(BlockPhysicsFallJoin join) {
        this.mJoin = join;
        // The id is copied only if a record has already loaded; otherwise the save-mode fetch
        // copies it before merging.
        if (mData != null) {
            mJoin.setId(mData.getId());
        }
    }

    /**
     * Puts the last server record back into the view in place of the form's edits; it may be null.
     */
    @Override
    public void coverLocalData() {
        getView().setData(mData);
    }

}
