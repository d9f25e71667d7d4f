/*
 * Presenter for the texture block screen: it loads the stored record and saves edits in two steps.
 * save keeps the edit in mJoin and repeats the fetch with fromSave true. The fetch result then
 * either raises the view's dialog, when a judged record exists, or calls uploadData. A successful
 * merge posts cell_refresh, shows the saved record and closes the view. A CELL_SAVE_FAIL reply
 * starts the cycle again.
 */
package com.gallatix.jndproductstandard.cell.presenter;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.Api;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockSenseTexture;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.ISense11TextureContract;

import org.greenrobot.eventbus.EventBus;

public class Sense11TexturePresenterImpl extends BasePresenterImpl<ISense11TextureContract.View> implements ISense11TextureContract.Presenter {

    /**
     * Type from the last getData, reused when save refetches.
     */
    private int mType;
    private CellPassBean mBean;
    private ResponseData<BlockSenseTexture> mData;
    /**
     * Edit pending upload; uploadData is a no-op while it is null.
     */
    private BlockSenseTexture mJoin;

    @Override
    public void getData(CellPassBean cellPassBean, int type, boolean fromSave) {
        mType = type;
        mBean = cellPassBean;
        // Loading is hidden only in onSuccess.
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(cellPassBean.getGetUrl(), cellPassBean.getItemId(), type,
                cellPassBean.getDataId(), new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        mData = new ResponseData<>(response.body(), BlockSenseTexture.class);
                        if (mData.isSuccess()) {
                            BlockSenseTexture blockSenseTexture = mData.getData();
                            if (blockSenseTexture !=null) {
                                // During a save, a judged stored record leads to the view's
                                // dialog. An unjudged record, or none at all, is uploaded straight
                                // away.
                                if (fromSave) {
                                    if (blockSenseTexture.getJudge()!=null) {
                                        getView().showDialog();
                                    } else {
                                        uploadData();
                                    }
                                } else {
                                    // On a plain load, a record without a judge is not shown.
                                    if (blockSenseTexture.getJudge()!=null) {
                                        getView().setData(blockSenseTexture);
                                    }
                                }
                            } else if (fromSave) {
                                uploadData();
                            }
                        }
                    }
                }));
    }

    @Override
    public void save(BlockSenseTexture join) {
        // Relies on mBean and mType from an earlier getData.
        mJoin = join;
        getData(mBean, mType, true);
    }

    /**
     * Depends on mData from a successful fetch. A stored record's id is copied so the merge
     * updates that record, and a null id keeps mJoin's own.
     */
    @Override
    public void uploadData() {
        if (mJoin!=null) {
            Long id = mData.getData() != null ? mData.getData().getId() : null;
            if (id!=null) {
                mJoin.setId(id);
            }
            if (mJoin.getJudge() != null) {
                // UNDEFINED, matched by ordinal, is sent as CHECKING; any other judge is kept.
                if (mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()) {
                    mJoin.setJudge(JudgeResultStatus.CHECKING.status);
                }
            }
            getView().showLoading(true);
            addDisposable(CellApi.mergeBlockSenseTexture(mBean.getEditUrl(), mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    // mData now holds the merge reply, which coverLocalData would show from here
                    // on.
                    mData = new ResponseData<>(response.body(), BlockSenseTexture.class);
                    if (mData.isSuccess()) {
                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                        getView().showMessage("保存成功");
                        getView().setData(mData.getData());
                        getView().back();
                    } else if (mData.getCode() == Api.CELL_SAVE_FAIL) {
                        getData(mBean, mType, true);
                    }
                }
            }));
        }
    }

    @Override
    public void coverLocalData(){
        // Overwrites the view with mData's record; mData is null until a response arrives.
        getView().setData(mData.getData());
    }

}
