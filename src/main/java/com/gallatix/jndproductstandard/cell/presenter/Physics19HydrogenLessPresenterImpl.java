/*
 * Fetches one cell's stored block record through CellApi and merges the view's edited copy back
 * under a fixed block code. mData keeps the last record returned with code 200, and mJoin the copy
 * to save. Both the fetch and the setter put mData's id on mJoin so the save carries the stored
 * id. A fetch with isFromSave true decides the save: a stored record that already has a judge
 * brings up the view's dialog, while one without a judge triggers an immediate merge. A merge
 * rejected with Api.CELL_SAVE_FAIL loops back to that fetch using mBean.
 */
package com.gallatix.jndproductstandard.cell.presenter;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.Api;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsHydrogenLess;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IPhysics19HydrogenLessContract;

import org.greenrobot.eventbus.EventBus;

public class Physics19HydrogenLessPresenterImpl extends BasePresenterImpl<IPhysics19HydrogenLessContract.View> implements IPhysics19HydrogenLessContract.Presenter {
    /**
     * Merge is a no-op until the view supplies this record.
     */
    private BlockPhysicsHydrogenLess mJoin;
    private BlockPhysicsHydrogenLess mData;
    /**
     * Kept so that a merge rejected with CELL_SAVE_FAIL can refetch with the same ids and type.
     */
    private CellPassBean mBean;


    /**
     * Only code 200 updates mData or the view; other codes just end the loading state.
     */
    @Override
        public void getBlockPhysicsHydrogenLessByTypeAndDataIdAndItemId(CellPassBean bean,boolean isFromSave) {
            mBean = bean;
            getView().showLoading(true);
            addDisposable(CellApi.getBlockPhysicsHydrogenLessByTypeAndDataIdAndItemId(bean.getDataId(), bean.getItemId(), bean.getType(),new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    ResponseData<BlockPhysicsHydrogenLess> rd = new ResponseData<>(response.body(), BlockPhysicsHydrogenLess.class);
                    if (rd.getCode() == 200) {
                        mData = rd.getData();
                        // The id is copied on every successful fetch, not only when saving; a null
                        // record keeps mJoin's current id.
                        if (mJoin != null && mData != null) {
                            mJoin.setId(mData.getId());
                        }
                        if(isFromSave) {
                            if(mData != null && mData.getJudge() != null) {
                                getView().showDialog();
                            }else {
                                mergeBlockPhysicsHydrogenLess();
                            }
                        }else {
                            // An unjudged record is not shown on a plain load.
                            if(mData != null && mData.getJudge() != null) {
                                getView().setData(mData);
                            }
                        }
                    }
                }
            }));
        }

        @Override
        public void mergeBlockPhysicsHydrogenLess() {
            if (mJoin!=null) {
                mJoin.setBlockCode("physics_19_hydrogen_less");
                // An UNDEFINED ordinal becomes CHECKING's status before sending; null and any
                // other value stay as they are.
                if(mJoin.getJudge()!=null && mJoin.getJudge()==JudgeResult.UNDEFINED.ordinal()) {
                    mJoin.setJudge(JudgeResultStatus.CHECKING.status);
                }
                getView().showLoading(true);
                addDisposable(CellApi.mergeBlockPhysicsHydrogenLess(mJoin, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        ResponseData<BlockPhysicsHydrogenLess> rd = new ResponseData<>(response.body(), BlockPhysicsHydrogenLess.class);
                        if (rd.getCode() == 200) {
                            mData = rd.getData();
                            // Posting cell_refresh comes first, then the message, the returned
                            // record and saveSuccessfully reach the view.
                            EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                            getView().showMessage("保存成功");
                            getView().setData(mData);
                            getView().saveSuccessfully();
                        } else if (rd.getCode() == Api.CELL_SAVE_FAIL) {
                            // The refetch passes isFromSave as true, so a judged stored record
                            // shows the dialog and an unjudged one is merged again.
                            getBlockPhysicsHydrogenLessByTypeAndDataIdAndItemId(mBean,true);
                        }
                    }
                }));
            }
        }

        /**
         * Copies mData's id only if a fetch has set mData; the next successful fetch copies it
         * otherwise.
         */
        @Override
        public void setBlockPhysicsHydrogenLess(BlockPhysicsHydrogenLess bPMt) {
            mJoin = bPMt;
            if (mData!=null)
                mJoin.setId(mData.getId());
        }

        /**
         * Sends the view mData, the server's last record, which stays null until a call returns
         * 200.
         */
        @Override
        public void coverLocalData() {
            getView().setData(mData);
        }
}
