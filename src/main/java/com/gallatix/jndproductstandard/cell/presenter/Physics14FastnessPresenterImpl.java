/*
 * Runs the fastness block screen's load and save against CellApi. On open, getData fetches the
 * record and hands it to the view only if it carries a judge value. On save, the edit is stored
 * and the record is fetched again. A server judge value raises the view's dialog, and a missing
 * record or judge sends the edit through uploadData, which merges it and, when that succeeds,
 * refreshes other screens, confirms and goes back.
 */
package com.gallatix.jndproductstandard.cell.presenter;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.Api;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsFastness;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IPhysics14FastnessContract;

import org.greenrobot.eventbus.EventBus;

public class Physics14FastnessPresenterImpl extends BasePresenterImpl<IPhysics14FastnessContract.View> implements
        IPhysics14FastnessContract.Presenter {

    /**
     * Holds whichever response arrived last, fetch or merge, so coverLocalData after a merge shows
     * the merged record.
     */
    private ResponseData<BlockPhysicsFastness> mData;
    private CellPassBean mBean;
    private int mType;
    private BlockPhysicsFastness mJoin;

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
                mData = new ResponseData<>(response.body(), BlockPhysicsFastness.class);
                // A response that is not a success only clears the loading state; mData still
                // holds it.
                if (mData.isSuccess()) {
                    BlockPhysicsFastness physicsFastness = mData.getData();
                    if (physicsFastness != null) {
                        if (isFromSave) {
                            if (physicsFastness.getJudge() != null) {
                                // The edit is not uploaded here; calling uploadData later sends
                                // it, and coverLocalData shows the server copy instead.
                                getView().showDialog();
                            } else {
                                uploadData();
                            }
                        } else {
                            if (physicsFastness.getJudge() != null) {
                                getView().setData(physicsFastness);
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
        if (mJoin != null) {
            Long id = mData.getData() != null ? mData.getData().getId() : null;
            // Only a non-null server id is copied, so a first save keeps whatever id the edit
            // already had.
            if (id != null) {
                mJoin.setId(id);
            }
            if (mJoin.getJudge() != null && mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()) {
                // Example: with UNDEFINED's ordinal as the judge, the request carries CHECKING's
                // status in its place.
                mJoin.setJudge(JudgeResultStatus.CHECKING.status);
            }
            getView().showLoading(true);
            addDisposable(CellApi.mergeNew(mBean.getEditUrl(), mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    mData = new ResponseData<>(response.body(), BlockPhysicsFastness.class);
                    if (mData.isSuccess()) {
                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                        getView().setData(mData.getData());
                        getView().showMessage("保存成功");
                        // Leaves the screen only after the refresh event, data and message have
                        // gone out.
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
    public void save(BlockPhysicsFastness join) {
        // Reuses the bean and type from the last getData call, which therefore has to come first.
        mJoin = join;
        getData(mBean, mType, true);
    }

    @Override
    public void coverLocalData() {
        getView().setData(mData.getData());
    }
}
