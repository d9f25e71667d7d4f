/*
 * Fetches and saves one stored block record for a cell through CellApi. mData keeps the server's
 * last record, mJoin keeps the record the view wants saved, and mBean keeps the query used to
 * fetch. Saving is meant to begin with a fetch whose isFromSave flag is true. That fetch shows the
 * view's dialog when the stored record is already judged, and otherwise merges mJoin straight
 * away. Unlike a plain load, only the save path copies the stored id onto mJoin. An
 * Api.CELL_SAVE_FAIL reply to the merge repeats the save-path fetch with the stored mBean.
 */
package com.gallatix.jndproductstandard.cell.presenter;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.Api;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsMercaptoacetic39two;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IPhysics18Mercaptoacetic39TwoContract;

import org.greenrobot.eventbus.EventBus;

public class Physics18Mercaptoacetic39TwoPresenterImpl extends BasePresenterImpl<IPhysics18Mercaptoacetic39TwoContract.View> implements IPhysics18Mercaptoacetic39TwoContract.Presenter {
    /**
     * The edited record to send; merge is skipped while it is null.
     */
    private BlockPhysicsMercaptoacetic39two mJoin;
    private BlockPhysicsMercaptoacetic39two mData;
    /**
     * Remembered so that a CELL_SAVE_FAIL reply can refetch with the same data id, item id and
     * type.
     */
    private CellPassBean mBean;


    /**
     * Non-200 replies only hide the loading state; mData keeps its previous value.
     */
    @Override
        public void getBlockPhysicsMercaptoacetic39twoByTypeAndDataIdAndItemId(CellPassBean bean,boolean isFromSave) {
            mBean = bean;
            getView().showLoading(true);
            addDisposable(CellApi.getBlockPhysicsMercaptoacetic39twoByTypeAndDataIdAndItemId(bean.getDataId(), bean.getItemId(), bean.getType(),new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    ResponseData<BlockPhysicsMercaptoacetic39two> rd = new ResponseData<>(response.body(), BlockPhysicsMercaptoacetic39two.class);
                    if (rd.getCode() == 200) {
                        mData = rd.getData();
                        if(isFromSave) {
                            // The stored id is copied onto mJoin only on the save path, right
                            // before the merge that may send it.
                            if (mJoin != null && mData != null)
                                mJoin.setId(mData.getId());
                            if(mData != null && mData.getJudge() != null) {
                                getView().showDialog();
                            }else {
                                mergeBlockPhysicsMercaptoacetic39two();
                            }
                        }else {
                            // A plain load of a record with no judge leaves the view untouched.
                            if(mData != null && mData.getJudge() != null) {
                                getView().setData(mData);
                            }
                        }
                    }
                }
            }));
        }

        @Override
        public void mergeBlockPhysicsMercaptoacetic39two() {
            if (mJoin!=null) {
                mJoin.setBlockCode("physics_18_mercaptoacetic_39two");
                // UNDEFINED's ordinal is swapped for CHECKING's status; other judges, and null,
                // pass through as they are.
                if(mJoin.getJudge()!=null && mJoin.getJudge()==JudgeResult.UNDEFINED.ordinal()) {
                    mJoin.setJudge(JudgeResultStatus.CHECKING.status);
                }
                getView().showLoading(true);
                addDisposable(CellApi.mergeBlockPhysicsMercaptoacetic39two(mJoin, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        ResponseData<BlockPhysicsMercaptoacetic39two> rd = new ResponseData<>(response.body(), BlockPhysicsMercaptoacetic39two.class);
                        if (rd.getCode() == 200) {
                            mData = rd.getData();
                            // A successful save posts cell_refresh, shows the success message,
                            // pushes the returned record to the view, and then calls
                            // saveSuccessfully, in that order.
                            EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                            getView().showMessage("保存成功");
                            getView().setData(mData);
                            getView().saveSuccessfully();
                        } else if (rd.getCode() == Api.CELL_SAVE_FAIL) {
                            getBlockPhysicsMercaptoacetic39twoByTypeAndDataIdAndItemId(mBean,true);
                        }
                    }
                }));
            }
        }

        /**
         * Taking mData's id here keeps the record to save tied to the last fetched record; before
         * any fetch, the id from the view stays.
         */
        @Override
        public void setBlockPhysicsMercaptoacetic39two(BlockPhysicsMercaptoacetic39two bPMt) {
            mJoin = bPMt;
            if (mData!=null)
                mJoin.setId(mData.getId());
        }

        /**
         * Pushes mData, the last server record, to the view; it may be null if no fetch or merge
         * has succeeded.
         */
        @Override
        public void coverLocalData() {
            getView().setData(mData);
        }
}
