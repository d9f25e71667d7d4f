/*
 * Loads and saves the froth block of a cell record. Its state is the server's record in mData, the
 * view's edited copy in mJoin and the fetch keys in mBean. A load (isFromSave false) fills the
 * view only when the stored record carries a judge. A save-mode load either asks the view for a
 * dialog or calls mergeBlockPhysicsFroth directly. A merge rejected with Api.CELL_SAVE_FAIL loops
 * back into a save-mode load using the stored mBean.
 */
package com.gallatix.jndproductstandard.cell.presenter;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.Api;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsFroth;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IPhysics21FrothContract;

import org.greenrobot.eventbus.EventBus;

public class Physics21FrothPresenterImpl extends BasePresenterImpl<IPhysics21FrothContract.View> implements IPhysics21FrothContract.Presenter {

    /**
     * mJoin is what gets sent on merge. mData is what the server last returned, and its id is
     * copied into mJoin so the merge carries the stored record's id.
     */
    private BlockPhysicsFroth mData, mJoin;

    @Override
    public void mergeBlockPhysicsFroth() {
        if (null != mJoin) {
            mJoin.setBlockCode("physics_21_froth");
            // Only an explicit UNDEFINED ordinal is remapped to the CHECKING status. Other judge
            // values, and null, pass through as the view set them.
            if (mJoin.getJudge() != null && mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()) {
                mJoin.setJudge(JudgeResultStatus.CHECKING.status);
            }
            getView().showLoading(true);
            addDisposable(CellApi.mergeBlockPhysicsFroth(mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    ResponseData<BlockPhysicsFroth> data = new ResponseData<>(response.body(), BlockPhysicsFroth.class);
                    if (data.getCode() == 200) {
                        mData = data.getData();
                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                        getView().showMessage("保存成功");
                        getView().setData(mData);
                        getView().saveSuccessfully();
                    } else if (data.getCode() == Api.CELL_SAVE_FAIL) {
                        // This relies on mBean set by a previous fetch, because the merge itself
                        // never assigns it.
                        getBlockPhysicsFrothByTypeAndDataIdAndItemId(mBean, true);
                    }
                }
            }));
        }
    }

    private CellPassBean mBean;

    @Override
    public void getBlockPhysicsFrothByTypeAndDataIdAndItemId(CellPassBean mBean, boolean isFromSave) {
        this.mBean = mBean;
        getView().showLoading(true);
        addDisposable(CellApi.getBlockPhysicsFrothByTypeAndDataIdAndItemId(mBean.getDataId(), mBean.getItemId(),
                mBean.getType(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<BlockPhysicsFroth> data = new ResponseData<>(response.body(), BlockPhysicsFroth.class);
                if (data.getCode() == 200) {
                    mData = data.getData();
                    // Copying the id here covers the case where the edited copy was supplied
                    // before this response arrived. setBlockPhysicsFroth covers the opposite
                    // order.
                    if (mJoin != null && mData != null) {
                        mJoin.setId(mData.getId());
                    }
                    if (isFromSave) {
                        //执行保存
                        if (mData != null && mData.getJudge() != null) {
                            //进入dialog选择
                            getView().showDialog();
                        } else {
                            mergeBlockPhysicsFroth();
                        }
                    } else {
                        if (mData != null && mData.getJudge() != null) {
                            //显示本地数据
                            getView().setData(mData);
                        }
                    }
                }
            }
        }));
    }

    @Override
    public void setBlockPhysicsFroth(BlockPhysicsFroth join) {
        mJoin = join;
        //设置id
        if (mData != null) {
            mJoin.setId(mData.getId());
        }
    }

    @Override
    public void coverLocalData() {
        // This passes mData as it stands, which is null if no fetch or merge has succeeded yet.
        getView().setData(mData);
    }
}
