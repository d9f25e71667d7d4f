/*
 * Loads and saves the turbidity record of one cell, with the chosen instrument codes and names
 * stored on the record. getData stores the bean and type and fetches the record. save fills the
 * instrument fields, keeps the record and refetches in save mode, and that refetch opens the
 * dialog or calls uploadData. The merge goes through the turbidity-specific endpoint. A
 * save-failure code restarts the save-mode fetch.
 */
package com.gallatix.jndproductstandard.cell.presenter;

import android.text.TextUtils;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.Api;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsTurbid;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IPhysics2TurbidContract;

import org.greenrobot.eventbus.EventBus;

public class Physics2TurbidPresenterImpl extends BasePresenterImpl<IPhysics2TurbidContract.View>
        implements IPhysics2TurbidContract.Presenter {

    /**
     * Record handed to save and later merged; uploadData is a no-op until it is set.
     */
    private BlockPhysicsTurbid mJoin;
    /**
     * Replaced by every fetch or merge that reaches onSuccess; coverLocalData shows its record.
     */
    private ResponseData<BlockPhysicsTurbid> mData;
    private CellPassBean mBean;
    /**
     * Type from the last getData call, reused by save and the save-failure retry.
     */
    private int mType;

    /**
     * With isFromSave set, a server record that already has a judge opens the dialog; otherwise
     * the upload runs, also for a response without data. A failed response only hides the loader.
     */
    @Override
    public void getData(CellPassBean bean, int type, boolean isFromSave) {
        mType = type;
        mBean = bean;
        getView().showLoading(true);
        // The type argument is sent here, not the bean's own type field.
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(),
                type, bean.getDataId(), new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        mData = new ResponseData(response.body(), BlockPhysicsTurbid.class);
                        if (mData.isSuccess()) {
                            BlockPhysicsTurbid data = mData.getData();
                            if (data != null) {
                                if (isFromSave) {
                                    if (data.getJudge() != null) {
                                        getView().showDialog();
                                    } else {
                                        uploadData();
                                    }
                                } else {
                                    // A stored record without a judge is not pushed to the view
                                    // outside save mode.
                                    if (data.getJudge() != null)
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
    public void save(BlockPhysicsTurbid join, String instrumentCodeList, String instrumentNameList) {
        // TextUtils.isEmpty is true for null and for an empty string, so both end up as null on
        // the record; for example "" is stored as null, not as an empty list.
        if (!TextUtils.isEmpty(instrumentCodeList))
            join.setInstrumentCodeList(instrumentCodeList);
        else
            join.setInstrumentCodeList(null);

        if (!TextUtils.isEmpty(instrumentNameList))
            join.setInstrumentNameList(instrumentNameList);
        else
            join.setInstrumentNameList(null);
        // The edited record is kept before the fetch because uploadData, which that fetch may
        // call, reads it.
        mJoin = join;

        // Needs the bean and type from an earlier getData call.
        getData(mBean, mType, true);
    }

    /**
     * Runs only after save has set mJoin and a fetch has succeeded. A missing stored record leaves
     * mJoin's id as it is.
     */
    @Override
    public void uploadData() {
        if (mJoin != null) {
            // A stored id is copied so the merge refers to the existing record.
            Long id = mData.getData() != null ? mData.getData().getId() : null;
            if (id != null) {
                mJoin.setId(id);
            }

            // The null test guards the unboxing in the comparison. An undefined judge is changed
            // to the checking status before sending.
            if (mJoin.getJudge() != null && mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()) {
                mJoin.setJudge(JudgeResultStatus.CHECKING.status);
            }

            getView().showLoading(true);
            addDisposable(CellApi.mergeBlockPhysicsTurbid(mBean.getEditUrl(), mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    mData = new ResponseData(response.body(), BlockPhysicsTurbid.class);
                    if (mData.isSuccess()) {
                        // Listeners receive cell_refresh before this view shows the merged record,
                        // shows its message and goes back.
                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                        getView().setData(mData.getData());
                        getView().showMessage("保存成功");
                        getView().back();
                    } else if (mData.getCode() == Api.CELL_SAVE_FAIL) {
                        getData(mBean, mType, true);
                    }
                }
            }));
        }
    }

    @Override
    public void coverLocalData() {
        // Shows the record from the last response in place of the local edits.
        getView().setData(mData.getData());
    }
}
