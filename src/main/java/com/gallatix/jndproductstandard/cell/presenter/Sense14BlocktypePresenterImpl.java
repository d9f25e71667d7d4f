/*
 * Loads one block-type record for a cell item, shows it, and merges an edited copy back to the
 * server through the view contract. save stores the edits and repeats the fetch with onSave set to
 * true. That fetch then either opens a confirm dialog, when the stored record already has a judge
 * result, or calls uploadData. The fields mType, mBean, mData and mJoin carry state between these
 * steps, so getData has to run before save. A successful upload posts a refresh event and closes
 * the page.
 */
package com.gallatix.jndproductstandard.cell.presenter;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.Api;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockSenseBlocktype;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.ISense14BlocktypeContract;

import org.greenrobot.eventbus.EventBus;

public class Sense14BlocktypePresenterImpl extends BasePresenterImpl<ISense14BlocktypeContract.View> implements ISense14BlocktypeContract.Presenter {
    /**
     * Type code from the first fetch, reused when save fetches again.
     */
    private int mType;
    private CellPassBean mBean;
    /**
     * Most recent parsed server response, replaced by both the fetch and the upload callbacks.
     */
    private ResponseData<BlockSenseBlocktype> mData;
    /**
     * Record queued by save; it stays null until save is called, and uploadData does nothing while
     * it is null.
     */
    private BlockSenseBlocktype mJoin;

    @Override
    public void getData(CellPassBean bean, int type, boolean onSave) {
        mType = type;
        mBean = bean;
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), type, bean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                mData = new ResponseData<>(response.body(), BlockSenseBlocktype.class);
                // A response that is not a success only hides the loading indicator.
                if (mData.isSuccess()) {
                    BlockSenseBlocktype data = mData.getData();
                    if (data != null) {
                        if (onSave) {
                            // A judge result on the stored record means the local edits would
                            // overwrite it, so the user is asked first.
                            if (data.getJudge() != null) {
                                getView().showDialog();
                            } else {
                                uploadData();
                            }
                        } else {
                            // When only viewing, a stored record with no judge result is not
                            // shown.
                            if (data.getJudge() != null) {
                                getView().setData(data);
                            }
                        }
                    } else if (onSave) {
                        // There is no stored record yet, so the upload creates one.
                        uploadData();
                    }
                }
            }
        }));
    }

    @Override
    public void save(BlockSenseBlocktype join) {
        mJoin = join;
        getData(mBean, mType, true);
    }

    @Override
    public void uploadData() {
        if (mJoin != null) {
            // The server id is copied so that the merge updates the stored record; without one,
            // mJoin keeps its own id.
            Long id = mData.getData() != null ? mData.getData().getId() : null;
            if (id != null) {
                mJoin.setId(id);
            }
            // An undefined judge, compared by its enum ordinal, is replaced by the checking
            // status; a null judge is left alone.
            if (mJoin.getJudge() != null && mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()) {
                mJoin.setJudge(JudgeResultStatus.CHECKING.status);
            }
            getView().showLoading(true);
            addDisposable(CellApi.mergeBlockSenseBlocktype(mBean.getEditUrl(), mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    mData = new ResponseData<>(response.body(), BlockSenseBlocktype.class);
                    if (mData.isSuccess()) {
                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                        getView().setData(mData.getData());
                        getView().showMessage("保存成功");
                        getView().back();
                    } else if (mData.getCode() == Api.CELL_SAVE_FAIL) {
                        // On this failure code control returns to the fetch, so the confirm dialog
                        // may appear again.
                        getData(mBean, mType, true);
                    }
                }
            }));
        }
    }

    @Override
    public void coverLocalData() {
        // Shows the server copy from the last response in place of the local edits.
        getView().setData(mData.getData());
    }
}
