/*
 * Fetches and merges one refraction block record through CellApi and reports to its view. A plain
 * getData call shows the server record when it has a judge value. save stores the edit and calls
 * getData in save mode, so the fresh server state decides between a dialog and uploadData. A
 * successful merge posts cell_refresh over EventBus, shows a success message and goes back, and a
 * CELL_SAVE_FAIL code loops back into that save-mode fetch.
 */
package com.gallatix.jndproductstandard.cell.presenter;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.Api;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsRefraction;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IPhysics12RefractionContract;

import org.greenrobot.eventbus.EventBus;

public class Physics12RefractionPresenterImpl extends BasePresenterImpl<IPhysics12RefractionContract.View> implements
        IPhysics12RefractionContract.Presenter {

    private ResponseData<BlockPhysicsRefraction> mData;
    private CellPassBean mBean;
    private int mType;
    /**
     * Pending edit from save, sent by uploadData; it stays set after a merge, so a later retry
     * sends the same object.
     */
    private BlockPhysicsRefraction mJoin;

    @Override
    public void getData(CellPassBean bean, int type, final boolean isFromSave) {
        mType = type;
        mBean = bean;
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), bean.getType(), bean.getDataId
                (), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // Overwrites mData even when the response is not a success, so later reads see
                // this response.
                mData = new ResponseData<>(response.body(), BlockPhysicsRefraction.class);
                if (mData.isSuccess()) {
                    BlockPhysicsRefraction physicsRefraction = mData.getData();
                    if (physicsRefraction != null) {
                        if (isFromSave) {
                            if (physicsRefraction.getJudge() != null) {
                                getView().showDialog();
                            } else {
                                uploadData();
                            }
                        } else {
                            // Outside save mode a record without a judge value is not shown,
                            // leaving the view as it was.
                            if (physicsRefraction.getJudge() != null) {
                                getView().setData(physicsRefraction);
                            }
                        }
                    } else if (isFromSave) {
                        // No server record exists yet, so the edit is merged as a new one.
                        uploadData();
                    }
                }
            }
        }));
    }

    @Override
    public void uploadData() {
        if (mJoin != null) {
            Long id = mData.getData() != null ? mData.getData().getId() : null;
            if (id != null) {
                mJoin.setId(id);
            }
            // A judge equal to UNDEFINED's ordinal is sent as the CHECKING status; a null or other
            // judge goes unchanged.
            if (mJoin.getJudge() != null && mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()) {
                mJoin.setJudge(JudgeResultStatus.CHECKING.status);
            }
            getView().showLoading(true);
            addDisposable(CellApi.mergeNew(mBean.getEditUrl(), mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    mData = new ResponseData<>(response.body(), BlockPhysicsRefraction.class);
                    if (mData.isSuccess()) {
                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                        getView().setData(mData.getData());
                        getView().showMessage("保存成功");
                        getView().back();
                    } else if (mData.getCode() == Api.CELL_SAVE_FAIL) {
                        // refetch and run the save check again
                        getData(mBean, mType, true);
                    }
                }
            }));
        }
    }

    @Override
    public void save(BlockPhysicsRefraction join) {
        mJoin = join;
        getData(mBean, mType, true);
    }

    /**
     * Puts the last fetched server record back into the view over the local edit; it reads mData,
     * so a fetch has to have completed.
     */
    @Override
    public void coverLocalData() {
        getView().setData(mData.getData());
    }
}
