/*
 * Loads and saves the physics_52_redissolve record of a cell through CellApi, holding the last
 * server copy in mData and the pending edit in mJoin. When a save is answered with
 * Api.CELL_SAVE_FAIL, the record is fetched again with isFromSave set. If that server copy is
 * judged, it goes to the view's dialog. Otherwise its id is copied into mJoin and the save is sent
 * again.
 */
package com.gallatix.jndproductstandard.cell.presenter;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.Api;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.in.BlockPhysicsRedissolveJoin;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsRedissolve;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IPhysics52RedissolveContract;

import org.greenrobot.eventbus.EventBus;

public class Physics52RedissolvePresenterImpl extends BasePresenterImpl<IPhysics52RedissolveContract.View> implements IPhysics52RedissolveContract.Presenter {


    /**
     * Edit waiting to be saved; merge sends nothing while it is null.
     */
    private BlockPhysicsRedissolveJoin mJoin;
    private BlockPhysicsRedissolve mData;
    /**
     * Lookup key of the last fetch, kept so a rejected save can repeat it.
     */
    private CellPassBean mBean;

    /**
     * isFromSave marks a fetch that follows a rejected save, which must settle the conflict
     * instead of only filling the view.
     */
    @Override
    public void getBlockPhysicsRedissolveByTypeAndDataId(CellPassBean bean, final boolean isFromSave) {
        mBean = bean;
        getView().showLoading(true);
        addDisposable(CellApi.getBlockPhysicsRedissolveByTypeAndDataId(bean.getDataId(),
                bean.getItemId(), bean.getType(), new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        ResponseData responseData = new ResponseData(response.body(), BlockPhysicsRedissolve.class);
                        if (responseData.getCode() == 200) {
                            mData = (BlockPhysicsRedissolve) responseData.getData();
                            if (isFromSave) {
                                // A server copy that already has a judge counts as existing data,
                                // so the view is asked through showDialog instead of the save
                                // writing over it.
                                if (mData != null && mData.getJudge() != null) {
                                    getView().showDialog();
                                } else {
                                    // Without a judged server copy the save is retried, carrying
                                    // the server id when one came back so the write targets that
                                    // record.
                                    if (mJoin != null && mData != null) {
                                        mJoin.setId(mData.getId());
                                    }
                                    mergeBlockPhysicsRedissolve();
                                }
                            } else {
                                // On a plain load an unjudged record is not shown, so the view
                                // keeps its current contents.
                                if (mData != null && mData.getJudge() != null) {
                                    getView().setData(mData);
                                }
                            }
                        }

                    }
                }));
    }

    @Override
    public void mergeBlockPhysicsRedissolve() {
        if (mJoin != null) {
            mJoin.setBlockCode("physics_52_redissolve");
            // An undefined judge, matched by the ordinal of JudgeResult.UNDEFINED, is stored as
            // the checking status; a null judge goes out unchanged.
            if (mJoin.getJudge() != null && mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()){
                mJoin.setJudge(JudgeResultStatus.CHECKING.status);
            }
            getView().showLoading(true);
            addDisposable(CellApi.mergeBlockPhysicsRedissolve(mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    ResponseData responseData = new ResponseData(response.body(), BlockPhysicsRedissolve.class);
                    // mData takes the reply's data before the code is checked, so it also changes
                    // when the save is rejected.
                    mData = (BlockPhysicsRedissolve) responseData.getData();
                    if (responseData.getCode() == 200) {
                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                        getView().showMessage("保存成功");
                        getView().setData(mData);
                        getView().saveSuccessfully();
                    } else if (responseData.getCode() == Api.CELL_SAVE_FAIL){
                        // Reload the server copy and decide whether to overwrite it
                        getBlockPhysicsRedissolveByTypeAndDataId(mBean, true);
                    }
                }
            }));
        }
    }

    @Override
    public void setBlockPhysicsRedissolveJoin(BlockPhysicsRedissolveJoin blockPhysicsRedissolveJoin) {
        mJoin = blockPhysicsRedissolveJoin;
        if (mData != null) {
            mJoin.setId(mData.getId());
        }
    }

    /**
     * Shows the last fetched server copy in the view in place of its current contents.
     */
    @Override
    public void coverLocalData() {
        getView().setData(mData);
    }
}
