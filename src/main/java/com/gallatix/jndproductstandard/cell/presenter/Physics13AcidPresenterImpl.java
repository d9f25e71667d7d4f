/*
 * Keeps one acid block record of a cell in step with the server through a fetch-then-merge cycle.
 * getData loads the server copy into mData. save records the edit and reruns getData in save mode,
 * where a server copy with a judge value makes the view show a dialog, and a missing record or
 * missing judge leads to uploadData. The merge reuses the server id and the bean's edit URL, and a
 * CELL_SAVE_FAIL answer starts the cycle over.
 */
package com.gallatix.jndproductstandard.cell.presenter;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.Api;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsAcid;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IPhysics13AcidContract;

import org.greenrobot.eventbus.EventBus;

public class Physics13AcidPresenterImpl extends BasePresenterImpl<IPhysics13AcidContract.View> implements
        IPhysics13AcidContract.Presenter {

    private ResponseData<BlockPhysicsAcid> mData;
    /**
     * Source of the get and edit URLs and of the ids for the fetch; set only by getData.
     */
    private CellPassBean mBean;
    private int mType;
    private BlockPhysicsAcid mJoin;

    @Override
    public void getData(CellPassBean bean, int type, final boolean isFromSave) {
        mType = type;
        mBean = bean;
        // Cleared in the success callback before the response is parsed.
        getView().showLoading(true);
        addDisposable(CellApi.getHalfCellDetail(bean.getGetUrl(), bean.getItemId(), bean.getType(), bean.getDataId
                (), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                mData = new ResponseData<>(response.body(), BlockPhysicsAcid.class);
                if (mData.isSuccess()) {
                    BlockPhysicsAcid physicsAcid = mData.getData();
                    if (physicsAcid != null) {
                        if (isFromSave) {
                            if (physicsAcid.getJudge() != null) {
                                getView().showDialog();
                            } else {
                                // The server copy exists but has no judge yet, so the edit is
                                // merged and takes its id.
                                uploadData();
                            }
                        } else {
                            if (physicsAcid.getJudge() != null) {
                                getView().setData(physicsAcid);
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
    public void uploadData() {
        // Without a prior save there is no edit to send, so nothing happens.
        if (mJoin != null) {
            Long id = mData.getData() != null ? mData.getData().getId() : null;
            if (id != null) {
                mJoin.setId(id);
            }
            if (mJoin.getJudge() != null && mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()) {
                mJoin.setJudge(JudgeResultStatus.CHECKING.status);
            }
            getView().showLoading(true);
            // Merges to the bean's edit URL; the callback replaces mData with the merge response.
            addDisposable(CellApi.mergeNew(mBean.getEditUrl(), mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    mData = new ResponseData<>(response.body(), BlockPhysicsAcid.class);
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

    /**
     * Stores the edit and asks the server for its current state before anything is written.
     */
    @Override
    public void save(BlockPhysicsAcid join) {
        mJoin = join;
        getData(mBean, mType, true);
    }

    @Override
    public void coverLocalData() {
        getView().setData(mData.getData());
    }
}
