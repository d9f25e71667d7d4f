/*
 * Fetches and saves one cell's acetyl block through CellApi, holding the latest server copy in
 * mData and the edit to send in mJoin. setBlockPhysicsAcetylJoin must run before
 * mergeBlockPhysicsAcetyl, which does nothing without an edit. A normal fetch displays the record
 * only when it has a judge. If a save answers Api.CELL_SAVE_FAIL, a fetch with isFromSave true
 * either raises the view's dialog, when the server copy is judged, or reuses the server id and
 * merges again.
 */
package com.gallatix.jndproductstandard.cell.presenter;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.Api;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.productstandard.cell.CellApi;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.in.BlockPhysicsAcetylJoin;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsAcetyl;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.cell.contract.IPhysics36AcetylContract;

import org.greenrobot.eventbus.EventBus;

public class Physics36AcetylPresenterImpl extends BasePresenterImpl<IPhysics36AcetylContract.View> implements IPhysics36AcetylContract.Presenter{

    /**
     * Stored so a failed save can re-fetch with the same data id, item id and type.
     */
    private CellPassBean mBean;
    /**
     * Pending edit; its id is aligned with mData so saves target the existing record.
     */
    private BlockPhysicsAcetylJoin mJoin;
    /**
     * Most recent record returned by fetch or merge, possibly null.
     */
    private BlockPhysicsAcetyl mData;

    @Override
    public void getBlockPhysicsAcetylByTypeAndDataId(CellPassBean bean,boolean isFromSave) {
        mBean = bean;
        getView().showLoading(true);
        addDisposable(CellApi
                .getBlockPhysicsAcetylByTypeAndDataId(mBean.getDataId(),mBean.getItemId(),mBean.getType(),
                        new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                getView().showLoading(false);
                                ResponseData<BlockPhysicsAcetyl> data =
                                        new ResponseData<>(response.body(), BlockPhysicsAcetyl.class);
                                if (data.getCode()==200){
                                    mData = data.getData();
                                    if (isFromSave){
                                        // A judged record on the server ends the retry; the view's
                                        // dialog decides what happens next.
                                        if (mData != null && mData.getJudge()!=null){
                                            getView().showDialog();
                                        }else {
                                            // An unjudged or missing record leads straight to
                                            // another merge, with the server id copied first when
                                            // both objects exist.
                                            if (mData != null && mJoin != null) mJoin.setId(mData.getId());
                                            mergeBlockPhysicsAcetyl();
                                        }
                                    }else {
                                        // Records lacking a judge are kept but not displayed.
                                        if (mData != null && mData.getJudge()!=null){
                                            getView().setData(mData);
                                        }
                                    }

                                }
                            }
                        }));
    }

    @Override
    public void mergeBlockPhysicsAcetyl() {
        if (mJoin != null){
            mJoin.setBlockCode("physics_36_acetyl");
            // For example, a judge holding UNDEFINED's ordinal is sent as the CHECKING status; a
            // null judge is left as is.
            if (mJoin.getJudge()!=null&&mJoin.getJudge() == JudgeResult.UNDEFINED.ordinal()){
                mJoin.setJudge(JudgeResultStatus.CHECKING.status);
            }
            getView().showLoading(true);
            addDisposable(CellApi.mergeBlockPhysicsAcetyl(mJoin,
                    new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            getView().showLoading(false);
                            ResponseData<BlockPhysicsAcetyl> data =
                                    new ResponseData<>(response.body(), BlockPhysicsAcetyl.class);
                            if (data.getCode()==200){
                                mData = data.getData();
                                // Posts "cell_refresh" on the default EventBus, then shows the
                                // save-success message and the returned record, and reports
                                // success to the view.
                                EventBus.getDefault().post(new FragmentResult("cell_refresh"));
                                getView().showMessage("保存成功");
                                getView().setData(mData);
                                getView().saveSuccessfully();
                            }else if (data.getCode()==Api.CELL_SAVE_FAIL){
                                getBlockPhysicsAcetylByTypeAndDataId(mBean,true);
                            }
                        }
                    }));
        }
    }

    @Override
    public void setBlockPhysicsAcetylJoin(BlockPhysicsAcetylJoin join) {
        mJoin = join;
        // Copies the id only when a fetch has already filled mData.
        if (mData != null){
            join.setId(mData.getId());
        }
    }

    @Override
    public void coverLocalData() {
        // Shows mData in the view, replacing what the view currently holds.
        getView().setData(mData);
    }
}
