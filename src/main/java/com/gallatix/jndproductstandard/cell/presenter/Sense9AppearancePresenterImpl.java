/*
 * Fetches and merges a BlockSenseAppearance record through CellApi, driving a view with loading,
 * data, a dialog and messages. save stores the edit in mJoin and reruns getData with isFromSave
 * true, which opens the dialog if the server copy has a judge and otherwise calls uploadData. save
 * requires mBean and mType from a first getData call, and mData is read by uploadData and
 * coverLocalData.
 */
package com.gallatix.jndproductstandard.cell.presenter;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.Api;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockSenseAppearance;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.ISense9AppearanceContract;

import org.greenrobot.eventbus.EventBus;

public class Sense9AppearancePresenterImpl extends BasePresenterImpl<ISense9AppearanceContract.View> implements ISense9AppearanceContract.Presenter {
    private CellPassBean mBean;
    private int mType;
    /**
     * Edit handed over by save; uploadData skips the request while it is null.
     */
    private BlockSenseAppearance mJoin;
    /**
     * Most recent parsed response, set by the fetch and the merge alike.
     */
    private ResponseData<BlockSenseAppearance> mData;

    /**
     * With isFromSave false, the server copy is shown only when its judge is set. With isFromSave
     * true, a set judge opens the dialog and a null judge or null data uploads mJoin at once. A
     * failed response only hides the loader.
     */
    @Override
    public void getData(CellPassBean bean, int type, boolean isFromSave) {
        mType = type;
        mBean = bean;
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), type, bean.getDataId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                mData = new ResponseData<>(response.body(), BlockSenseAppearance.class);
                if (mData.isSuccess()) {
                    BlockSenseAppearance data = mData.getData();
                    // Without a server entity, a save uploads immediately and a plain load keeps
                    // the view as it is.
                    if (data != null) {
                        if (isFromSave) {
                            //保存表面形貌云端数据
                            Integer result = data.getJudge();
                            if (result != null) {
                                getView().showDialog();
                            } else {
                                uploadData();
                            }
                        } else {
                            //加载表面形貌云端数据
                            Integer result = data.getJudge();
                            if (result != null) {
                                getView().setData(data);
                            }
                        }
                    } else if (isFromSave) {
                        uploadData();
                    }
                }
            }
        }));
    }

    @Override
    public void save(BlockSenseAppearance join) {
        // Saved before the fetch since its callback may invoke uploadData, which reads mJoin.
        mJoin = join;
        getData(mBean, mType, true);
    }

    @Override
    public void uploadData() {
        if (mJoin != null) {
            // Writes the fetched record's id into the edit; a null server copy or id leaves
            // mJoin's id in place.
            Long id = mData.getData() != null ? mData.getData().getId() : null;
            if (id != null) mJoin.setId(id);

            Integer result = mJoin.getJudge();
            // A judge equal to UNDEFINED's ordinal is sent as CHECKING.status instead; null and
            // all other values go as they are.
            if (result != null && result == JudgeResult.UNDEFINED.ordinal()) {
                mJoin.setJudge(JudgeResultStatus.CHECKING.status);
            }

            getView().showLoading(true);
            addDisposable(CellApi.mergeBlockSenseAppearance(mBean.getEditUrl(), mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    mData = new ResponseData<>(response.body(), BlockSenseAppearance.class);
                    if (mData.isSuccess()) {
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
        // Shows mData's entity, which after the dialog is the fetched server copy; mData must hold
        // a response already.
        getView().setData(mData.getData());
    }
}
