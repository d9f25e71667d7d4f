/*
 * Fetches and saves the three-part froth block of a cell record. It sends a
 * MergeBlockPhysicsFrothThreeJoin and receives BlockPhysicsFrothThree records. The last received
 * record (mData) supplies the id for the outgoing join (mJoin) whichever of the two arrives first.
 * Saving goes through a save-mode fetch: a stored record with a judge makes the view show a
 * dialog, and otherwise the merge runs at once. A merge answered with Api.CELL_SAVE_FAIL re-enters
 * that fetch using the mBean kept from the last fetch.
 */
package com.gallatix.jndproductstandard.cell.presenter;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.Api;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.in.MergeBlockPhysicsFrothThreeJoin;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsFrothThree;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IPhysics21FrothThreeContract;

import org.greenrobot.eventbus.EventBus;

public class Physics21FrothThreePresenterImpl extends BasePresenterImpl<IPhysics21FrothThreeContract.View> implements IPhysics21FrothThreeContract.Presenter {

    private BlockPhysicsFrothThree mData;
    /**
     * The outgoing join and the incoming record are different types, joined only by the id that is
     * copied from mData into mJoin.
     */
    private MergeBlockPhysicsFrothThreeJoin mJoin;

    @Override
    public void mergeBlockPhysicsFrothThree() {
        if (null != mJoin) {
            // Every merge is tagged with this block code before it is sent.
            mJoin.setBlockCode("physics_21_froth_three");
            if (mJoin.getJudge() != null && mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()) {
                // For example, a join whose judge equals JudgeResult.UNDEFINED.ordinal() is saved
                // with JudgeResultStatus.CHECKING.status.
                mJoin.setJudge(JudgeResultStatus.CHECKING.status);
            }
            getView().showLoading(true);
            addDisposable(CellApi.mergeBlockPhysicsFrothThree(mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    ResponseData<BlockPhysicsFrothThree> data = new ResponseData<>(response.body(), BlockPhysicsFrothThree.class);
                    if (data.getCode() == 200) {
                        mData = data.getData();
                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                        getView().showMessage("保存成功");
                        getView().setData(mData);
                        getView().saveSuccessfully();
                    } else if (data.getCode() == Api.CELL_SAVE_FAIL) {
                        // This is the only place a merge triggers a fetch. If the stored record
                        // still has no judge, that fetch calls this merge again.
                        getBlockPhysicsFrothThreeByTypeAndDataId(mBean, true);
                    }
                }
            }));
        }
    }

    private CellPassBean mBean;

    @Override
    public void getBlockPhysicsFrothThreeByTypeAndDataId(CellPassBean mBean, boolean isFromSave) {
        this.mBean = mBean;
        getView().showLoading(true);
        // The request sends dataId, itemId and type, although the method name mentions only type
        // and data id.
        addDisposable(CellApi.getBlockPhysicsFrothThreeByTypeAndDataId(mBean.getDataId(), mBean.getItemId(),
                mBean.getType(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<BlockPhysicsFrothThree> data = new ResponseData<>(response.body(), BlockPhysicsFrothThree.class);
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
                            mergeBlockPhysicsFrothThree();
                        }
                    } else {
                        // On a plain load, a stored record with no judge, or no record at all,
                        // leaves the view as it is.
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
    public void setMergeBlockPhysicsFrothThreeJoin(MergeBlockPhysicsFrothThreeJoin join) {
        // The stored id is copied only if a fetch has already returned a record; otherwise the
        // fetch callback copies it later.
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
