/*
 * Loads and saves the bromate block of a cell record through CellApi, keeping three pieces of
 * state: the server's record in mData, the view's edited copy in mJoin and the request keys in
 * mBean. The view hands in its edits with setBlockPhysicsBromate. A fetch in save mode either
 * shows a dialog, when the stored record already has a judge, or goes straight to the merge. A
 * merge answered with Api.CELL_SAVE_FAIL runs that save-mode fetch again, so mBean must already
 * have been set by an earlier fetch.
 */
package com.gallatix.jndproductstandard.cell.presenter;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.Api;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsBromate;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IPhysics20BromateContract;

import org.greenrobot.eventbus.EventBus;

public class Physics20BromatePresenterImpl extends BasePresenterImpl<IPhysics20BromateContract.View> implements IPhysics20BromateContract.Presenter {


    /**
     * mData holds the record from the last successful fetch or merge. mJoin is the view's edited
     * copy; it stays null until setBlockPhysicsBromate runs, and a merge does nothing while it is
     * null.
     */
    private BlockPhysicsBromate mData, mJoin;

    @Override
    public void mergeBlockPhysicsBromate() {
        if (null != mJoin) {
            // The block code is written on every merge and replaces whatever value the view left
            // in the edited copy.
            mJoin.setBlockCode("physics_20_bromate");
            // A judge equal to JudgeResult.UNDEFINED's ordinal is sent as
            // JudgeResultStatus.CHECKING.status instead. A null judge is sent unchanged.
            if (mJoin.getJudge() != null && mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()) {
                mJoin.setJudge(JudgeResultStatus.CHECKING.status);
            }
            getView().showLoading(true);
            addDisposable(CellApi.mergeBlockPhysicsBromate(mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    ResponseData<BlockPhysicsBromate> data = new ResponseData<>(response.body(), BlockPhysicsBromate.class);
                    // Any code other than 200 or Api.CELL_SAVE_FAIL only hides the loading
                    // indicator and leaves mData as it was.
                    if (data.getCode() == 200) {
                        mData = data.getData();
                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                        getView().showMessage("保存成功");
                        getView().setData(mData);
                        getView().saveSuccessfully();
                    } else if (data.getCode() == Api.CELL_SAVE_FAIL) {
                        // This fetches again in save mode with the keys kept from the last fetch.
                        // That refreshes mData and the join's id, then either shows the dialog or
                        // merges again.
                        getBlockPhysicsBromateByTypeAndDataIdAndItemId(mBean, true);
                    }
                }
            }));
        }
    }

    private CellPassBean mBean;

    @Override
    public void getBlockPhysicsBromateByTypeAndDataIdAndItemId(CellPassBean mBean, boolean isFromSave) {
        this.mBean = mBean;
        getView().showLoading(true);
        addDisposable(CellApi.getBlockPhysicsBromateByTypeAndDataIdAndItemId(mBean.getDataId(), mBean.getItemId(),
                mBean.getType(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<BlockPhysicsBromate> data = new ResponseData<>(response.body(), BlockPhysicsBromate.class);
                if (data.getCode() == 200) {
                    mData = data.getData();
                    if (mJoin != null && mData != null) {
                        mJoin.setId(mData.getId());
                    }
                    if (isFromSave) {
                        //执行保存
                        if (mData != null && mData.getJudge() != null) {
                            //进入dialog选择
                            getView().showDialog();
                        } else {
                            mergeBlockPhysicsBromate();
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
    public void setBlockPhysicsBromate(BlockPhysicsBromate join) {
        mJoin = join;
        //设置id
        if (mData != null) {
            mJoin.setId(mData.getId());
        }
    }

    @Override
    public void coverLocalData() {
        getView().setData(mData);
    }
}
