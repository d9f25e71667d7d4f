/*
 * Handles one cell's second Ca block: fetching it from CellApi into mData and saving the edit held
 * in mJoin. With isFromSave false, a fetch updates the view only for a judged record. A save
 * rejected with Api.CELL_SAVE_FAIL re-fetches using the stored bean and isFromSave true. That
 * re-fetch shows the view's dialog if the server copy is judged; otherwise it moves the server id
 * onto the edit and merges again.
 */
package com.gallatix.jndproductstandard.cell.presenter;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.Api;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.in.BlockPhysicsCaTwoJoin;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsCaTwo;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IPhysics37CaTwoContract;

import org.greenrobot.eventbus.EventBus;

public class Physics37CaTwoPresenterImpl extends BasePresenterImpl<IPhysics37CaTwoContract.View> implements IPhysics37CaTwoContract.Presenter {

    /**
     * Bean from the last fetch, needed to repeat it after a failed save.
     */
    private CellPassBean mBean;
    /**
     * Record last returned by the server; null until data arrives.
     */
    private BlockPhysicsCaTwo mData;
    /**
     * Edit to send; mergeBlockPhysicsCaTwo skips the request while it is null.
     */
    private BlockPhysicsCaTwoJoin mJoin;

    @Override
    public void getBlockPhysicsCaTwoByTypeAndDataId(CellPassBean bean,boolean isFromSave) {
        mBean = bean;
        getView().showLoading(true);
        addDisposable(CellApi
                .getBlockPhysicsCaTwoByTypeAndDataId(mBean.getDataId(),mBean.getItemId(),mBean.getType(),
                        new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                getView().showLoading(false);
                                ResponseData<BlockPhysicsCaTwo> data =
                                        new ResponseData<>(response.body(), BlockPhysicsCaTwo.class);
                                if (data.getCode()==200){
                                    mData = data.getData();
                                    if (isFromSave){
                                        // A judged server record halts the retry and asks the view
                                        // for its dialog.
                                        if (mData != null && mData.getJudge()!=null){
                                            getView().showDialog();
                                        }else {
                                            // Otherwise the id is carried over when both objects
                                            // exist, and the save is sent again.
                                            if (mData != null && mJoin != null) mJoin.setId(mData.getId());
                                            mergeBlockPhysicsCaTwo();
                                        }
                                    }else {
                                        // The record is stored either way but only shown when
                                        // judged.
                                        if (mData != null && mData.getJudge()!=null){
                                            getView().setData(mData);
                                        }
                                    }

                                }
                            }
                        }));
    }

    @Override
    public void mergeBlockPhysicsCaTwo() {
        if (mJoin != null){
            mJoin.setBlockCode("physics_37_ca_two");
            // The edit's judge is replaced with the CHECKING status only when it equals
            // JudgeResult.UNDEFINED's ordinal; other values, including null, are sent unchanged.
            if (mJoin.getJudge()!=null&&mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()){
                mJoin.setJudge(JudgeResultStatus.CHECKING.status);
            }
            getView().showLoading(true);
            addDisposable(CellApi.mergeBlockPhysicsCaTwo(mJoin,
                    new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            getView().showLoading(false);
                            ResponseData<BlockPhysicsCaTwo> data =
                                    new ResponseData<>(response.body(), BlockPhysicsCaTwo.class);
                            if (data.getCode()==200){
                                mData = data.getData();
                                // Before updating the view, posts "cell_refresh" as a
                                // FragmentResult on the default EventBus.
                                EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                                getView().showMessage("保存成功");
                                getView().setData(mData);
                                getView().saveSuccessfully();
                            }else if (data.getCode()==Api.CELL_SAVE_FAIL){
                                getBlockPhysicsCaTwoByTypeAndDataId(mBean,true);
                            }
                        }
                    }));
        }
    }

    @Override
    public void setBlockPhysicsCaTwoJoin(BlockPhysicsCaTwoJoin join) {
        mJoin = join;
        // If a fetch already filled mData, its id goes onto the new edit so the merge targets the
        // existing record.
        if (mData != null){
            join.setId(mData.getId());
        }
    }

    @Override
    public void coverLocalData() {
        // Puts the last stored server record, possibly null, into the view.
        getView().setData(mData);
    }
}
