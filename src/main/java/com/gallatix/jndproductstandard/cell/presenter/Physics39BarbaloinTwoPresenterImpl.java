/*
 * Keeps one cell's BlockPhysicsBarbaloinTwo record in step with the server through CellApi. The
 * fetch saves the server copy in mData and, on a plain load, shows it only if it has a judge
 * value. When fetching as part of saving, it asks the view whether to overwrite local data, or
 * else puts the server id on mJoin and merges. A successful merge refreshes the view, reports
 * success and posts "cell_refresh". An Api.CELL_SAVE_FAIL code re-enters the saving fetch with
 * mBean. setBlockPhysicsBarbaloinTwoJoin must supply the edited record before any upload happens.
 */
package com.gallatix.jndproductstandard.cell.presenter;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.Api;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.in.BlockPhysicsBarbaloinTwoJoin;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsBarbaloinTwo;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IPhysics39BarbaloinTwoContract;

import org.greenrobot.eventbus.EventBus;

public class Physics39BarbaloinTwoPresenterImpl extends BasePresenterImpl<IPhysics39BarbaloinTwoContract.View> implements IPhysics39BarbaloinTwoContract.Presenter {


    /**
     * Server copy from the last 200 response of either call; null if that response had no data.
     */
    private BlockPhysicsBarbaloinTwo mData;

    /**
     * Keys of the most recent fetch, replayed by the merge when saving fails.
     */
    private CellPassBean mBean;

    /**
     * Record to upload; while null the merge returns without a request.
     */
    private BlockPhysicsBarbaloinTwoJoin mJoin;


    /**
     * formSave true means saving is in progress; false means a plain load for display.
     */
    @Override
    public void getBlockPhysicsBarbaloinTwoByTypeAndDataId(CellPassBean bean, boolean formSave) {
        this.mBean = bean;
        getView().showLoading(true);
        addDisposable(CellApi.getBlockPhysicsBarbaloinTwoByTypeAndDataId(bean.getDataId(), bean.getItemId(), bean.getType(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData responseData = new ResponseData(response.body(), BlockPhysicsBarbaloinTwo.class);

                // On any other code the indicator is hidden and mData keeps its previous value.
                if (responseData.getCode() == 200) {
                    mData = (BlockPhysicsBarbaloinTwo) responseData.getData();
                    //弹框 是否覆盖本地数据
                    if (formSave) {
                        // A server record with a judge value means the user decides whether to
                        // overwrite it.
                        if (mData != null && mData.getJudge() !=null) {
                            getView().showDialog();
                        } else {
                            // If the server had no record, mJoin's id stays as it was.
                            if (mJoin != null && mData != null)
                                mJoin.setId(mData.getId());
                            mergeBlockPhysicsBarbaloinTwo();
                        }
                    } else {
                        // Nothing is shown when no record or no judge value came back.
                        if (mData != null && mData.getJudge() != null) {
                            getView().setData(mData);
                        }
                    }

                }

            }
        }));

    }

    @Override
    public void mergeBlockPhysicsBarbaloinTwo() {
        if (mJoin != null) {

            // Replaces the block code on every merge, whatever the view had set.
            mJoin.setBlockCode("physics_39_barbaloin_two");
            // Only the UNDEFINED ordinal is turned into CHECKING; a null judge or any other value
            // is left alone.
            if (!(mJoin.getJudge()==null))
            if (mJoin.getJudge()==JudgeResult.UNDEFINED.ordinal()) {
                mJoin.setJudge(JudgeResultStatus.CHECKING.status);
            }
            getView().showLoading(true);
            addDisposable(CellApi.mergeBlockPhysicsBarbaloinTwo(mJoin, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    ResponseData responseData = new ResponseData(response.body(), BlockPhysicsBarbaloinTwo.class);

                    if (responseData.getCode() == 200) {
                        mData = (BlockPhysicsBarbaloinTwo) responseData.getData();
                        // Posted ahead of updating the view so that other cells refresh too.
                        EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                        getView().showMessage("保存成功");
                        getView().setData(mData);
                        getView().saveSuccessfully();

                    } else if (responseData.getCode() == Api.CELL_SAVE_FAIL) {
                        // Goes back through the saving fetch, which either shows the dialog or
                        // merges again.
                        getBlockPhysicsBarbaloinTwoByTypeAndDataId(mBean, true);
                    }
                }
            }));
        }

    }

    /**
     * The server id is copied here if a fetch already ran, and by the saving fetch otherwise.
     */
    @Override
    public void setBlockPhysicsBarbaloinTwoJoin(BlockPhysicsBarbaloinTwoJoin join) {
        this.mJoin = join;
        if (mData != null)
            join.setId(mData.getId());
    }

    /**
     * The dialog's overwrite choice: the last server record replaces the form and mJoin is not
     * sent.
     */
    @Override
    public void coverLocalData() {
        getView().setData(mData);
    }
}
