/*
 * Presenter for the smell block screen, following a two-step save. save records the edit in mJoin
 * and refetches the stored record with fromSave true. That fetch decides between the view's
 * dialog, when a judged record exists, and an immediate uploadData. A successful merge posts
 * cell_refresh, shows the saved record and closes the view. A CELL_SAVE_FAIL reply restarts the
 * cycle.
 */
package com.gallatix.jndproductstandard.cell.presenter;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.Api;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockSenseSmell;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.ISense10SmellContract;

import org.greenrobot.eventbus.EventBus;

public class Sense10SmellPresenterImpl extends BasePresenterImpl<ISense10SmellContract.View> implements ISense10SmellContract.Presenter {

    /**
     * Last request type, replayed by save when it refetches.
     */
    private int mType;
    private CellPassBean mBean;
    private ResponseData<BlockSenseSmell> mData;
    /**
     * Edit waiting to be merged; null means uploadData is skipped.
     */
    private BlockSenseSmell mJoin;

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
                        mData = new ResponseData<>(response.body(), BlockSenseSmell.class);
                        if (mData.isSuccess()) {
                            BlockSenseSmell blockSenseSmell = mData.getData();
                            if (blockSenseSmell != null) {
                                // A stored record that already has a judge sends the save to the
                                // view's dialog; an unjudged or missing record is uploaded
                                // directly.
                                if (fromSave) {
                                    if (blockSenseSmell.getJudge()!=null) {
                                        getView().showDialog();
                                    } else {
                                        uploadData();
                                    }
                                } else {
                                    // A plain load leaves the view as is when the record has no
                                    // judge.
                                    if (blockSenseSmell.getJudge()!=null) {
                                        getView().setData(blockSenseSmell);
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
    public void save(BlockSenseSmell join) {
        // mBean and mType come from the last getData, so that must have run first.
        mJoin = join;
        getData(mBean, mType, true);
    }

    /**
     * Requires mData to hold a successful fetch. A stored record's id goes onto the edit so the
     * merge targets that record. A null id keeps mJoin's own.
     */
    @Override
    public void uploadData() {
        if (mJoin!=null) {
            Long id = mData.getData() != null ? mData.getData().getId() : null;
            if (id!=null) {
                mJoin.setId(id);
            }
            if (mJoin.getJudge() != null) {
                // The judge is matched against UNDEFINED's ordinal and sent as CHECKING; other
                // values pass through.
                if (mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()) {
                    mJoin.setJudge(JudgeResultStatus.CHECKING.status);
                }
            }
            getView().showLoading(true);
            addDisposable(CellApi.mergeBlockSenseSmell(mBean.getEditUrl(), mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    // The merge reply overwrites mData, so coverLocalData afterwards shows the
                    // reply's record.
                    mData = new ResponseData<>(response.body(), BlockSenseSmell.class);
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
        // Puts mData's record on screen over the user's edits; mData is null until a response
        // arrives.
        getView().setData(mData.getData());
    }

}
