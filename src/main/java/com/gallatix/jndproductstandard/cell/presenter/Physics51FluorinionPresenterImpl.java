/*
 * Fetches and merges one BlockPhysicsFluorinion record through CellApi, with the fetched record,
 * the pending join and the request bean held in fields across calls. The join is stored first; a
 * save-mode fetch then either shows the view's dialog, when the server record already has a judge,
 * or copies the record id and merges. A merge that returns Api.CELL_SAVE_FAIL restarts the
 * save-mode fetch, and a 200 response posts a "cell_refresh" FragmentResult.
 */
package com.gallatix.jndproductstandard.cell.presenter;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.Api;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.in.BlockPhysicsFluorinionJoin;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsFluorinion;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IPhysics51FluorinionContract;

import org.greenrobot.eventbus.EventBus;

public class Physics51FluorinionPresenterImpl extends BasePresenterImpl<IPhysics51FluorinionContract.View> implements IPhysics51FluorinionContract.Presenter {

    /**
     * The last fetched or merged record; it can be null after a response without one.
     */
    private BlockPhysicsFluorinion mData;
    /**
     * The join to merge; a null join makes merging a no-op.
     */
    private BlockPhysicsFluorinionJoin mJoin;
    private CellPassBean mBean;

    @Override
    public void getBlockPhysicsFluorinionByTypeAndDataId(CellPassBean bean, boolean isHandlerData) {
        mBean = bean;
        getView().showLoading(true);
        addDisposable(CellApi.getBlockPhysicsFluorinionByTypeAndDataId(bean.getDataId(), bean.getItemId(), bean.getType(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<BlockPhysicsFluorinion> data = new ResponseData<>(response.body(), BlockPhysicsFluorinion.class);
                if (data.getCode() == 200) {
                    mData = data.getData();
                    if (isHandlerData) {
                        if (mData != null && mData.getJudge() != null){
                            getView().showDialog();
                        } else {
                            // The id is copied at fetch time too, because the join may have been
                            // stored before mData existed.
                            if (mJoin != null && mData != null) {
                                mJoin.setId(mData.getId());
                            }
                            mergeBlockPhysicsFluorinion();
                        }
                    } else {
                        if (mData != null && mData.getJudge() != null){
                            getView().setData(mData);
                        }
                    }
                }
            }
        }));
    }

    @Override
    public void mergeBlockPhysicsFluorinion() {
        if (mJoin != null) {
            // The block code is fixed here for every merge.
            mJoin.setBlockCode("physics_51_fluorinion");
            if (mJoin.getJudge() != null){
                // Only a judge equal to UNDEFINED's ordinal becomes CHECKING's status before
                // sending.
                if (mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()){
                    mJoin.setJudge(JudgeResultStatus.CHECKING.status);
                }
            }
            getView().showLoading(true);
            addDisposable(CellApi.mergeBlockPhysicsFluorinion(mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    ResponseData<BlockPhysicsFluorinion> data = new ResponseData<>(response.body(), BlockPhysicsFluorinion.class);
                    if (data.getCode() == 200) {
                        mData = data.getData();
                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                        getView().showMessage("保存成功");
                        getView().setData(mData);
                        getView().saveSuccessfully();
                    } else if (data.getCode() == Api.CELL_SAVE_FAIL){
                        getBlockPhysicsFluorinionByTypeAndDataId(mBean, true);
                    }
                }
            }));
        }
    }

    @Override
    public void setBlockPhysicsFluorinionJoin(BlockPhysicsFluorinionJoin item) {
        mJoin = item;
        // Picks up the id from an earlier fetch; with no fetch yet, the save-mode fetch supplies
        // it.
        if (mData != null) {
            mJoin.setId(mData.getId());
        }
    }

    @Override
    public void coverLocalData() {
        // Shows the stored record in the view, replacing local input.
        getView().setData(mData);
    }

}
