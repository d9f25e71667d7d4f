/*
 * Loads and saves a type A total-activity record through URLs carried by CellPassBean: getData
 * reads from getGetUrl and uploadData writes to getEditUrl through CellApi.mergeNew. The view
 * hands its edit to save, which stores it and repeats the fetch in save mode with the bean and
 * type kept from the last getData, so getData must run first. In save mode, a fetched record that
 * already has a judge raises a dialog. Otherwise uploadData sends the edit, taking the fetched id
 * when there is one. mData holds the latest whole reply from either call.
 */
package com.gallatix.jndproductstandard.cell.presenter;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.Api;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsTotalActivityA;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IPhysics58TotalActivityaContract;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

public class Physics58TotalActivityaPresenterImpl extends BasePresenterImpl<IPhysics58TotalActivityaContract.View> implements IPhysics58TotalActivityaContract.Presenter{
    /**
     * Whole reply, not just the record; uploadData reads the id from it and coverLocalData reads
     * the record, so both need a prior fetch.
     */
    private ResponseData<BlockPhysicsTotalActivityA> mData;
    /**
     * Edit from save, of the same bean type the server returns; uploadData does nothing while it
     * is null.
     */
    private BlockPhysicsTotalActivityA mJoin;
    protected Long humidityInDateLong;
    protected Long humidityOutDateLong;
    protected BigDecimal humidityBigDecimal;
    /**
     * Type kept from getData so that save and the CELL_SAVE_FAIL path can repeat the fetch.
     */
    private int mType;
    private CellPassBean mBean;

    @Override
    public void getData(CellPassBean bean, int type, boolean isFromSave) {
        mType = type;
        mBean = bean;
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), bean.getType(), bean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // Replaced on every reply, success or not.
                mData = new ResponseData<>(response.body(), BlockPhysicsTotalActivityA.class);
                if (mData.isSuccess()) {
                    final BlockPhysicsTotalActivityA data = mData.getData();
                    // A successful reply with no body goes straight to the upload when saving, and
                    // otherwise does nothing further.
                    if (data != null) {
                        if (isFromSave) {
                            // A judged record already on the server stops the upload and leaves
                            // the choice to the view's dialog.
                            if (data.getJudge() != null) getView().showDialog();
                            else uploadData();
                        } else if (data.getJudge() != null) {
                            getView().setData(data);
                        }
                    } else if (isFromSave) {
                        uploadData();
                    }
                }
            }
        }));
    }


    @Override
    public void uploadData() {
        if (mJoin != null) {
            // With no record in the last reply, the edit keeps its own id.
            Long attachId = mData.getData() != null ? mData.getData().getId() : null;
            if (attachId != null) {
                mJoin.setId(attachId);
            }
            // A judge equal to UNDEFINED's ordinal is sent as CHECKING's status; null or other
            // values are left alone.
            if (mJoin.getJudge() != null && mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()) {
                mJoin.setJudge(JudgeResultStatus.CHECKING.status);
            }
            getView().showLoading(true);
            addDisposable(CellApi.mergeNew(mBean.getEditUrl(),mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    // mData takes this merge reply even when it fails, so coverLocalData then
                    // reads that reply's data.
                    mData = new ResponseData<>(response.body(), BlockPhysicsTotalActivityA.class);
                    if (mData.isSuccess()) {
                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                        getView().setData(mData.getData());
                        getView().showMessage("保存成功");
                        // After an accepted save the view is told to go back.
                        getView().back();
                    } else if (mData.getCode() == Api.CELL_SAVE_FAIL) {
                        // Re-fetches in save mode with the kept bean and type: either the dialog
                        // appears or the upload is retried with the fresh id.
                        getData(mBean, mType, true);
                    }
                }
            }));
        }
    }

    @Override
    public void save(BlockPhysicsTotalActivityA join) {
        mJoin = join;
        // Needs mBean from an earlier getData, since the fetch reads its URL and ids from it.
        getData(mBean, mType, true);
    }

    @Override
    public void coverLocalData() {
        // Reads the record from the last stored reply.
        getView().setData(mData.getData());
    }
}
